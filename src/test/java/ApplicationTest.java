/*
 * Drives the application inside MicroEmulator's headless launcher by sending key codes to its
 * display and then reading the Gui's title, item list and text. Each press is followed by settle,
 * so every assertion sees the state after that key has been handled. The job tests share the one
 * running MIDlet and run in name order. choose counts DOWN presses from the first item, so each
 * job relies on the page it reaches starting with its first item selected. The last three tests
 * build ReelView, DrawUtil.TextBlock and FrameLoader directly, without going through the menus.
 */
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.*;

// Plays the MIDlet as MicroEmulator runs it headless. It starts once in this JVM and every job
// ends on the main menu; EXIT ends the MIDlet, so its job comes after the others.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ApplicationTest
{
    // keys of MicroEmulator's default device
    private final static int DOWN = -2;
    private final static int FIRE = -5;
    private final static int KEY_5 = 53;

    @BeforeClass
    public static void startMidlet () throws Exception {
        // The arguments select the system class loader and an in-memory record store, and name
        // Application as the MIDlet class to run.
        Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "Application" });
        // Polls at most 100 times at 50 ms, about 5 s, until the MIDlet and its Gui exist; if they
        // never appear the loop simply ends, and later calls fail on null.
        for (int i = 0; i < 100 && !(RandomUtil.app != null && RandomUtil.app.gui != null); i++)
            Thread.sleep(50);
        // Lets events queued during startup finish before the first job reads the Gui.
        settle();
    }

    private static Gui gui () {
        return RandomUtil.app.gui;
    }

    // waits, at most 5 s, until the events before it have been handled
    private static void settle () throws InterruptedException {
        // A one-element array, because the anonymous Runnable can only capture final locals but
        // still has to set the flag.
        final boolean[] done = new boolean[1];
        // callSerially runs the Runnable on the display's event thread after the events already
        // queued, so the flag marks the point where earlier key presses have been handled.
        Display.getDisplay(RandomUtil.app).callSerially(new Runnable() {
            public void run () {
                done[0] = true;
            }
        });
        // 100 x 50 ms gives the 5 s limit; on timeout it returns quietly, so a slow handler shows
        // up as a failed assertion rather than a hang.
        for (int i = 0; i < 100 && !done[0]; i++)
            Thread.sleep(50);
    }

    private static void press (int key) throws InterruptedException {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
        settle();
    }

    private static String label (int i) {
        // items holds MenuItem objects; an index past the end throws, which ends the test.
        return ((MenuItem) gui().items.elementAt(i)).label;
    }

    // moves from the first item of the page to the one with this label and presses it
    private static void choose (String label) throws InterruptedException {
        // For example, choose("HELP!") on the main menu presses DOWN twice, then FIRE; if no item
        // carries the label, label(i) eventually throws instead of looping forever.
        for (int i = 0; !label.equals(label(i)); i++)
            press(DOWN);
        press(FIRE);
    }

//***************************************************************************
    @Test
    public void job1_startEndsOnTheMainMenu () {
        assertEquals("REFLEX TESTER", gui().getTitle());
        // The order matters, because choose counts positions and job7 reaches EXIT :( with exactly
        // four DOWN presses.
        String[] labels = { "CHOOSE TEST", "REFLEXES?", "HELP!", "INFO?", "EXIT :(" };
        assertEquals(labels.length, gui().items.size());
        for (int i = 0; i < labels.length; i++)
            assertEquals(labels[i], label(i));
    }

    @Test
    public void job2_reflexesShowsItsTextAndBackReturns () throws Exception {
        choose("REFLEXES?");
        assertEquals("REFLEXES", gui().getTitle());
        assertTrue(gui().text.startsWith("A reflex is"));
        press(FIRE);
        assertEquals("REFLEX TESTER", gui().getTitle());
    }

    @Test
    public void job3_helpLeadsToInstructionsAndControlsAndBack () throws Exception {
        choose("HELP!");
        assertEquals("HELP", gui().getTitle());
        choose("INSTRUCTIONS");
        assertEquals("INSTRUCTIONS", gui().getTitle());
        assertNotNull(gui().text);
        press(FIRE);
        assertEquals("HELP", gui().getTitle());
        choose("CONTROLS");
        assertEquals("CONTROLS", gui().getTitle());
        assertNotNull(gui().text);
        press(FIRE);
        // The label has two spaces and must match exactly, or choose runs off the end of the list.
        choose("<<  BACK");
        assertEquals("REFLEX TESTER", gui().getTitle());
    }

    @Test
    public void job4_infoShowsItsTextAndBackReturns () throws Exception {
        choose("INFO?");
        assertEquals("INFO", gui().getTitle());
        assertTrue(gui().text.indexOf("Version 2.01.0") >= 0);
        press(FIRE);
        assertEquals("REFLEX TESTER", gui().getTitle());
    }

    @Test
    public void job5_eachTestAtHardEndsOnOneOfItsResults () throws Exception {
        int earlyPresses = 0;
        choose("CHOOSE TEST");
        for (int test = 0; test < TestData.tests.length; test++) {
            assertEquals("CHOOSE TEST", gui().getTitle());
            // Only the part of each tests entry before its first '#' is the menu label; an entry
            // without a '#' would make substring throw.
            choose(TestData.tests[test].substring(0, TestData.tests[test].indexOf('#')));
            choose("HARD");
            assertEquals(TestData.testDefinitions[test][1], gui().getTitle());
            assertEquals(-1, gui().text.indexOf("##"));
            press(FIRE);                                          // GO !!!

            // the reel starts on the stimulus page's first paint
            for (int i = 0; i < 100 && gui().reel == null; i++)
                Thread.sleep(50);
            ReelView reel = (ReelView) gui().reel;
            Vector page = gui().items;
            // Per the unit test below, the paused time is -1 until the target colour is reached,
            // so a press here is early and must leave the same page Vector in place.
            if (reel.getPausedTime() < 0) {
                earlyPresses++;
                press(KEY_5);
                assertSame(page, gui().items);
            }
            // Waits up to 600 x 50 ms, about 30 s, for the reel to reach its target.
            for (int i = 0; i < 600 && reel.getPausedTime() < 0; i++)
                Thread.sleep(50);
            press(KEY_5);
            assertEquals("RESULT", gui().getTitle());
            boolean known = false;
            // Each test has 3 speeds x 3 messages, so the text must equal one of these nine.
            for (int speed = 0; speed < 3; speed++)
                for (int m = 0; m < 3; m++)
                    known |= TestData.resultMessages[test][speed][m].equals(gui().text);
            assertTrue(gui().text, known);
            press(FIRE);                                          // NEXT TEST
        }
        // Timing decides which runs take the early branch; this needs at least one of them to have
        // done so.
        assertTrue(earlyPresses > 0);
        choose("<<  BACK");
        assertEquals("REFLEX TESTER", gui().getTitle());
    }

    @Test
    public void job6_pauseAndResumeComeBackToThePage () throws Exception {
        choose("INFO?");
        MIDletAccess access = MIDletBridge.getMIDletAccess();
        // Pausing and then resuming must leave the same Gui current and still showing INFO.
        access.pauseApp();
        access.startApp();
        settle();
        assertEquals("INFO", gui().getTitle());
        assertSame(gui(), access.getDisplayAccess().getCurrent());
        press(FIRE);
        assertEquals("REFLEX TESTER", gui().getTitle());
    }

    @Test
    public void job7_exitEndsTheApp () throws Exception {
        for (int i = 0; i < 4; i++)                               // to EXIT :(
            press(DOWN);
        // Sent without settle, since the MIDlet may end while handling this key; the loop below
        // waits for that end instead.
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(FIRE);
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() instanceof Application; i++)
            Thread.sleep(50);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Application);
    }
//***************************************************************************

//***************************************************************************
    @Test
    public void pausedTimeCountsFromLeavingTheTarget () throws Exception {
        ReelView reel = new ReelView(50);
        Graphics g = Image.createImage(10, 10).getGraphics();
        reel.startColorFill(0, 0, 10, 10, 20, 2);
        reel.paint(g, false);                                     // colour 1
        assertEquals(-1, reel.getPausedTime());
        Thread.sleep(25);
        reel.paint(g, false);                                     // colour 2, the target
        assertEquals(0, reel.getPausedTime());
        Thread.sleep(25);
        // before and after bracket the paint that leaves the target, so after the 40 ms sleep the
        // paused time must lie between now-after and now-before; for example, a paint at 1000 to
        // 1001 with now at 1041 gives 40 to 41.
        long before = System.currentTimeMillis();
        reel.paint(g, false);                                     // colour 3
        long after = System.currentTimeMillis();
        Thread.sleep(40);
        long paused = reel.getPausedTime();
        long now = System.currentTimeMillis();
        assertTrue(paused >= now - after && paused <= now - before);
    }

    @Test
    public void textBlockWrapsToItsWidthAndBreaksAtNewLines () {
        Font font = Font.getDefaultFont();
        String text = "A reflex is an involuntary, or automatic, action.";
        // The width fits the longest word on its own; joining the lines with single spaces must
        // give back the text, so wrapping drops only the spaces at the breaks.
        int width = font.stringWidth("involuntary,");
        DrawUtil.TextBlock block = new DrawUtil.TextBlock(text, font, width);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < block.getLineCount(); i++) {
            String line = (String) block.lines.elementAt(i);
            assertTrue(line, font.stringWidth(line) <= width);
            joined.append((i > 0) ? " " : "").append(line);
        }
        assertEquals(text, joined.toString());
        // At width 1000 nothing wraps, so the second line comes only from the '\n'.
        assertEquals(2, new DrawUtil.TextBlock("Reflexer\nVersion", font, 1000).getLineCount());
    }

    @Test
    public void frameLoaderEndsANonLoopingRunWhenTheFramesRunOut () {
        FrameLoader once = new FrameLoader("a", false);
        assertNotNull(once.getImage());
        // With looping off, no frame is available after the first getImage; the looping loader
        // still has one.
        assertFalse(once.isAvailable());
        FrameLoader looping = new FrameLoader("a", true);
        assertNotNull(looping.getImage());
        assertTrue(looping.isAvailable());
    }
//***************************************************************************
}
