/*
 * Checks whether the in-app payment component is present. If it is not, it shows a confirmation
 * alert with Install and Exit commands, which are handled by a CommandHandler. URLs are opened on
 * a new DownloadThread, not on the calling thread. The canvas owns one InAppPayment, which the
 * static getPaymentSupport creates on first use, and the static accessors take the canvas as a
 * parameter.
 */
package MelnoVio;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

public final class PaymentCheckCanvas extends Canvas implements CommandListener,
        ItemCommandListener {

    /**
     * Item commands are matched to URLs by array index, so commands[i] opens urls[i].
     */
    private static String[] urls = new String[4];
    private Command[] commands = new Command[4];
    private static final String ERR_TITLE = "Missing component";
    private static final String ERR_MSG =
            "You need to install Nokia In App Payment support to use this application!";
    private static final String INST1_CMD = "Install";
    private static final String EXIT_CMD = "Exit";
    private InAppPayment payment = null;
    private boolean checked = false;
    private Alert alert;
    private Display display;
    private ApplicationMidlet midlet;

    public PaymentCheckCanvas(ApplicationMidlet app) {
        // Let this canvas be the command listener
        setCommandListener(this);
        this.midlet = app;

    }

    /**
     * Does nothing when isPurchased reports the component present; otherwise the alert stays on
     * screen until one of its commands is chosen.
     */
    public final void checkComponent() {
        //If the In App Payment component is not found
        if (!getPaymentSupport(this).isPurchased()) {
            // prompt the user to download it
            alert = new Alert(ERR_TITLE, ERR_MSG, null,
                    AlertType.CONFIRMATION);

            Command install = new Command(INST1_CMD, Command.OK, 1);
            Command exit = new Command(EXIT_CMD, Command.CANCEL, 2);

            alert.addCommand(install);
            alert.addCommand(exit);
            alert.setTimeout(Alert.FOREVER);

            // The commandHandler will handle the actions
            alert.setCommandListener(new CommandHandler(this,
                    install, exit));
            display = Display.getDisplay(midlet);
            display.setCurrent(alert);
        }
    }

    public final void commandAction(Command command, Item item) {
        for (int i = 0; i < commands.length; i++) {
            if (command == commands[i]) {
                launchUrl(urls[i]);
            }
        }
    }

    public final void openUrl(String url) {
        launchUrl(url);
    }

    /**
     * Commands on the canvas itself are ignored.
     */
    public final void commandAction(Command c, Displayable d) {
    }

    private void launchUrl(String url) {
        // Each request starts its own thread, so the platform request does not block the caller.
        new DownloadThread(this, url).start();
    }

    protected final void paint(Graphics g) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Get reference to InAppPayment object
     *
     * @return the canvas's own InAppPayment, made on first use
     */
    static InAppPayment getPaymentSupport(PaymentCheckCanvas aThis) {
        if (aThis.payment == null) {
            aThis.payment = new InAppPayment();
        }
        return aThis.payment;
    }

    static ApplicationMidlet getMidlet(PaymentCheckCanvas aThis) {
        return aThis.midlet;
    }
}
