/**
 * Static tables that drive the menus and tests. Entries of tests, difficulties and
 * shapeDefinitions are "title#id" strings that Screens splits at the '#'; each test and difficulty
 * id must match the first column of a testDefinitions or difficultyFactors row. A testDefinitions
 * row holds the id, page title, instructions with placeholders, start label, result title and
 * result button label; its index also selects the resultMessages block, whose three bands
 * computeResult chooses with resultLimits. colorNames and colorValues are parallel, and the second
 * difficultyFactors column is a percentage that scales animation duration.
 */
public final class TestData {
//***************************************************************************
    public final static String[] tests = new String[] {
        "COLOR TEST#COLOR",
        "COLOR NAMES#COLOROFTHEWORD",
        "WORD#COLORNAME",
        "TIME#TIME",
        "SHAPE#SHAPE"
    };
//***************************************************************************

//***************************************************************************
    public final static String[] difficulties = new String[] {
        "EASY#EASY",
        "MEDIUM#MEDIUM",
        "HARD#HARD"
    };
//***************************************************************************

//***************************************************************************
    public final static String[][] difficultyFactors = new String[][] {
        {"#EASY",   "100"},
        {"#MEDIUM",  "70"},
        {"#HARD",    "30"}
    };
//***************************************************************************

//***************************************************************************
    public final static String[][] testDefinitions = new String[][] {
        {
            "#COLOR",
            "Color test",
            "Press 5 when both sides of the screen become ##COLORNAME##!\n" +
            "Good luck...",
            "GO !!!",
            "RESULT",
            "NEXT TEST"
        },
        {
            "#COLOROFTHEWORD",
            "Color names test",
            "The main objective in this test is to press 5 when a color name " +
            "appears in ##COLORNAME## color.\n" +
            "Good luck...",
            "GO !!!",
            "RESULT",
            "NEXT TEST"
        },
        {
            "#COLORNAME",
            "Word test",
            "Press 5 when the word ##COLORNAME## appears on the screen.\n" +
            "Good luck...",
            "GO !!!",
            "RESULT",
            "NEXT TEST"
        },
        {
            "#TIME",
            "Time test",
            "Stop the clock using number 5 as close as possible to ##TIME##\n" +
            "Lower score is better.\n" +
            "Good luck...",
            "GO !!!",
            "RESULT",
            "NEXT TEST"
        },
        {
            "#SHAPE",
            "Shape test",
            "Press 5 when a ##SHAPE## appears on the screen.\n" +
            "Good luck...",
            "GO !!!",
            "RESULT",
            "NEXT TEST"
        }
    };
//***************************************************************************

//***************************************************************************
    public final static String[][][] resultMessages = new String[][][] {
        {
            {
                "Now, that's fast. :)",
                "You are on fire. :)",
                "Are you a pilot? :)"
            },
            {
                "Neither fast nor slow.",
                "Average Joe.",
                "You can do better!",
            },
            {
                "Have you been drinking? :(",
                "Terrible, don't tell anyone. :(",
                "Maybe you are colorblind. :("
            }
        },
        {
            {
                "Faster then a speeding bullet. :)",
                "As quick as lightning. :)",
                "Excellent. :)",
            },
            {
                "Just OK.",
                "100% average.",
                "Well, you're not that slow.",
            },
            {
                "No comment. :(",
                "Speed is your enemy. :(",
                "Dyslexic? :(",
            }
        },
        {
            {
                "Quick as a wink! :)",
                "Faster than the speed of light. :)",
                "Fantabulous! Great job. :)"
            },
            {
                "I hope you're satisfied with being ordinary.",
                "Concentrate and try again, you can do better.",
                "Not bad, but not good enough either.",
            },
            {
                "If being slow were a virtue, you'd be a virtuoso. :(",
                "Abnormally slow, try again. :(",
                "Maybe you need to rest for a while. :( ",
            }
        },
        {
            {
                "Your result is stunning. I just hope your cellphone survived the testing. :)",
                "If all else fails, you can definitely start a sharpshooting career – Mr. Quick Draw McGraw. :)",
                "Nothing is faster then you, the world stands still while you move. Keep up the good work. :)"
            },
            {
                "Based on your test results we can say that your reflexes are 100% normal.",
                "On a scale of 1 to 5, you're a 3. You can do better.",
                "If you were in a race and they had to get photo finish to see who was first and who was second – you'd be third. :)",
            },
            {
                "Apply for the slowest person on earth competition. You have a real chance of winning. :(",
                "Do you know that guy down the street – the slow one? You're even slower than him. :(",
                "Well, this is not easy to say. Your reaction time is disturbingly bad. Get yourself together and try again. It can't be any worse than this. :("
            }
        },
        {
            {
                "Brilliant. :)",
                "Fast and furious – nice! :)",
                "Just one word – Flash! :)"
            },
            {
                "Mediocre.",
                "You could always be faster.",
                "Being normal is your thing."
            },
            {
                "Everybody is good at something. This is not your thing. :(",
                "Are you sleeping? :(",
                "Wow, you're so fast! Just kidding, you're awful. :("
            }
        }
    };
//***************************************************************************

//***************************************************************************
    public final static int[] resultLimits = new int[] {
        300,
        700
    };
//***************************************************************************

//***************************************************************************
    public final static String[] shapeDefinitions = new String[] {
        "Rectangle#RECTANGLE",
        "Square#SQUARE",
        "Circle#CIRCLE",
        "X#X",
        "Trapezium#TRAPEZIUM",
        "Rhombus#RHOMBUS",
        "Triangle#TRIANGLE",
        "Happy face#HAPPY",
        "Sad face#SAD"
    };
//***************************************************************************

//***************************************************************************
    public final static String[] colorNames = new String[] {
        "Red",
        "Green",
        "Dark blue",
        "White",
        "Black",
        "Yellow",
        "Orange",
        "Brown",
        "Pink",
        "Cyan",
        "Purple",
        "Grey",
        "Baby blue",
        "Dark red"
    };
//***************************************************************************

//***************************************************************************
    public final static int[] colorValues = new int[] {
        0xFF0000,
        0x32CD32,
        0x0235C3,
        0xF8F8F8,
        0x231F20,
        0xF8CF42,
        0xF5722C,
        0x2F2A24,
        0xF787A4,
        0x7DF9FF,
        0x9F2B68,
        0x9F9F9F,
        0x7B9EFF,
        0x7A0909
    };
//***************************************************************************

//***************************************************************************
    public final static String getEmptyString () {
        return "";
    }
//***************************************************************************
}
