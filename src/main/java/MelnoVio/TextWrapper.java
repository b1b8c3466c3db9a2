/*
 * Breaks a text into lines that each fit a width in a font: words are kept whole where they fit on
 * a line, and a word wider than the width is broken between its characters.
 */
package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextWrapper {

    private TextWrapper() {
    }

    public static String[] wrap(String text, Font font, int width) {
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            start = end + 1;
            if (word.length() == 0) {
                continue;
            }
            String joined = line.length() == 0 ? word : line + " " + word;
            if (font.stringWidth(joined) <= width) {
                line = joined;
                continue;
            }
            if (line.length() > 0) {
                lines.addElement(line);
            }
            // a word wider than the line is cut where it stops fitting
            while (word.length() > 1 && font.stringWidth(word) > width) {
                int fit = 1;
                while (fit < word.length() && font.stringWidth(word.substring(0, fit + 1)) <= width) {
                    fit++;
                }
                lines.addElement(word.substring(0, fit));
                word = word.substring(fit);
            }
            line = word;
        }
        if (line.length() > 0) {
            lines.addElement(line);
        }
        String[] wrapped = new String[lines.size()];
        lines.copyInto(wrapped);
        return wrapped;
    }
}
