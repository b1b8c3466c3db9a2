package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest {

    @Test
    public void adThenSplashThenMainMenu() throws Exception {
        ApplicationMidlet midlet = Emulator.start();
        GameScreen ad = Emulator.await(midlet, GameScreen.class, 5);
        Emulator.await(() -> Emulator.field(ad, "optionCommand") != null, 5);
        assertNotNull("the ad arrived with its Option command", Emulator.field(ad, "optionCommand"));
        Emulator.press(ad, "optionCommand");
        Emulator.press(ad, "skipCommand");
        Emulator.await(midlet, SplashScreen.class, 5);
        AppController menu = Emulator.await(midlet, AppController.class, 10);
        assertEquals(240, menu.getWidth());
        assertEquals(320, ((Canvas) menu).getHeight());
    }
}
