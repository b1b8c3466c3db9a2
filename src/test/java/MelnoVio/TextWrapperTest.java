/*
 * Wraps text to a pixel width with a small monospace font and checks that no line is too wide,
 * that rejoining lines rebuilds the text, and that an overlong word is cut by characters.
 */
package MelnoVio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextWrapperTest {

    private static Font font;

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start(Emulator.jadWithout("App-ID"));
        // Monospace makes widths predictable, so a width measured from six characters fits exactly
        // six.
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    @Test
    public void noLineIsWiderThanTheWidthAndNoWordIsLost() {
        String text = "This app is for fun and  entertainment purpose only. The results come with no guarantee.";
        String[] lines = TextWrapper.wrap(text, font, 100);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            assertTrue(lines[i], font.stringWidth(lines[i]) <= 100);
            joined.append(i == 0 ? "" : " ").append(lines[i]);
        }
        // Rejoining with single spaces equals the text with its doubled space made single, so no
        // word is lost.
        assertEquals(text.replace("  ", " "), joined.toString());
        assertTrue("it wraps", lines.length > 3);
    }

    @Test
    public void aWordWiderThanTheLineIsCutBetweenItsCharacters() {
        int sixChars = font.stringWidth("abcdef");
        // "abcdefghijklmn" is fourteen characters wide, so it is cut into six, six and two, and
        // "mn end" still fits six.
        assertArrayEquals(new String[] {"go", "abcdef", "ghijkl", "mn end"},
                TextWrapper.wrap("go abcdefghijklmn end", font, sixChars));
    }
}
