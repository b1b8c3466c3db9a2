/*
 * With App-ID removed from the JAD, start skips the ad, goes from the splash to the menu and
 * leaves no full-screen ad image.
 */
package MelnoVio;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StartWithoutAppIdTest {

    @Test
    public void adStepEndsAtOnceAndSplashFollows() throws Exception {
        ApplicationMidlet midlet = Emulator.start(Emulator.jadWithout("App-ID"));
        Emulator.await(midlet, SplashScreen.class, 3);
        Emulator.await(midlet, AppController.class, 10);
        assertNull("no full-screen ad without an app id", FullScreenAd.adImage);
    }
}
