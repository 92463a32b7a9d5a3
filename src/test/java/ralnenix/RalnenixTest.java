/*
 * Drives a Ralnenix with its own CommandDispatcher, apart from the standalone program, and records
 * its notes through a Notes listener. The tests check that immediate commands run on receipt while
 * others wait for a cycle start. They also check that notes begin on whole cycles and split each
 * cycle evenly by partial, that tempo sets the cycle length, that a synth note command replaces
 * the allocator and resets its panel, that pingState sends one command per value, and how the
 * allocator picks notes.
 */
package ralnenix;

import static org.junit.Assert.*;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jsyn.SynthNote;

import java.awt.Checkbox;
import java.util.Vector;

import org.junit.Test;

import ralnenix.synthnotes.RalnenixSynthNote;
import ralnenix.synthnotes.RalnenixSynthNoteAllocator;

/** The instrument's model: commands, the cycle, the key jobs and their notes. */
public class RalnenixTest {
    /** Keeps each note played: its time, key, then its duration, frequency, amplitude, sustain, attack and release rates and pan. */
    static class Notes extends Vector<double[]> implements RalnenixPlayListener {
        /**
         * The time stretch and rID are dropped; the seven play parameters follow the time and key.
         */
        public void notifyPlay(double time, double timeStretch, int rID, int kID, double[] playParams) {
            double[] note = new double[9];
            note[0] = time;
            note[1] = kID;
            System.arraycopy(playParams, 0, note, 2, 7);
            add(note);
        }
    }

    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh dispatcher,
     * Ralnenix and note list.
     */
    CommandDispatcher dispatcher = new CommandDispatcher();
    Ralnenix ralnenix = new Ralnenix(0, dispatcher);
    Notes notes = new Notes();

    @Test
    public void keyPlaysItsPartialFromTheNextCycleUntilTurnedOff() throws Exception {
        // Each cycle lasts 0.4 s, and the asserts below divide by it.
        ralnenix.setTimeStretch(0.4);
        ralnenix.addRalnenixPlayListener(notes);
        double start = JMSL.now();
        ralnenix.launch(start);
        Thread.sleep(500);
        double sent = JMSL.now();
        // These commands are queued together, so gain 0.8, accent 0.25 on beat 1 and base 100 are
        // all in force from the first note, which therefore comes after sent.
        dispatcher.receiveCommand(new GainCommand(ralnenix, 2, 0.8));
        dispatcher.receiveCommand(new AccentEditCommand(ralnenix, 2, 1, 0.25));
        dispatcher.receiveCommand(new BaseFrequencyCommand(ralnenix, 100));
        dispatcher.receiveCommand(new KeyCommand(ralnenix, 2, true));
        Thread.sleep(1000);
        dispatcher.receiveCommand(new KeyCommand(ralnenix, 2, false));
        Thread.sleep(1000);
        ralnenix.finish();

        double first = notes.get(0)[0];
        assertTrue(first > sent);
        // For example, a first note at start + 1.2 gives 3.0 cycles; a whole number shows that
        // notes begin on a cycle start.
        double cycles = (first - start) / 0.4;
        assertEquals(Math.round(cycles), cycles, 1e-6);
        assertTrue(notes.size() >= 6);
        // Key 2 has partial 3, so each cycle holds 3 notes 0.4/3 s apart, and the off command also
        // takes effect at a cycle start.
        assertEquals("whole cycles of 3 notes", 0, notes.size() % 3);
        for (int i = 0; i < notes.size(); i++) {
            double[] note = notes.get(i);
            assertEquals(2, note[1], 0);
            assertEquals(first + i * 0.4 / 3, note[0], 1e-4);
            // Frequency is partial times base, here 3 × 100.
            assertEquals(300, note[3], 1e-9);
            // Amplitude is accent times gain: the edited beat 1 gives 0.25 × 0.8 = 0.2, and the
            // other beats keep accent 0.5, giving 0.4.
            assertEquals((i % 3 == 1) ? 0.25 * 0.8 : 0.5 * 0.8, note[4], 1e-9);
        }
    }

    @Test
    public void immediateCommandsExecuteAtOnceAndOthersAtTheCycle() {
        // Sustain applies on receipt, but pan waits until executeWaitingCommands runs it, as a
        // cycle start would.
        RalnenixKeyMusicJob job = ralnenix.getRalnenixKeyMusicJob(4);
        dispatcher.receiveCommand(new SustainCommand(ralnenix, 4, 0.9));
        dispatcher.receiveCommand(new PanCommand(ralnenix, 4, -1));
        assertEquals(0.9, job.getSustain(), 0);
        assertEquals(0, job.getPan(), 0);
        dispatcher.executeWaitingCommands(ralnenix, JMSL.now());
        assertEquals(-1, job.getPan(), 0);
    }

    @Test
    public void tempoCommandSetsTheCycleLength() throws Exception {
        ralnenix.addRalnenixPlayListener(notes);
        dispatcher.receiveCommand(new KeyCommand(ralnenix, 0, true));
        // Key 0 plays one note per cycle, so tempo 300 gives 60 / 300 = 0.2 s between notes.
        dispatcher.receiveCommand(new TempoCommand(ralnenix, 300));
        ralnenix.launch(JMSL.now());
        Thread.sleep(1000);
        ralnenix.finish();
        assertTrue(notes.size() >= 3);
        for (int i = 1; i < notes.size(); i++) {
            assertEquals(0.2, notes.get(i)[0] - notes.get(i - 1)[0], 1e-6);
        }
    }

    @Test
    public void synthNoteCommandRepatchesAndTellsThePanel() {
        SynthNotePanel panel = new SynthNotePanel(RalnenixTop.synthNotes());
        panel.setRalnenix(ralnenix);
        // Component 1 is the checkbox of the one synth note offered; clearing it first shows that
        // the command sets it back.
        Checkbox checkbox = (Checkbox) panel.getComponent(1);
        checkbox.setState(false);
        // The old allocator is kept so that identity shows it was replaced.
        RalnenixSynthNoteAllocator allocator = ralnenix.instrument.allocator;
        dispatcher.receiveCommand(new SynthNoteCommand(ralnenix, RalnenixSynthNote.class.getName()));
        dispatcher.executeWaitingCommands(ralnenix, JMSL.now());
        assertNotSame(allocator, ralnenix.instrument.allocator);
        assertTrue(checkbox.getState());
    }

    @Test
    public void pingStateSendsTheWholeState() {
        Vector<RalnenixCommand> sent = new Vector<>();
        // Overriding receiveCommand records what pingState sends instead of executing it.
        CommandDispatcher recording = new CommandDispatcher() {
            public void receiveCommand(RalnenixCommand command) {
                sent.add(command);
            }
        };
        Ralnenix pinged = new Ralnenix(0, recording);
        pinged.setTimeStretch(0.5);
        pinged.setGain(0, 0, 3, 0.7);
        pinged.setKey(0, 0, 5, true);
        pinged.pingState();
        // tempo, base frequency, Myhill ratio; for each key: key, partial, pan, gain, 2 rates,
        // sustain, mapped key and one accent for each beat
        assertEquals(3 + 24 * 8 + 300, sent.size());
        // Time stretch 0.5 s goes out as tempo 60 / 0.5 = 120.
        assertEquals(120, ((TempoCommand) sent.get(0)).getTempo(), 1e-9);
        for (RalnenixCommand command : sent) {
            if (command instanceof GainCommand && ((GainCommand) command).getKeyID() == 3) {
                assertEquals(0.7, ((GainCommand) command).getGain(), 0);
            }
            if (command instanceof KeyCommand) {
                // Only key 5 was set on, so every other KeyCommand carries false.
                assertEquals(((KeyCommand) command).getKeyID() == 5, ((KeyCommand) command).getState());
            }
        }
    }

    @Test
    public void allocatorHandsOutFreeNotesElseTheOneThatFreesSoonest() throws Exception {
        // Every slot starts with freeAt 0, and the strict less-than keeps the lowest index on
        // ties, so sixteen steals take slots 0 to 15 once each, freeing at 100 to 115.
        RalnenixSynthNoteAllocator allocator = new RalnenixSynthNoteAllocator(RalnenixSynthNote.class.getName());
        Vector<SynthNote> busy = new Vector<>();
        for (int i = 0; i < RalnenixSynthNoteAllocator.MAX_NOTES; i++) {
            SynthNote note = allocator.steal(0, 100 + i);
            assertFalse(busy.contains(note));
            busy.add(note);
        }
        // Slot 0 frees soonest, at 100, so it is returned at time 50 and then holds until 500;
        // slot 1, at 101, becomes the soonest.
        assertSame(busy.get(0), allocator.steal(50, 500));
        assertSame(busy.get(1), allocator.steal(105, 600));
    }
}
