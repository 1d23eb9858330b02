/*
 * Runs the MIDlet lifecycle as a small state machine over slideshow, menu and pause states, and
 * owns one cached off-screen image. On its first entry, startApp only passes a start configuration
 * table to VSERV_BCI_CLASS_000. Each later entry goes through VSERV_BCI_orgApp_Start_001, which
 * resumes the state that a pause interrupted. VSERV_BCI_orgApp_Start_000 resets the fields and
 * publishes this instance as RandomUtil.app, which the menu code reads to reach gui, then enters
 * the slideshow state. Every transition goes through changeState, which records the state it
 * leaves in previousState.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Application extends MIDlet
{
//***************************************************************************
    public synchronized void VSERV_BCI_orgApp_Start_001()  throws MIDletStateChangeException 
    {
       
        // Resume logic: a slideshow that was built but not started is started here, and any other
        // non-pause state is re-entered through changeState.
        switch (state) {

            case STATE_SLIDESHOW:
                changeState(STATE_SLIDESHOW_ACTIVATED);
                break;

            case STATE_PAUSE:
                // return to the screen, the application was in before pause
                if (previousState != STATE_PAUSE)
                    changeState(previousState);
                else {
                    // previousState is itself STATE_PAUSE after two pauses in a row, because the
                    // second pause records the first; resuming then falls back to the menu.
                    changeState(STATE_GUI);
                }
                break;

            default:
                // Example: state STATE_GUI re-runs the menu case, which skips creation because gui
                // exists and only calls activate again.
                changeState(state);
        }
    }
//***************************************************************************

//***************************************************************************
    public synchronized void pauseApp() {
        // Stopping or deactivating the running screen happens inside changeState, and the state
        // before the pause is kept there for resume.
        changeState(STATE_PAUSE);
    }
//***************************************************************************

//***************************************************************************
    public synchronized void destroyApp(boolean unconditional)  throws MIDletStateChangeException 
    {
        // Either screen may be absent (the slideshow is nulled once it closes, and gui stays null
        // until the menu is first entered), hence the null checks.
        if (slideshow != null) slideshow.stop();
        if (gui != null) gui.deactivate();
    }
//***************************************************************************

//***************************************************************************
    private synchronized void changeState (int nextState) {
        // Every case drops to the shared bookkeeping at the end, except the two pause cases, which
        // do the same bookkeeping and return early.
        switch (nextState) {

            case STATE_SLIDESHOW:
                // The slideshow is only constructed here; slideshow.start runs when
                // VSERV_BCI_orgApp_Start_001 finds the state at STATE_SLIDESHOW.
                slideshow = new Slideshow(this, 1500, "a", false);
                break;
                
            case STATE_SLIDESHOW_ACTIVATED:
                slideshow.start();
                break;

            case STATE_GUI:
                // The menu is built only on first entry, and gui must be assigned before
                // showMainMenu because that code reaches it through RandomUtil.app.gui. Later
                // entries only reactivate the same Gui.
                if (gui == null) {
                    gui = new Gui();
                    Screens.showMainMenu();
                }
                gui.activate();
                break;

            // Pausing from any other state, including a pause while already paused, touches no
            // screen and falls to the shared bookkeeping below.
            case STATE_PAUSE:
                switch (state) {

                    case STATE_SLIDESHOW_ACTIVATED:
                        slideshow.stop();
                        previousState = state;
                        state = nextState;
                        return;

                    case STATE_GUI:
                        gui.deactivate();
                        previousState = state;
                        state = nextState;
                        return;
                }
        }

        // Example: moving from STATE_SLIDESHOW to STATE_SLIDESHOW_ACTIVATED leaves previousState
        // at 1 and state at 2.
        previousState = state;
        state = nextState;
    }
//***************************************************************************

//***************************************************************************
    public synchronized void SlideshowScreenClosed (Slideshow s) {
        // Cleared before the transition, so destroyApp no longer reaches the closed slideshow.
        slideshow = null;
        changeState(STATE_GUI);
    }
//***************************************************************************

//***************************************************************************
    public synchronized void ActivateGui () {
        changeState(STATE_GUI);
    }
//***************************************************************************

//***************************************************************************
    private int state;                  // current application state
    /**
     * Read only when resuming from STATE_PAUSE.
     */
    private int previousState;          // last application state
    private Slideshow slideshow;      // slideshow screen instance
    /**
     * Public because the menu code reaches it through RandomUtil.app.gui; it stays null until the
     * first STATE_GUI transition.
     */
    public Gui gui;                // MainMenu screen instance
//***************************************************************************

//***************************************************************************
    public synchronized void CloseApplication()
    {
          try
          {
                // Screens are stopped first. The static configuration table is then replaced with
                // end-of-session keys and handed to VSERV_BCI_CLASS_000. If destroyApp throws,
                // control jumps to the catch and none of this runs.
                destroyApp(true);

                vservConfigHashTable = new Hashtable();
                vservConfigHashTable.put("showAt", "both");
                vservConfigHashTable.put("appId_end", "APP_ID");
                vservConfigHashTable.put("categoryId", "33");
                vservConfigHashTable.put("viewMandatory_end", "true");

                new VSERV_BCI_CLASS_000(this, vservConfigHashTable).showAtEnd();


          }
          catch (MIDletStateChangeException e)
          {
          }
    }
//***************************************************************************


//***************************************************************************
     private void resetBuffers() {
        bufferWidth = -1;
        bufferHeight = -1;
        offscreenBuffer = null;
    }
//***************************************************************************


//***************************************************************************
    public Image GetOffscreenBuffer(int w, int h) {
        // Reuses the one image while the requested size is unchanged. Example: two calls with 240
        // by 320 allocate once, and a later call with 320 by 240 replaces the image. After
        // resetBuffers, the -1 sizes force an allocation on the first call.
        if (w != bufferWidth || h != bufferHeight) {
            bufferWidth = w;
            bufferHeight = h;
            // The old image is dropped first, so it is no longer referenced while the new one is
            // allocated.
            offscreenBuffer = null;
            offscreenBuffer = Image.createImage(bufferWidth, bufferHeight);
        }
        return offscreenBuffer;
    }
//***************************************************************************

//***************************************************************************
   private Image offscreenBuffer;         // graphics buffer
    private int bufferWidth;               // buffer width
    private int bufferHeight;              // buffer height
//***************************************************************************

//***************************************************************************
    static final int STATE_SLIDESHOW           = 1;
    static final int STATE_SLIDESHOW_ACTIVATED = 2;
    static final int STATE_GUI                 = 3;
    static final int STATE_PAUSE               = 5;
//***************************************************************************

//***************************************************************************
    public String getDebugText() {

        return "";
    }
//***************************************************************************

//***************************************************************************
    public void VSERV_BCI_orgApp_Start_000()
    {
        resetBuffers();
        RandomUtil.app = this;
        slideshow = null;
        gui = null;

        changeState(STATE_SLIDESHOW);
    }
//***************************************************************************

//***************************************************************************
    static Hashtable vservConfigHashTable;
    /**
     * Static, so it tells the first startApp call apart from later resumes for as long as the
     * class stays loaded.
     */
    static boolean isStartInstanceRunning = false;
//***************************************************************************

//***************************************************************************
    protected void startApp() throws MIDletStateChangeException
    {
              //***** StartVServ Instance Start ******        
        if (isStartInstanceRunning)
        {
            VSERV_BCI_orgApp_Start_001();  //***** VServ Instance Load When App Restarts ******
            return;
        }
        
        // Set before the start call, so any later startApp takes the resume path.
        isStartInstanceRunning = true;
        vservConfigHashTable = new Hashtable();
        vservConfigHashTable.put("showAt", "both");
        vservConfigHashTable.put("appId_start", "APP_ID");
        vservConfigHashTable.put("categoryId", "33");
        vservConfigHashTable.put("viewMandatory_start", "true");

        new VSERV_BCI_CLASS_000(this, vservConfigHashTable).showAtStart();
         //***** StartVServ Instance End ******
    }
    
//***************************************************************************
}
