/*
 * Timer task that asks the given CharacterScreen to repaint each time its timer fires.
 */
package MelnoVio;

import java.util.TimerTask;

final class PanelRepaintTask
        extends TimerTask {

    private CharacterScreen panel;

    public PanelRepaintTask(CharacterScreen panel) {
        this.panel = panel;
    }

    public final void run() {
        panel.repaint();
    }
}
