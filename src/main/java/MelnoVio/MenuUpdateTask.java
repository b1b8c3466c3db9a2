/*
 * Refreshes the AppController menu on each timer tick, fills any missing banner image with the
 * controller's shared image and a default link, and polls remote data every 25th tick.
 */
package MelnoVio;

import java.util.TimerTask;

final class MenuUpdateTask extends TimerTask
    {

         private AppController menu;
        private int tickCounter = 1;

        public MenuUpdateTask(AppController controller)
        {

            menu = controller;
        }

        public final void run()
        {
            menu.refreshMenu();
            if (AppController.moreGamesImage == null)
            {
                AppController.moreGamesImage = menu.sharedImage;
                AppController.moreGamesUrl = "http://www.somegames.example/";
            }
            if (AppController.rateImage == null)
            {
                AppController.rateImage = menu.sharedImage;
                AppController.rateUrl = "http://www.somegames.example/";
            }
            // The counter starts at 1 and resets to 0 before the increment, so polling falls on
            // run 25, then 50, and so on.
            if (tickCounter % 25 == 0)
            {
                menu.pollRemote();
                tickCounter = 0;
            }
            tickCounter++;
        }

       
    }
