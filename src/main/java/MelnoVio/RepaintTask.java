/*
 * Timer task that asks the given MenuScreen2 to repaint each time its timer fires.
 */
package MelnoVio;

import java.util.TimerTask;

final class RepaintTask
        extends TimerTask {

    private MenuScreen2 canvas;

    public RepaintTask(MenuScreen2 canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        canvas.repaint();
    }
}
