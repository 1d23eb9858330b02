/*
 * Shows frames from a FrameLoader, centred on black, each for frameTime milliseconds. start makes
 * the canvas current and launches a thread that repaints, sleeps, and then either advances the
 * loader to its pending frame or, when none is available, reports to the application through
 * SlideshowScreenClosed. stop only clears the thread field, so the loop then returns without that
 * report.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The splash: shows the frames that a FrameLoader finds, each for frameTime ms, then tells the application.
public final class Slideshow extends Canvas implements Runnable
{
    private Application app;
    private int frameTime;
    private FrameLoader frames;
    private volatile Thread thread;      // the running show, null when halted

//***************************************************************************
    public Slideshow (Application app, int frameTime, String fileName, boolean loop) {
        this.app = app;
        this.frameTime = frameTime;
        frames = new FrameLoader(fileName, loop);
        setFullScreenMode(true);
    }
//***************************************************************************

//***************************************************************************
    public void start () {
        Display.getDisplay(app).setCurrent(this);
        thread = new Thread(this);
        thread.start();
    }
//***************************************************************************

//***************************************************************************
    public void stop () {
        thread = null;
    }
//***************************************************************************

//***************************************************************************
    public void run () {
        Thread self = Thread.currentThread();
        while (true) {
            repaint();
            try {
                Thread.sleep(frameTime);
            }
            catch (InterruptedException e) {}

            // Checked after the sleep, so a stop or a later start takes effect within one frame
            // time and skips the closing report.
            if (thread != self)
                return;
            // Running out of frames is the only way the show ends with the report to the
            // application.
            if (!frames.isAvailable())
                break;
            // Makes the loaded frame current for the next repaint, so each frame is painted before
            // the sleep that holds it on screen.
            frames.commitPending();
        }
        app.SlideshowScreenClosed(this);
    }
//***************************************************************************

//***************************************************************************
    protected void paint (Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());

        Image frame = frames.getImage();
        // Until a frame is available the screen stays black.
        if (frame != null)
            g.drawImage(frame, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
    }
//***************************************************************************
}
