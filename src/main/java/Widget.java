import javax.microedition.lcdui.Graphics;

// A thing that the Gui paints on its page once every interval.
public abstract class Widget
{
    public final int interval;       // milliseconds between two paints

    // the second number is -1 wherever a widget is made, and nothing reads it
    public Widget (int interval, int unused) {
        // Only the interval is kept, and being final, a widget's paint rate never changes
        // afterwards.
        this.interval = interval;
    }

    // Redraws when the widget's own time has come, or whenever isFirstDraw is true.
    public abstract boolean paint (Graphics g, boolean isFirstDraw);
}
