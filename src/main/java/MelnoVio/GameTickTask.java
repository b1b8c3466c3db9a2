/*
 * Drives the game's timed transitions through GameCanvas statics on each timer tick, then
 * repaints. During active play it counts nothing. After game over it counts 30 ticks, then moves
 * to the ad state if a full-screen ad image is loaded or to the score panel otherwise, and asks for
 * rate-me. In the ready state it counts 30 ticks before enabling input.
 */
package MelnoVio;

import java.util.TimerTask;

final class GameTickTask extends TimerTask
    {

        private GameCanvas game;
        /**
         * The counters live in this task, so a new task starts both at zero.
         */
        private int readyTicks = 0;
        private int overTicks = 0;

        public GameTickTask(GameCanvas gameCanvas)
        {
            game = gameCanvas;
        }

        public final void run()
        {
            if (GameCanvas.inputEnabled && GameCanvas.atCenter && !game.isGameOver && GameCanvas.screenState == GameCanvas.stateGame)
            {
                // nothing to count while the game is running
            }
            else if (game.isGameOver)
            {
                overTicks++;
                if (overTicks == 30)
                {
                    overTicks = 0;
                    if (FullScreenAd.adImage != null)
                    {
                        GameCanvas.screenState = GameCanvas.stateAd;
                    }
                    else
                    {
                        GameCanvas.screenState = GameCanvas.stateScore;
                    }
                    game.midlet.checkRateMe();

                    game.isGameOver = false;
                    game.ballMode = 2;
                }
            }
            else if (GameCanvas.isReadyState && GameCanvas.screenState == GameCanvas.stateGame)
            {
                readyTicks++;
                System.out.println("Ready" + readyTicks);
                if (readyTicks == 30)
                {
                    GameCanvas.isReadyState = false;
                    GameCanvas.inputEnabled = true;
                    GameCanvas.atCenter = true;
                    readyTicks = 0;
                }
            }
            game.repaintNow();
        }
    }
