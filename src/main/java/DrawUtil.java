/*
 * Text drawing helpers for Graphics. They draw an outlined string, compute a per-channel color
 * step, and provide TextBlock, which splits text at newlines and word-wraps it to a pixel width
 * once, at construction, then draws any inclusive range of the stored lines.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class DrawUtil {
    
    public static void drawOutlinedString (Graphics g, Font f, String str, int x, int y, int align, int color, int outlineColor) {
        g.setFont(f);
        g.setColor(outlineColor);
        // The four one-pixel diagonal copies in the outline color come first, so the final copy in
        // color covers their centre.
        g.drawString(str, x - 1, y - 1, align);
        g.drawString(str, x + 1, y + 1, align);
        g.drawString(str, x - 1, y + 1, align);
        g.drawString(str, x + 1, y - 1, align);
        g.setColor(color);
        g.drawString(str, x, y, align);
    }
//***************************************************************************

    public static int blendColor (int c1, int c2, int frames) {
        // Each byte lane gets the difference divided by frames and is shifted back into place.
        // Example: c1 0x000000, c2 0x0000FF and frames 5 give 51 in the low byte.
        int r = (((c2 & 0xFF) - (c1 & 0xFF))) / frames;
        int g = (((((c2 >> 8) & 0xFF) - ((c1 >> 8) & 0xFF)) / frames) << 8);
        int b = (((((c2 >> 16) & 0xFF) - ((c1 >> 16) & 0xFF)) / frames) << 16);
        return (r + g + b);
    }
//***************************************************************************

    // A text broken at '\n' and word-wrapped to a width for a font.
    public static final class TextBlock {
        Vector lines = new Vector();

        public TextBlock (String text, Font font, int width) {
            int start = 0;
            // Using <= lets a trailing newline, or empty text, produce one empty line.
            while (start <= text.length()) {
                int end = text.indexOf('\n', start);
                if (end < 0)
                    end = text.length();
                String rest = text.substring(start, end);
                do {
                    // the words that fit; a word wider than the line is broken
                    int cut = rest.length();
                    // Shrinks cut to the last space before it, or by one character when there is
                    // none. cut never goes below 1, so an over-wide word is split and each pass
                    // still consumes text.
                    while (cut > 1 && font.stringWidth(rest.substring(0, cut)) > width) {
                        int space = rest.lastIndexOf(' ', cut - 1);
                        cut = (space > 0) ? space : cut - 1;
                    }
                    lines.addElement(rest.substring(0, cut));
                    rest = rest.substring(cut).trim();
                } while (rest.length() > 0);
                start = end + 1;
            }
        }

        public int getLineCount () {
            return lines.size();
        }

        /**
         * lastLine is inclusive; each line is drawn lineHeight below the previous one, counted
         * from firstLine.
         */
        public void drawLines (Graphics g, int firstLine, int lastLine, int x, int y, int lineHeight, int anchor) {
            for (int i = firstLine; i <= lastLine; i++)
                g.drawString((String) lines.elementAt(i), x, y + (i - firstLine) * lineHeight, anchor);
        }
    }
}
