/*
 * Routes the two soft commands of the payment-check screen. The retry command asks the canvas's
 * payment support object to retry, and the exit command destroys the MIDlet reached through the
 * canvas.
 */
package MelnoVio;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class CommandHandler
implements CommandListener {
    private final Command retryCommand;
    private final Command exitCommand;
    private final PaymentCheckCanvas canvas;

    CommandHandler(PaymentCheckCanvas paymentCheckCanvas, Command retryCommand, Command exitCommand) {
        this.canvas = paymentCheckCanvas;
        this.retryCommand = retryCommand;
        this.exitCommand = exitCommand;
    }

    /**
     * Commands are compared by reference, so only the exact instances passed to the constructor
     * match. An IllegalStateException or ConnectionNotFoundException from retry is printed and
     * swallowed, so the screen stays as it was.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.retryCommand) {
            try {
                PaymentCheckCanvas.getPaymentSupport(this.canvas).retry();
            } catch (IllegalStateException ise) {
                ise.printStackTrace();
            } catch (ConnectionNotFoundException cfe) {
            	cfe.printStackTrace(); 
            }
        }
        if (command == this.exitCommand) {
            PaymentCheckCanvas.getMidlet(this.canvas).notifyDestroyed();
        }
    }
}
