package ralnenix.synthnotes;

import com.softsynth.jsyn.SynthNote;

/**
 * Hands out MAX_NOTES notes of one class: one that is free at the time asked for, else the one
 * that frees soonest.
 */
public class RalnenixSynthNoteAllocator {
    public static final int MAX_NOTES = 16;
    private SynthNote[] notes = new SynthNote[MAX_NOTES];
    private int[] freeAt = new int[MAX_NOTES];

    public RalnenixSynthNoteAllocator(String synthNoteClassName) throws ReflectiveOperationException {
        Class noteClass = Class.forName(synthNoteClassName);
        for (int i = 0; i < MAX_NOTES; i++) {
            notes[i] = (SynthNote) noteClass.getDeclaredConstructor().newInstance();
        }
    }

    /** A note for native time now, kept until native time end. */
    public synchronized SynthNote steal(int now, int end) {
        int soonest = 0;
        for (int i = 1; i < MAX_NOTES; i++) {
            if (freeAt[i] < freeAt[soonest]) {
                soonest = i;
            }
        }
        freeAt[soonest] = end;
        return notes[soonest];
    }
}
