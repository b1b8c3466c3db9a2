/*
 * Repaints a SplashScreen on each timer tick and, through serviceRepaints, waits until that paint
 * has finished.
 */
package MelnoVio;

import java.util.TimerTask;

final class SplashRepaintTask extends TimerTask
    {

        public SplashRepaintTask(SplashScreen canvas)
        {

            this.canvas = canvas;
        }

        public final void run()
        {
            canvas.repaint();
            canvas.serviceRepaints();
        }
        private SplashScreen canvas;
    }
