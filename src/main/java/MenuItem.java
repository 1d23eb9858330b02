import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// A label on a page of the Gui and the command that it runs.
public final class MenuItem
{
    private final static Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    private final static int PADDING = 3;

    final String label;
    final int command;

//***************************************************************************
    public MenuItem (String label, int command) {
        this.label = label;
        this.command = command;
    }
//***************************************************************************

//***************************************************************************
    public int getHeight () {
        return FONT.getHeight() + 2 * PADDING;
    }
//***************************************************************************

//***************************************************************************
    // Draws the label in the current colour inside the w x h button whose bottom row is y:
    // hc pixels right of x, in the middle of its height, placed by anchor.
    public void draw (Graphics g, int x, int y, int w, int h, int hc, int anchor) {
        int top = y + 1 - h;
        g.clipRect(x, top, w, h);
        g.setFont(FONT);
        g.drawString(label, x + hc, top + (h - FONT.getHeight()) / 2, anchor);
    }
//***************************************************************************
}
