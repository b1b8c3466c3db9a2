package MelnoVio;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Starts the game in MicroEmulator headless, with the JAD's attributes, on a 240x320 screen unless
 * a test sets another height, hands it keys and taps as the device does, and waits for what it
 * shows. Each test class runs in a JVM of its own, so each starts it once.
 */
public final class Emulator {

    static final String JAD = "target/MelnoVio.jad";
    private static final String URL_REQUEST = "MIDlet requests that the device handle the following URL:";

    private Emulator() {
    }

    /** The screen's height; its width is 240. */
    static String height = "320";

    /** What the MIDlet asked the device to open, through platformRequest. */
    public static final Vector<String> requests = new Vector<String>();

    public static ApplicationMidlet start() {
        return start(JAD);
    }

    /** Starts the game and goes on, as a user would, past the ad and the splash to the main menu. */
    public static ApplicationMidlet startToMenu(String jad) throws Exception {
        ApplicationMidlet midlet = start(jad);
        GameScreen ad = await(midlet, GameScreen.class, 2);
        await(() -> field(ad, "optionCommand") != null || !(current(midlet) instanceof GameScreen), 5);
        if (current(midlet) == ad) {
            press(ad, "optionCommand");
            press(ad, "skipCommand");
        }
        await(midlet, AppController.class, 12);
        return midlet;
    }

    public static ApplicationMidlet start(String jad) {
        Message.addListener((level, title, text, throwable) -> {
            if (text.startsWith(URL_REQUEST)) {
                requests.add(text.substring(URL_REQUEST.length()).trim());
            }
        });
        Headless.main(new String[] {"--device", "org/microemu/device/resizable/device.xml",
                "--resizableDevice", "240", height, "--appclassloader", "system",
                "MelnoVio.ApplicationMidlet", "--propertiesjad", jad});
        return ApplicationMidlet.instance;
    }

    /** The JAD with the lines of one attribute left out. */
    public static String jadWithout(String attribute) throws IOException {
        File jad = File.createTempFile("MelnoVio", ".jad");
        jad.deleteOnExit();
        FileWriter out = new FileWriter(jad);
        for (String line : Files.readAllLines(new File(JAD).toPath())) {
            if (!line.startsWith(attribute + ":")) {
                out.write(line + "\n");
            }
        }
        out.close();
        return jad.getPath();
    }

    /** Presses and releases a key, as the device's keypad does, and waits until it is handled. */
    public static void key(int keyCode) throws InterruptedException {
        device().keyPressed(keyCode);
        device().keyReleased(keyCode);
        settle();
    }

    /** Holds a key down, as a finger on the keypad does. */
    public static void keyDown(int keyCode) throws InterruptedException {
        device().keyPressed(keyCode);
        settle();
    }

    public static void keyUp(int keyCode) throws InterruptedException {
        device().keyReleased(keyCode);
        settle();
    }

    /** Taps the screen at x, y and waits until the tap is handled. */
    public static void tap(int x, int y) throws InterruptedException {
        device().pointerPressed(x, y);
        device().pointerReleased(x, y);
        settle();
    }

    private static DisplayAccess device() {
        return MIDletBridge.getMIDletAccess(ApplicationMidlet.instance).getDisplayAccess();
    }

    /** Waits until the events queued so far are handled. */
    public static void settle() throws InterruptedException {
        final Object done = new Object();
        synchronized (done) {
            device().getDisplay().callSerially(() -> {
                synchronized (done) {
                    done.notify();
                }
            });
            done.wait(2000);
        }
    }

    /** Waits up to five seconds until the MIDlet asks the device to open that URL, and takes the request. */
    public static boolean requested(String url) throws Exception {
        await(() -> requests.contains(url), 5);
        return requests.remove(url);
    }

    public static Displayable current(ApplicationMidlet midlet) {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Waits up to the given seconds until the MIDlet shows a screen of that class. */
    public static <T extends Displayable> T await(ApplicationMidlet midlet, Class<T> screen, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 20 && !screen.isInstance(current(midlet)); i++) {
            Thread.sleep(50);
        }
        Displayable shown = current(midlet);
        if (!screen.isInstance(shown)) {
            throw new AssertionError("expected " + screen.getSimpleName() + " but " + shown + " shows");
        }
        return screen.cast(shown);
    }

    public static void await(Condition condition, int seconds) throws Exception {
        for (int i = 0; i < seconds * 20 && !condition.met(); i++) {
            Thread.sleep(50);
        }
    }

    public interface Condition {
        boolean met() throws Exception;
    }

    /** Presses the command that a screen keeps in the named field, as its soft key would. */
    public static void press(Displayable screen, String commandField) throws Exception {
        device().commandAction((Command) field(screen, commandField), screen);
        settle();
    }

    public static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
