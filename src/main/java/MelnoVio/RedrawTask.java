package MelnoVio;

import java.util.TimerTask;

final class RedrawTask
extends TimerTask {
    private GameScreen screen;

    public RedrawTask(GameScreen midlet) {
        this.screen= midlet;
    }

    public final void run() {
       //Updating the screen of the game frame by frame. using the bellow function
        //It will show a visual animation to the user
    	screen.animation.nextFrame();
        ++screen.ticks;
        screen.scrollX -= screen.speed / 12;
        if (screen.ticks >= 30) {
            if (screen.reverse) {
            	screen.controller.advance();
            } else {
            	screen.controller.retreat();
            }
            screen.update();
        }
    	
        screen.repaint();
        screen.serviceRepaints();
    	
    }
}
