/*
 * A locale found in the locales file gives its own wording, and an unknown one falls back to the
 * default texts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LocalizerTest {

    @Test
    public void textsComeFromTheLocalesFileOrTheDefault() {
        assertEquals("Jetzt bewerten", Localizer.create("zz").getString("RATE_ME_NOW"));
        assertEquals("Rate now", Localizer.create("xx-YY").getString("RATE_ME_NOW"));
        assertEquals("Cancel", Localizer.create("xx-YY").getString("RATE_ME_CANCEL"));
    }
}
