package ralnenix.synthnotes;

import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthNote;

/**
 * The note that a key plays: its frequency, amplitude, pan and envelope rate are ports, set at the
 * native time that the note starts; stage 0 starts the attack, stage 1 the release.
 */
public class RalnenixSynthNote extends SynthNote {
    public SynthInput frequency = new SynthInput();
    public SynthInput amplitude = new SynthInput();
    public SynthInput pan = new SynthInput();
    public SynthInput rate = new SynthInput();
}
