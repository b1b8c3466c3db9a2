/*
 * Gives the game's texts for a locale. They live in /res/lang/<locale>.txt, one "KEY=text" a line,
 * and where no file stands for the locale in /res/lang/default.txt.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

public final class Localizer {

    private final Hashtable texts = new Hashtable();

    private Localizer() {
    }

    /**
     * A null locale means the device's own, microedition.locale.
     */
    public static Localizer create(String locale) {
        // If the property is also null, the path becomes /res/lang/null.txt, which falls back to
        // default.txt when absent.
        if (locale == null) {
            locale = System.getProperty("microedition.locale");
        }
        InputStream in = Localizer.class.getResourceAsStream("/res/lang/" + locale + ".txt");
        if (in == null) {
            in = Localizer.class.getResourceAsStream("/res/lang/default.txt");
        }
        Localizer localizer = new Localizer();
        try {
            localizer.read(new InputStreamReader(in, "UTF-8"));
            in.close();
        } catch (IOException e) {
            // A read error is only logged; entries read before it stay, and the Localizer is still
            // returned.
            System.out.println("Localizer " + e);
        }
        return localizer;
    }

    private void read(InputStreamReader reader) throws IOException {
        StringBuffer line = new StringBuffer();
        int c;
        do {
            c = reader.read();
            // End of stream closes a line too, so a last line without a newline still counts; trim
            // removes a trailing carriage return.
            if (c == '\n' || c == -1) {
                String entry = line.toString().trim();
                int split = entry.indexOf('=');
                // Split at the first '=': lines without one or starting with it are skipped, and
                // A=b=c gives key A the value b=c; a repeated key keeps its last value.
                if (split > 0) {
                    texts.put(entry.substring(0, split).trim(), entry.substring(split + 1).trim());
                }
                line.setLength(0);
            } else {
                line.append((char) c);
            }
        } while (c != -1);
    }

    public String getString(String key) {
        return (String) texts.get(key);
    }
}
