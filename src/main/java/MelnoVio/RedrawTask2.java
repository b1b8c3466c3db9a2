/*
 * Requests a repaint of a MenuScreen on each timer tick without waiting for it to finish.
 */
package MelnoVio;

import java.util.TimerTask;

final class RedrawTask2 extends TimerTask
    {

        public RedrawTask2(MenuScreen menuScreen)
        {
            screen = menuScreen;
        }

        public final void run()
        {
            screen.repaint();
        }
        private MenuScreen screen;
    }
