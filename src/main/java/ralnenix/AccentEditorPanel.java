package ralnenix;

import java.awt.Panel;

/**
 *  Shows a key's accents, one value in 0..1 for each beat of the cycle, on an
 * AccentCurveCanvas, and sends an AccentEditCommand for each value edited there.
 */
class AccentEditorPanel extends Panel {
    private AccentCurveCanvas accentCurveCanvas = new AccentCurveCanvas(this, 240, 80);
    private Ralnenix ralnenix;
    private int keyID;

    AccentEditorPanel() {
        add(accentCurveCanvas);
    }

    /** Shows the accents of a key of as many beats as the partial. */
    void setKey(Ralnenix ralnenix, int keyID, int beats) {
        this.ralnenix = ralnenix;
        this.keyID = keyID;
        double[] accents = ralnenix.getRalnenixKeyMusicJob(keyID).getAccents();
        double[] values = new double[beats];
        for (int i = 0; i < beats; i++) {
            values[i] = (i < accents.length) ? accents[i] : 0.5;
        }
        accentCurveCanvas.setValues(values);
        accentCurveCanvas.repaint();
    }

    void elementEdited(int index, double value) {
        accentCurveCanvas.setValue(index, value);
        accentCurveCanvas.repaint();
        RalnenixTop.commandDispatcher.receiveCommand(new AccentEditCommand(ralnenix, keyID, index, value));
    }
}
