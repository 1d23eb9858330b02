import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class DrawUtil {
    
    public static void drawOutlinedString (Graphics g, Font f, String str, int x, int y, int align, int color, int outlineColor) {
        g.setFont(f);
        g.setColor(outlineColor);
        g.drawString(str, x - 1, y - 1, align);
        g.drawString(str, x + 1, y + 1, align);
        g.drawString(str, x - 1, y + 1, align);
        g.drawString(str, x + 1, y - 1, align);
        g.setColor(color);
        g.drawString(str, x, y, align);
    }
//***************************************************************************

    public static int blendColor (int c1, int c2, int frames) {
        int r = (((c2 & 0xFF) - (c1 & 0xFF))) / frames;
        int g = (((((c2 >> 8) & 0xFF) - ((c1 >> 8) & 0xFF)) / frames) << 8);
        int b = (((((c2 >> 16) & 0xFF) - ((c1 >> 16) & 0xFF)) / frames) << 16);
        return (r + g + b);
    }
}
