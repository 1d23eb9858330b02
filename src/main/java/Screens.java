/*
 * Builds every menu and text page through the shared Gui, reached as RandomUtil.app.gui, and runs
 * one reflex test from the static state below. In handleCommand, choosing a test and then a
 * difficulty resolves both to TestData rows; prepareTest draws a random target, and showTestText
 * shows the instructions with a start button. showStart opens view 1 and arms stimulusActive, so
 * the next paintStimulus starts the ReelView animation. A fire or 5 key, or the stop command, then
 * reads the paused time in computeResult, grades it and shows a result page whose button leads
 * back to the test list.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Screens { 
//***************************************************************************
    private static String currentTest;               // current activated test
    /**
     * Row in TestData.testDefinitions and also the first index into TestData.resultMessages, so
     * both tables must list tests in the same order.
     */
    private static int testIndex;                    // current activated test index
    private static int difficultyIndex;              // current activated difficulty index
    /**
     * Index shared by TestData.colorNames and TestData.colorValues.
     */
    private static int colorIndex;                   // presented color index
    // counter base - used in time test only
    private static int timeBase;
    // time displayed - used in time test only
    private static int timeValue;
    private static String shapeName;                 // shape name for displaying to user
    private static String shapeId;                   // shape id for animation shape type
    private static String resultText = "";           // text containing result
    /**
     * Band set by computeResult: 0 is fast, 1 is middle and 2 is slow.
     */
    private static int resultIndex;                  // result index
    private static boolean menuPending = false;      // is menu pending
    /**
     * Set by showStart and cleared after the first paintStimulus, so the reel animation is started
     * on only one paint per attempt.
     */
    private static boolean stimulusActive = false;   // is stimulus shown
//***************************************************************************

//***************************************************************************
    public static boolean drawBackground (Graphics g, int w, int h) {
        // Loading is attempted once; a missing image leaves backgroundImage null, is not retried,
        // and leaves only the plain fill.
        if (!backgroundLoaded) {
            backgroundImage = null;

            try {
                backgroundImage = Image.createImage("/img/e01.png");
            }
            catch (Exception e) {}
            backgroundLoaded = true;
        }

        g.setColor(0x14202E); 
        g.fillRect(0,0,w,h);

        if (backgroundImage != null) {
            g.drawImage(backgroundImage, (w - backgroundImage.getWidth())/2, (h - backgroundImage.getHeight())/2, Graphics.LEFT | Graphics.TOP);

            int innerOffsetPercent = 10;
            int bottomOffsetPercent = 0;

            g.setColor(0x14202E);
            // With bottomOffsetPercent 0, the strip is as wide as innerWidth. Example: w 240 gives
            // innerWidth 240 - 48 = 192 and x 24, so the base color covers the middle and the
            // image shows only in 24-pixel side margins.
            int innerWidth = (w - ((w * innerOffsetPercent) * 2)/100);
            int innerHeight = (innerWidth - ((innerWidth * bottomOffsetPercent) * 2)/100);
            int x = (w - innerHeight)/2;
            g.fillRect(x,0,innerHeight,h);
        }
        
        return true;    
    }
//***************************************************************************

//***************************************************************************
    private static boolean backgroundLoaded = false;
    private static Image backgroundImage;
//***************************************************************************

//***************************************************************************
    public static boolean isFinished() {
        return false;
    }
//***************************************************************************

//***************************************************************************
    public static void drawButton (Graphics g, int w, int h, boolean selected, MenuItem item, int hc) {
        int color;
        if (!selected) {
            color = 0xFFFFFF;
            
        }
        else {
            color = 0xC2D8D6;
        }

        g.setColor(color);
        item.draw(g, 0, item.getHeight() - 1, w, h, hc, Graphics.LEFT | Graphics.TOP);
    }
//***************************************************************************

//***************************************************************************
    public static HighlightEffect createHighlight () {
        // Its two colors are the same unselected and selected colors that drawButton uses.
        HighlightEffect hl = new HighlightEffect(0xFFFFFF, 0xC2D8D6, 5, 100);
       
        hl.setPercent(1,15);
        
        return hl;
    }
//***************************************************************************

//***************************************************************************
    private final static int CMD_CHOOSE_TEST    = 1;
    private final static int CMD_START          = 4;
    private final static int CMD_STOP           = 6;
    private final static int CMD_INSTRUCTIONS   = 202;
    private final static int CMD_CONTROLS       = 203;
    private final static int CMD_HELP           = 102;
    private final static int CMD_BACK           = 999;
    private final static int CMD_CLOSE_APP      = 9;
    private final static int CMD_REFLEXES      = 8;
    private final static int CMD_INFO          = 103;
    // first command of the test list and of the difficulty list, ten commands each
    private final static int CMD_SELECT_TEST       = 600;
    private final static int CMD_SELECT_DIFFICULTY = 610;
//***************************************************************************

//**************************************************************************
    public static void handleCommand (int cmd) {
        // Range commands are handled first; they match no case in the switch below, so nothing
        // else runs for them.
        if (cmd >= CMD_SELECT_TEST && cmd <= (CMD_SELECT_TEST + 9))
            selectTest(cmd);
        else if (cmd >= CMD_SELECT_DIFFICULTY && cmd <= (CMD_SELECT_DIFFICULTY + 9))
            selectDifficulty(cmd);

        switch (cmd) {

            case CMD_BACK:
                showMainMenu();
                break;
            // The stop command and the fire or 5 key in onKey both end an attempt through
            // computeResult.
            case CMD_STOP:
                computeResult();
                break;
            case CMD_CHOOSE_TEST:
                showChooseTest();
                break;
            case CMD_START:
                showStart();
                break;
            case CMD_HELP:
                showHelp();
                break;
            case CMD_INSTRUCTIONS:
                showInstructions();
                break;
            case CMD_CONTROLS:
                showControls();
                break;
            case CMD_CLOSE_APP:
                RandomUtil.app.CloseApplication();
                break;
            case CMD_REFLEXES:
                showReflexes();
                break;
            case CMD_INFO:
                showInfoPage();
                break;
        }
    }
//***************************************************************************


//***************************************************************************
    public static void showMainMenu() {
        String menuId = "REFLEX TESTER";
        // Skips rebuilding when the menu is already up, unless menuPending forces a rebuild; the
        // page methods below likewise only rebuild when a different page is showing.
        if (RandomUtil.app.gui.getTitle() == menuId && !menuPending) {
            return;
        }

        menuPending = false;
        RandomUtil.app.gui.setTitle(menuId);
        RandomUtil.app.gui.setItemCount(6);
        RandomUtil.app.gui.addItem("CHOOSE TEST", CMD_CHOOSE_TEST);
        RandomUtil.app.gui.addItem("REFLEXES?", CMD_REFLEXES);
        RandomUtil.app.gui.addItem("HELP!", CMD_HELP);
        RandomUtil.app.gui.addItem("INFO?", CMD_INFO);
        RandomUtil.app.gui.addItem("EXIT :(", CMD_CLOSE_APP);
    }
//***************************************************************************


//***************************************************************************
    private static void showReflexes() {
        String menuId = "REFLEXES";
        if (!RandomUtil.app.gui.getTitle().equals(menuId)) {
            RandomUtil.app.gui.setTitle(menuId);

            String text = "A reflex is an involuntary, or automatic, action that your body does in response to something - without you even having to think about it.\n" +
                            "There are many types of reflexes and every healthy person has them. In fact, we're born with most of them.";
            RandomUtil.app.gui.showText(text, "<<  BACK", CMD_BACK);
        }
    }
//***************************************************************************


//***************************************************************************
    private static void showHelp() {
        String menuId = "HELP";
        if (RandomUtil.app.gui.getTitle() == menuId) {
            return;
        }

        RandomUtil.app.gui.setTitle(menuId);

        RandomUtil.app.gui.setItemCount(4);
        RandomUtil.app.gui.addItem("INSTRUCTIONS", CMD_INSTRUCTIONS);
        RandomUtil.app.gui.addItem("CONTROLS", CMD_CONTROLS);
        RandomUtil.app.gui.addItem("<<  BACK", CMD_BACK);
    }
//***************************************************************************

//***************************************************************************
    private static void showInstructions() {
        String menuId = "INSTRUCTIONS";
        if (RandomUtil.app.gui.getTitle() != menuId) {
            RandomUtil.app.gui.setTitle(menuId);

            String text = "Follow simple on screen instructions and move from one test to another or exit the application.";
            // Back from this page goes to the help list through CMD_HELP, not to the main menu.
            RandomUtil.app.gui.showText(text, "<<  BACK", CMD_HELP);
        }
    }
//***************************************************************************

//***************************************************************************
    private static void showControls() {
        String menuId = "CONTROLS";
        if (RandomUtil.app.gui.getTitle() != menuId) {
            RandomUtil.app.gui.setTitle(menuId);

            String text = "Use navigation keys to select different difficulty levels and follow every test's own instructions.";
            RandomUtil.app.gui.showText(text, "<<  BACK", CMD_HELP);
        }
    }
//***************************************************************************

//***************************************************************************
    private static void showInfoPage() {
        String menuId = "INFO";
        if (RandomUtil.app.gui.getTitle() != menuId) {
            RandomUtil.app.gui.setTitle(menuId);

            String text = "INFO AND SUPPORT:\n" +
                          "Reflexer\n" +
                          "(c) 2010 Example Games Ltd.\n" +
                          "Version 2.01.0";
            RandomUtil.app.gui.showText(text, "<<  BACK", CMD_BACK);
        }
    }
//***************************************************************************


//***************************************************************************
    private static void showChooseTest() {
        String menuId = "CHOOSE TEST";
        if (RandomUtil.app.gui.getTitle() == menuId) {
            return;
        }

        RandomUtil.app.gui.setTitle(menuId);
        // One extra slot holds the back item; test i gets command 600 + i, which selectTest maps
        // back to i.
        RandomUtil.app.gui.setItemCount(TestData.tests.length + 1);

        for (int i = 0; i < TestData.tests.length; i++) {
            RandomUtil.app.gui.addItem(titleOf(TestData.tests[i]), CMD_SELECT_TEST + i);
        }
        RandomUtil.app.gui.addItem("<<  BACK", CMD_BACK);
    }
//***************************************************************************

//***************************************************************************
    private static void selectTest (int cmd) {
        // Example: command 602 gives realIndex 2, entry "WORD#COLORNAME" and id "#COLORNAME",
        // which matches testDefinitions row 2.
        int realIndex = cmd - CMD_SELECT_TEST;
        String id = idOf(TestData.tests[realIndex]);
        testIndex = 0;
        // Falls back to row 0 when no id matches; if ids repeat, the last match wins.
        for (int i = 0; i < TestData.testDefinitions.length; i++) {
            if (TestData.testDefinitions[i][0].equals(id))
                testIndex = i;
        }

        // currentTest holds the id, which prepareTest and paintStimulus compare against.
        currentTest = TestData.testDefinitions[testIndex][0];
        showChooseDifficulty();
    }
//***************************************************************************

//***************************************************************************
    private static void showChooseDifficulty () {
        String menuId = "CHOOSE DIFFICULTY";
        if (RandomUtil.app.gui.getTitle() == menuId) {
            return;
        }

        RandomUtil.app.gui.setTitle(menuId);
        RandomUtil.app.gui.setItemCount(TestData.difficulties.length + 1);

        for (int i = 0; i < TestData.difficulties.length; i++) {
            RandomUtil.app.gui.addItem(titleOf(TestData.difficulties[i]), CMD_SELECT_DIFFICULTY + i);
        }
        // Back from the difficulty list returns to the test list.
        RandomUtil.app.gui.addItem("<<  BACK", CMD_CHOOSE_TEST);
    }
//***************************************************************************

//***************************************************************************
    private static void selectDifficulty (int cmd) {
        int realIndex = cmd - CMD_SELECT_DIFFICULTY;
        String id = idOf(TestData.difficulties[realIndex]);
        difficultyIndex = 0;
        // Same lookup as for tests: row 0 when nothing matches.
        for (int i = 0; i < TestData.difficultyFactors.length; i++) {
            if (TestData.difficultyFactors[i][0].equals(id))
                difficultyIndex = i;
        }


        // The random target is chosen before the instructions are built, because the instructions
        // embed it.
        prepareTest();
        showTestText();
    }
//***************************************************************************

//***************************************************************************
    private static void prepareTest() {
        colorIndex = 0;
        if (currentTest.equals("#COLOR")) {
            // Each color test picks one color index; its name goes into the instructions and the
            // same index selects the drawn color value.
            colorIndex = RandomUtil.randomInt(0, TestData.colorNames.length - 1);
        }
        else if (currentTest.equals("#COLOROFTHEWORD")) {
            colorIndex = RandomUtil.randomInt(0, TestData.colorNames.length - 1);
        }
        else if (currentTest.equals("#COLORNAME")) {
            colorIndex = RandomUtil.randomInt(0, TestData.colorNames.length - 1);
        }
        else if (currentTest.equals("#TIME")) {
            // Example: randomInt results 2 and 45 give timeValue 245, which showTestText shows as
            // 2:45.
            timeBase = 4 * 100;
            timeValue = RandomUtil.randomInt(0,3) * 100 + RandomUtil.randomInt(1,99);
        }
        else if (currentTest.equals("#SHAPE")) {
            int randInt = RandomUtil.randomInt(0, TestData.shapeDefinitions.length - 1);
            shapeName = titleOf(TestData.shapeDefinitions[randInt]);
            shapeId = idOf(TestData.shapeDefinitions[randInt]);
        }
    }
//***************************************************************************

//***************************************************************************
    private static void showTestText () {
        if (RandomUtil.app.gui.getTitle() == TestData.testDefinitions[testIndex][1]) {
            return;
        }

        // Placeholders for every test are substituted whichever test runs; colorIndex, timeValue
        // and shapeName keep whatever prepareTest last set.
        String text = TestData.testDefinitions[testIndex][2];

        text = RandomUtil.replace(text, "##COLORNAME##", TestData.colorNames[colorIndex]);
        // The hundreds give the part before the colon and the remainder gives the part after it.
        text = RandomUtil.replace(text, "##TIME##", "" + (timeValue / 100) + ":" + (timeValue % 100));
        text = RandomUtil.replace(text, "##SHAPE##", shapeName);

        RandomUtil.app.gui.setTitle(TestData.testDefinitions[testIndex][1]);
        // Column 1 is the page title and column 3 is the start button label, which sends
        // CMD_START.
        RandomUtil.app.gui.showText(text, TestData.testDefinitions[testIndex][3], CMD_START);
    }
//***************************************************************************

//***************************************************************************
    private static void showStart() {
        // View 1 is the only view paintStimulus draws.
        RandomUtil.app.gui.showView(1, "NOW!", CMD_STOP);
        stimulusActive = true;
    }
//***************************************************************************

//***************************************************************************
    private static void showResult() {
        if (RandomUtil.app.gui.getTitle() == TestData.testDefinitions[testIndex][4])
            return;

        // Picks a random message from this test's band; the index bound comes from the band's own
        // length.
        String text = TestData.resultMessages[testIndex][resultIndex][RandomUtil.randomInt(0, TestData.resultMessages[testIndex][resultIndex].length - 1)];
        text = RandomUtil.replace(text, "##TESTTIME##", resultText);

        RandomUtil.app.gui.setTitle(TestData.testDefinitions[testIndex][4]);
        RandomUtil.app.gui.showText(text, TestData.testDefinitions[testIndex][5], CMD_CHOOSE_TEST);
    }
//***************************************************************************

//***************************************************************************
    public static String idOf (String s) {
        // Keeps the '#', so "COLOR TEST#COLOR" gives "#COLOR" here and "COLOR TEST" in titleOf. A
        // string without '#' makes indexOf return -1, and both substring calls then throw
        // StringIndexOutOfBoundsException.
        return s.substring(s.indexOf("#"));
    }
//***************************************************************************


//***************************************************************************
    private static String titleOf (String s) {
        return s.substring(0, s.indexOf("#"));
    }
//***************************************************************************

//***************************************************************************
    public static char[][] digits =
    {
        { '0' },
        { '1' },
        { '2' },
        { '3' },
        { '4' },
        { '5' },
        { '6' },
        { '7' },
        { '8' },
        { '9' }
    };
//***************************************************************************

//***************************************************************************
    public static void paintStimulus (int id, Graphics g, int y, int h) {

        if (id != 1) {
            return;
        }
        
        // h arrives as a bottom edge and becomes the height below y; example: y 40 and h 320 give
        // 280.
        h = h - y;
        int w = RandomUtil.app.gui.screenWidth;
        
        if (currentTest.equals("#COLOR")) {
            // Each drawer centres a box of 70 percent of the area; with w 240 and height 280, the
            // box is 168 by 196 at x 36, y 82.
            drawColorBar(g, y, w, h, stimulusActive);
        }
        else if (currentTest.equals("#COLOROFTHEWORD")) {
            drawColorOfWord(y, w, h, stimulusActive);
        }
        else if (currentTest.equals("#COLORNAME")) {
            drawColorName(y, w, h, stimulusActive);
        }
        else if (currentTest.equals("#TIME")) {
            drawTime(y, w, h, stimulusActive);
        }
        else if (currentTest.equals("#SHAPE")) {
            drawShape(y, w, h, stimulusActive);
        }
        // Cleared after any paint, so later repaints do not restart the animation.
        stimulusActive = false;
    }
//***************************************************************************


//***************************************************************************
    private static ReelView reelView = new ReelView(50);
//***************************************************************************

//***************************************************************************
    private static void drawColorBar (Graphics g, int y, int w, int h, boolean animate) {
        int innerHeight = (h * 70) / 100;
        int innerWidth = (w * 70) / 100;

        // center the inner area
        int x = (w - innerWidth)/2;
        y = y + (h - innerHeight)/2;

        g.setColor(TestData.colorValues[colorIndex]);
        // The target color fills the right half of the box, and the reel animates the left half
        // beside it.
        g.fillRect(x + innerWidth/2,y,innerWidth/2,innerHeight);

        if (animate) {
            // The difficulty factor scales 1000: EASY 100 gives 1000, MEDIUM 70 gives 700 and HARD
            // 30 gives 300.
            int duration =
                (1000 * Integer.valueOf(TestData.difficultyFactors[difficultyIndex][1]).intValue()) / 100;
            reelView.startColorFill(x,y,innerWidth/2,innerHeight, duration, colorIndex);
            RandomUtil.app.gui.attachReel(reelView, false);
        }
    }
//***************************************************************************

//***************************************************************************
    private static void drawColorOfWord (int y, int w, int h, boolean animate) {
        int innerHeight = (h * 70) / 100;
        int innerWidth = (w * 70) / 100;

        int x = (w - innerWidth)/2;
        y = y + (h - innerHeight)/2;

        if (animate) {
            int duration =
                (1000 * Integer.valueOf(TestData.difficultyFactors[difficultyIndex][1]).intValue()) / 100;
            reelView.startTextCycle(x,y,innerWidth,innerHeight, duration, colorIndex);
            RandomUtil.app.gui.attachReel(reelView, false);
        }
    }
//***************************************************************************

//***************************************************************************
    private static void drawColorName (int y, int w, int h, boolean animate) {
        int innerHeight = (h * 70) / 100;
        int innerWidth = (w * 70) / 100;

        int x = (w - innerWidth)/2;
        y = y + (h - innerHeight)/2;

        if (animate) {
            int duration =
                (1000 * Integer.valueOf(TestData.difficultyFactors[difficultyIndex][1]).intValue()) / 100;
            reelView.startLetterShuffle(x,y,innerWidth,innerHeight, duration, colorIndex);
            RandomUtil.app.gui.attachReel(reelView, false);
        }
    }
//***************************************************************************

//***************************************************************************
    private static void drawTime (int y, int w, int h, boolean animate) {
        int innerHeight = (h * 70) / 100;
        int innerWidth = (w * 70) / 100;

        int x = (w - innerWidth)/2;
        y = y + (h - innerHeight)/2;

        if (animate) {
            // This test scales 100 rather than 1000, so EASY gives 100 and HARD gives 30.
            int duration =
                (100 * Integer.valueOf(TestData.difficultyFactors[difficultyIndex][1]).intValue()) / 100;
            reelView.startCounter(x,y,innerWidth,innerHeight, duration, timeBase, timeValue);
            RandomUtil.app.gui.attachReel(reelView, true);
        }
    }
//***************************************************************************

//***************************************************************************
    private static void drawShape (int y, int w, int h, boolean animate) {
        int innerHeight = (h * 70) / 100;
        int innerWidth = (w * 70) / 100;

        int x = (w - innerWidth)/2;
        y = y + (h - innerHeight)/2;

        if (animate) {
            int duration =
                (1000 * Integer.valueOf(TestData.difficultyFactors[difficultyIndex][1]).intValue()) / 100;
            reelView.startShape(x,y,innerWidth,innerHeight, duration, shapeId);
            RandomUtil.app.gui.attachReel(reelView, true);
        }
    }
//***************************************************************************


//***************************************************************************
    public static void onKey (int type, int key) {
        // Only event type 1 is handled.
        if (type != 1) {
            return;
        }

        switch (key) {

            // The key value is compared against both the FIRE game action and the 5 key code.
            case Canvas.FIRE:
            case Canvas.KEY_NUM5:
                computeResult();
                break;
        }
    }
//***************************************************************************

//***************************************************************************
    private static void computeResult () {
        long result;

        // A negative paused time means there is no result to grade, and the current screen stays.
        if ((result = reelView.getPausedTime()) < 0) {
            return;
        }

        resultIndex = 2;
        // Walks from the upper limit down, so the smallest matching limit wins: 250 gives band 0,
        // 500 gives band 1, and 900 stays at band 2.
        for (int i = 1; i >= 0; i--) {
            if (result < TestData.resultLimits[i]) {
                resultIndex = i;
            }
        }

        // Formats thousandths with zero padding: 1234 gives "1.234" and 45 gives "0.045".
        resultText = "" + (result / 1000) + ".";
        long part = result % 1000;
        if (part < 100)
            resultText += "0";
        if (part < 10)
            resultText += "0";
        resultText += part;

        showResult();
    }
//***************************************************************************
}
