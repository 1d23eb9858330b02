/*
 * Shows one page at a time: a title over a stacked menu, over scrolling text with one button at
 * the bottom, or over a stimulus area with one button at the bottom. setItemCount, showText and
 * showView reset the page and mark it dirty. The next paint redraws the whole page into the
 * application's offscreen buffer, lets the highlight and any attached reel draw over it, then
 * copies the buffer to the screen. A ticker thread started by activate keeps calling repaint until
 * deactivate clears it. Key handling and painting are both synchronized on the canvas, so a key
 * never changes the page partway through a paint.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The application's one screen: a title over a menu, a text page or a stimulus page,
// drawn into the application's offscreen buffer and copied to the screen.
public final class Gui extends Canvas implements Runnable
{
    private final static Font TITLE_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
    private final static Font TEXT_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    private final static int MARGIN = 4;     // around the title and the items, and the labels' indent

    /**
     * Size the page was last laid out for; paint compares it with the canvas size and redraws
     * everything when they differ.
     */
    public int screenWidth;
    public int screenHeight;

    private String title;
    Vector items;                            // the menu, or the one button of a text or stimulus page
    private int selected;                    // index of the selected item
    String text;                             // the text page's text, null on other pages
    private int firstLine;                   // first line of the text shown
    private int lineCount;                   // lines of the text
    private int visibleLines;                // lines that the page holds
    int view;                                // the stimulus page's id, 0 on other pages
    private int viewTop;                     // the stimulus area, between the title and the button
    private int viewBottom;
    Widget reel;                             // the stimulus page's reel
    private boolean clearReel;               // clear the reel's area before each new frame
    /**
     * Widget painted over the selected button on every paint; drawPage moves it to that button's
     * bounds.
     */
    private HighlightEffect highlight = Screens.createHighlight();
    private boolean dirty;                   // the page is to be drawn anew
    private volatile Thread ticker;          // paints the widgets, null when inactive
//***************************************************************************

//***************************************************************************
    public Gui () {
        // Full screen mode gives the page the whole display, whose size paint reads back through
        // getWidth and getHeight.
        setFullScreenMode(true);
    }
//***************************************************************************

//***************************************************************************
    public void activate () {
        dirty = true;
        Display.getDisplay(RandomUtil.app).setCurrent(this);
        ticker = new Thread(this);
        ticker.start();
    }
//***************************************************************************

//***************************************************************************
    public void deactivate () {
        // The running loop sees that ticker no longer names it and ends after its current sleep; a
        // later activate starts a fresh thread.
        ticker = null;
    }
//***************************************************************************

//***************************************************************************
    public void run () {
        Thread self = Thread.currentThread();
        // Each thread loops only while it is still the ticker, so a thread left over from an
        // earlier activate stops on its own.
        while (ticker == self) {
            repaint();
            Widget shown = reel;
            if (shown == null)
                shown = highlight;
            try {
                // The reel's interval sets the pace while one is attached; otherwise the
                // highlight's interval does.
                Thread.sleep(shown.interval);
            }
            catch (InterruptedException e) {}
        }
    }
//***************************************************************************

//***************************************************************************
    public String getTitle () {
        return title;
    }

    public void setTitle (String title) {
        this.title = title;
        dirty = true;
    }
//***************************************************************************

//***************************************************************************
    // begins a page of at most n items
    public void setItemCount (int n) {
        // Clears the text, scroll position, stimulus id and reel, so showText and showView, which
        // call this first, start from a plain page and then set only their own field.
        items = new Vector(n);
        selected = 0;
        text = null;
        firstLine = 0;
        view = 0;
        reel = null;
        dirty = true;
    }

    public void addItem (String label, int cmd) {
        items.addElement(new MenuItem(label, cmd));
    }

    public void showText (String text, String buttonLabel, int cmd) {
        setItemCount(1);
        addItem(buttonLabel, cmd);
        this.text = text;
    }

    public void showView (int id, String buttonLabel, int cmd) {
        setItemCount(1);
        addItem(buttonLabel, cmd);
        view = id;
    }

    public void attachReel (Widget reel, boolean clear) {
        this.reel = reel;
        clearReel = clear;
    }
//***************************************************************************

//***************************************************************************
    protected synchronized void keyPressed (int keyCode) {
        // A key that maps to a game action reaches the stimulus page as that action; any other key
        // reaches it as its raw key code.
        int action = getGameAction(keyCode);
        Vector page = items;
        if (view != 0)
            Screens.onKey(1, (action != 0) ? action : keyCode);
        // If the stimulus handler switched to another page, the key belonged to it alone and must
        // not also press or move in the new page.
        if (items != page)
            return;

        // Fire, or 5 on the keypad, runs the selected item's command; on a text or stimulus page
        // that is the single button, since selected stays 0.
        if (action == FIRE || keyCode == KEY_NUM5)
            Screens.handleCommand(((MenuItem) items.elementAt(selected)).command);
        else if (text != null) {
            // Scrolling stops once the last line is in view; lineCount and visibleLines come from
            // the last drawPage.
            if (action == UP && firstLine > 0)
                firstLine--;
            if (action == DOWN && firstLine + visibleLines < lineCount)
                firstLine++;
        }
        else if (action == UP)
            selected = (selected + items.size() - 1) % items.size();
        else if (action == DOWN)
            selected = (selected + 1) % items.size();
        // Menu selection above wraps around, and adding the size before subtracting keeps it
        // non-negative: with 3 items and selected 0, UP gives (0 + 3 - 1) % 3 = 2.
        dirty = true;
        repaint();
    }
//***************************************************************************

//***************************************************************************
    protected synchronized void paint (Graphics screen) {
        // A size change invalidates the layout, so the page is laid out and drawn again at the new
        // size.
        if (getWidth() != screenWidth || getHeight() != screenHeight) {
            screenWidth = getWidth();
            screenHeight = getHeight();
            dirty = true;
        }
        Image buffer = RandomUtil.app.GetOffscreenBuffer(screenWidth, screenHeight);
        Graphics g = buffer.getGraphics();

        // Records whether the page was just redrawn; the widgets then draw themselves whole
        // instead of only their change.
        boolean first = dirty;
        if (dirty) {
            dirty = false;
            drawPage(g);
        }
        highlight.paint(g, first);

        if (reel != null) {
            // Resets the clip, which the highlight may have narrowed, so the reel can paint
            // anywhere.
            g.setClip(0, 0, screenWidth, screenHeight);
            reel.paint(g, first);
            // a reel that drew a new frame has narrowed the clip to its area:
            // then clear the area and draw that frame alone
            if (clearReel && !first && g.getClipHeight() != screenHeight) {
                // Limits the background redraw to the stimulus area so the title and button stay
                // as drawn.
                g.setClip(0, viewTop, screenWidth, viewBottom - viewTop);
                Screens.drawBackground(g, screenWidth, screenHeight);
                reel.paint(g, true);
            }
        }
        screen.drawImage(buffer, 0, 0, Graphics.LEFT | Graphics.TOP);
    }
//***************************************************************************

//***************************************************************************
    private void drawPage (Graphics g) {
        Screens.drawBackground(g, screenWidth, screenHeight);
        DrawUtil.drawOutlinedString(g, TITLE_FONT, title, screenWidth / 2, MARGIN,
            Graphics.HCENTER | Graphics.TOP, 0xFFFFFF, 0x000000);

        // Content uses the middle eight tenths of the width: on a 240-pixel screen, left is 24 and
        // width is 192.
        int left = screenWidth / 10;
        int width = screenWidth - 2 * left;
        // Content starts below the title, with one margin above the title and one below it.
        int top = 2 * MARGIN + TITLE_FONT.getHeight();
        int y = top;

        if (text != null || view != 0) {
            // the one button stands at the bottom
            y = screenHeight - MARGIN - ((MenuItem) items.elementAt(0)).getHeight();
            // The text or stimulus area runs from below the title to one margin above the bottom
            // button.
            viewTop = top;
            viewBottom = y - MARGIN;
        }
        if (text != null) {
            DrawUtil.TextBlock block = new DrawUtil.TextBlock(text, TEXT_FONT, width);
            lineCount = block.getLineCount();
            // Only whole lines count: a 200-pixel area with a 16-pixel font holds 12 lines.
            visibleLines = (viewBottom - viewTop) / TEXT_FONT.getHeight();
            g.setColor(0xFFFFFF);
            g.setFont(TEXT_FONT);
            block.drawLines(g, firstLine, Math.min(lineCount, firstLine + visibleLines) - 1,
                left, viewTop, TEXT_FONT.getHeight(), Graphics.LEFT | Graphics.TOP);
        }
        if (view != 0)
            Screens.paintStimulus(view, g, viewTop, viewBottom);

        for (int i = 0; i < items.size(); i++) {
            MenuItem item = (MenuItem) items.elementAt(i);
            // Each button starts from the full-screen clip, since the text, the stimulus or the
            // previous button may have narrowed it.
            g.setClip(0, 0, screenWidth, screenHeight);
            // drawButton draws at the origin; the translation places the button and is undone so
            // later coordinates stay absolute.
            g.translate(left, y);
            Screens.drawButton(g, width, item.getHeight(), i == selected, item, MARGIN);
            g.translate(-left, -y);
            if (i == selected)
                highlight.setBounds(left, y, width, item.getHeight());
            // On a menu page the buttons stack downward from under the title; a text or stimulus
            // page has only its one button, at the bottom.
            y += item.getHeight() + MARGIN;
        }
    }
//***************************************************************************
}
