/*
 * Shows one key's values in a grid of labelled fields plus an accent editor, and turns each
 * entered value into a command for the program's CommandDispatcher. setRalnenix and
 * setKeySelectForEditListener must both be called before setKeyID, because setKeyID reads the
 * key's job and then calls the listener. Each field's lambda reads ralnenix and keyID only when a
 * value is entered, so edits go to the key shown last.
 */
package ralnenix;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
 *  The key editor: shows a key's values and sends a command for each one edited.
 */
public class RalnenixKeyControlPanel extends Panel {
    private Ralnenix ralnenix;
    private int keyID;
    private KeySelectForEditListener keySelectForEditListener;
    private AccentEditorPanel accentEditorPanel = new AccentEditorPanel();
    private TextField partial, gain, pan, attackRate, releaseRate, sustain;
    private TextField mappedKey = new TextField(2);

    public RalnenixKeyControlPanel() {
        super(new BorderLayout());
        Panel fields = new Panel(new GridLayout(0, 2));
        // A new partial also redraws the accent curve with (int) v beats; for example, 3.7 gives 3
        // beats.
        partial = Ralnenix.addNumberField(fields, "Partial", 1, v -> {
            send(new PartialCommand(ralnenix, keyID, v));
            accentEditorPanel.setKey(ralnenix, keyID, (int) v);
        });
        gain = Ralnenix.addNumberField(fields, "Gain", 0, v -> send(new GainCommand(ralnenix, keyID, v)));
        pan = Ralnenix.addNumberField(fields, "Pan", 0, v -> send(new PanCommand(ralnenix, keyID, v)));
        // Attack and release share RateCommand and are told apart by index 0 and index 1.
        attackRate = Ralnenix.addNumberField(fields, "Attack rate", 0, v -> send(new RateCommand(ralnenix, keyID, 0, v)));
        releaseRate = Ralnenix.addNumberField(fields, "Release rate", 0, v -> send(new RateCommand(ralnenix, keyID, 1, v)));
        sustain = Ralnenix.addNumberField(fields, "Sustain", 0, v -> send(new SustainCommand(ralnenix, keyID, v)));
        mappedKey.addActionListener(e -> {
            // Only the first character is mapped, and an empty field sends nothing.
            if (mappedKey.getText().length() > 0) send(new KeyMapCommand(ralnenix, keyID, mappedKey.getText().charAt(0)));
        });
        fields.add(new Label("Mapped key"));
        fields.add(mappedKey);
        add(fields, BorderLayout.CENTER);
        add(accentEditorPanel, BorderLayout.SOUTH);
    }

    public void setRalnenix(Ralnenix ralnenix) {
        this.ralnenix = ralnenix;
    }

    public void setKeySelectForEditListener(KeySelectForEditListener keySelectForEditListener) {
        this.keySelectForEditListener = keySelectForEditListener;
    }

    /** Shows the values of a key and tells the KeySelectForEditListener. */
    public void setKeyID(int keyID) {
        this.keyID = keyID;
        RalnenixKeyMusicJob job = ralnenix.getRalnenixKeyMusicJob(keyID);
        partial.setText("" + job.getPostedPartial());
        gain.setText("" + job.getGain());
        pan.setText("" + job.getPan());
        attackRate.setText("" + job.getAttackRate());
        releaseRate.setText("" + job.getReleaseRate());
        sustain.setText("" + job.getSustain());
        // A mapped key of char 0 means no key is mapped, so the field is left empty.
        mappedKey.setText((job.getMappedKey() == 0) ? "" : "" + job.getMappedKey());
        // The curve gets as many beats as the truncated posted partial, the same count that
        // entering a partial gives.
        accentEditorPanel.setKey(ralnenix, keyID, (int) job.getPostedPartial());
        keySelectForEditListener.notifyKeySelectedForEdit(ralnenix, keyID);
    }

    private void send(RalnenixCommand command) {
        RalnenixTop.commandDispatcher.receiveCommand(command);
    }
}
