package MelnoVio;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator headless, with the JAD's attributes, on a 240x320 screen, and
 * waits for what it shows. Each test class runs in a JVM of its own, so each starts it once.
 */
final class Emulator {

    static final String JAD = "target/MelnoVio.jad";

    private Emulator() {
    }

    static ApplicationMidlet start() {
        return start(JAD);
    }

    static ApplicationMidlet start(String jad) {
        Headless.main(new String[] {"--device", "org/microemu/device/resizable/device.xml",
                "--resizableDevice", "240", "320", "--appclassloader", "system",
                "MelnoVio.ApplicationMidlet", "--propertiesjad", jad});
        return ApplicationMidlet.Jigsaw;
    }

    /** The JAD with the lines of one attribute left out. */
    static String jadWithout(String attribute) throws IOException {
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

    static Displayable current(ApplicationMidlet midlet) {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Waits up to the given seconds until the MIDlet shows a screen of that class. */
    static <T extends Displayable> T await(ApplicationMidlet midlet, Class<T> screen, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 20 && !screen.isInstance(current(midlet)); i++) {
            Thread.sleep(50);
        }
        Displayable shown = current(midlet);
        if (!screen.isInstance(shown)) {
            throw new AssertionError("expected " + screen.getSimpleName() + " but " + shown + " shows");
        }
        return screen.cast(shown);
    }

    static void await(Condition condition, int seconds) throws Exception {
        for (int i = 0; i < seconds * 20 && !condition.met(); i++) {
            Thread.sleep(50);
        }
    }

    interface Condition {
        boolean met() throws Exception;
    }

    /** Presses the command that a screen keeps in the named field, as its soft key would. */
    static void press(Displayable screen, String commandField) throws Exception {
        Command command = (Command) field(screen, commandField);
        ((CommandListener) screen).commandAction(command, screen);
    }

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
