package MelnoVio;

import java.util.TimerTask;

final class RedrawTask
extends TimerTask {
    private GameScreen screen;

    public RedrawTask(GameScreen screen) {
        this.screen= screen;
    }

    public final void run() {
       //Updating the screen of the game frame by frame. using the bellow function
        //It will show a visual animation to the user
    	screen.loadingSprite.nextFrame();
        ++screen.loadingFrame;
        screen.textX -= screen.screenWidth / 12;
        if (screen.loadingFrame >= 30) {
            if (screen.allowSkip) {
            	screen.midlet.initRateMe();
            } else {
            	screen.midlet.quit();
            }
            screen.stopTimer();
        }
    	
        screen.repaint();
        screen.serviceRepaints();
    	
    }
}
