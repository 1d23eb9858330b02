// A stand-in for the Vserv ad SDK's class, an ad service that is not rebuilt here.
// It shows no ad and hands on as the SDK does: to the application's own start, or to its end.
import java.util.Hashtable;

import javax.microedition.midlet.MIDletStateChangeException;

public class VSERV_BCI_CLASS_000
{
    private Application app;

    public VSERV_BCI_CLASS_000 (Application app, Hashtable config) {
        this.app = app;
    }

    public void showAtStart () throws MIDletStateChangeException {
        app.VSERV_BCI_orgApp_Start_000();
        app.VSERV_BCI_orgApp_Start_001();
    }

    public void showAtEnd () {
        app.notifyDestroyed();
    }
}
