/*
 * Shows a dialog over the MIDlet's current screen and puts that screen back when it is dismissed.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class DialogManager {

    private final Display display;
    private Displayable previous;

    public DialogManager(MIDlet midlet) {
        display = Display.getDisplay(midlet);
    }

    public void show(Displayable dialog) {
        previous = display.getCurrent();
        display.setCurrent(dialog);
    }

    public void dismiss() {
        if (previous != null) {
            display.setCurrent(previous);
        }
    }
}
