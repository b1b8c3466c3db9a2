package MelnoVio;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** A square screen, as wide as it is high, sizes the game's screens from that side. */
public class SquareScreenTest {

    @Test
    public void gameStartsAndPlaysOnASquareScreen() throws Exception {
        Emulator.height = "240";
        ApplicationMidlet midlet = Emulator.startToMenu(Emulator.jadWithout("App-ID"));
        midlet.StartLevelScreen();
        Emulator.await(midlet, MenuScreen.class, 2);
        midlet.startPlay();
        GameCanvas game = Emulator.await(midlet, GameCanvas.class, 2);
        game.paint(Image.createImage(240, 240).getGraphics());
        Emulator.await(() -> GameCanvas.inputEnabled, 3);
        Emulator.tap(238, 238);
        Emulator.await(midlet, AppController.class, 2);
    }
}
