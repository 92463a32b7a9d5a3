/*
 * Starts the standalone program once for the class, finds its main window and keyboard canvas,
 * records its notes and sets tempo 120. The tests then drive the program as a user would,
 * dispatching clicks, key presses, action, item and window events, and check the model and the
 * screen pixels. They run in name order because they share one running program, and
 * windowsCloseAsTheirListenersSay, last by name, closes it. RalnenixAppletTest reuses the static
 * helpers.
 */
package ralnenix;

import static org.junit.Assert.*;

import com.softsynth.jmsl.JMSL;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The standalone program, started by its main under a display; the last test closes it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RalnenixTopTest {
    /**
     * Shared by every test and set once by start.
     */
    static RalnenixTop top;
    static KeyboardCanvas canvas;
    static Ralnenix ralnenix;
    static RalnenixTest.Notes notes = new RalnenixTest.Notes();

    @BeforeClass
    public static void start() throws Exception {
        RalnenixTop.main(new String[0]);
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof RalnenixTop) top = (RalnenixTop) frame;
        }
        canvas = (KeyboardCanvas) top.getComponent(0);
        ralnenix = RalnenixTop.ralnenix;
        ralnenix.addRalnenixPlayListener(notes);
        // Tempo 120 gives a 0.5 s cycle, and awaitCycle makes sure it is in force before any test
        // runs.
        send(new TempoCommand(ralnenix, 120));
        awaitCycle();
    }

    static void send(RalnenixCommand command) {
        RalnenixTop.commandDispatcher.receiveCommand(command);
    }

    /** Waits until the Ralnenix starts its next cycle and returns that cycle's time. */
    static double awaitCycle() throws InterruptedException {
        CountDownLatch started = new CountDownLatch(1);
        double[] cycleTime = new double[1];
        // The command is not immediate, so it waits in the dispatcher until a cycle starts, and
        // the time it receives is that cycle's start.
        RalnenixCommand cycle = new RalnenixCommand() {
            public void execute(double time) {
                cycleTime[0] = time;
                started.countDown();
            }
        };
        // This ties the command to the Ralnenix whose cycle must execute it.
        cycle.setRalnenix(ralnenix);
        send(cycle);
        // Five seconds spans many 0.5 s cycles, and a timeout fails the test.
        assertTrue(started.await(5, TimeUnit.SECONDS));
        return cycleTime[0];
    }

    static void poll(BooleanSupplier condition) throws InterruptedException {
        // Checks every 10 ms and fails once 5 s pass with the condition still false.
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("in time", System.currentTimeMillis() < end);
        }
    }

    static Color pixel(Component c, int x, int y) {
        try {
            // Robot reads the real screen, so the component must be showing and uncovered; its
            // on-screen location turns local into screen coordinates.
            return new Robot().getPixelColor(c.getLocationOnScreen().x + x, c.getLocationOnScreen().y + y);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void click(Component c, int x, int y, int modifiers) {
        // Dispatched straight to the component as a single click, with modifiers such as
        // SHIFT_DOWN_MASK choosing an edit click.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), modifiers, x, y, 1, false));
    }

    static void press(Component c, String label) {
        for (Component b : ((Container) c).getComponents()) {
            // Recurses through the whole tree and fires every Button with that label.
            if (b instanceof Button && ((Button) b).getLabel().equals(label)) b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
            if (b instanceof Container) press(b, label);
        }
    }

    static TextField field(Container c, String label) {
        Component[] components = c.getComponents();
        for (int i = 0; i < components.length; i++) {
            // Relies on each field directly following its label in the same container.
            if (components[i] instanceof Label && ((Label) components[i]).getText().equals(label)) return (TextField) components[i + 1];
            TextField found = (components[i] instanceof Container) ? field((Container) components[i], label) : null;
            if (found != null) return found;
        }
        return null;
    }

    static void enter(TextField field, String text) {
        field.setText(text);
        field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, text));
    }

    static void type(char c) {
        KeyEvent e = new KeyEvent(top, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.getExtendedKeyCodeForChar(c), c);
        // Calls the main window's key listeners directly, which include the MappedKeyDispatcher,
        // so keyboard focus does not matter.
        for (KeyListener l : top.getKeyListeners()) l.keyPressed(e);
    }

    /** Closes a window; a System.exit that its listener calls throws, and the test run goes on. */
    static void closeKeepingTheRun(Window window) {
        // Every permission passes except exit, which throws with its status so the caller can
        // check it.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission permission) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
        } finally {
            // Removed in finally, so later tests and the runner's own exit are unaffected.
            System.setSecurityManager(null);
        }
    }

    static RalnenixKeyMusicJob job(int keyID) {
        return ralnenix.getRalnenixKeyMusicJob(keyID);
    }

    @Test
    public void archiveKeepsTheCommandsAndBringsThemBack() throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), "ralnenix-test-archive");
        // Starts with no file, so the line checks see only this run.
        file.delete();
        ArchiveSelectorFrame frame = new ArchiveSelectorFrame();
        JTextField name = (JTextField) frame.getContentPane().getComponent(0);
        JButton submit = (JButton) frame.getContentPane().getComponent(1);
        JButton clear = (JButton) frame.getContentPane().getComponent(2);
        // A blank name is refused, and archiveName stays null.
        name.setText("  ");
        submit.doClick();
        assertNull(frame.archiveName);

        name.setText(file.getPath());
        // Naming the archive writes the whole state first, more than the 24 × 8 key commands, then
        // each command sent, as tab-separated lines.
        submit.doClick();
        send(new KeyCommand(ralnenix, 10, true));
        send(new KeyCommand(ralnenix, 12, true));
        send(new TempoCommand(ralnenix, 150));
        poll(() -> job(12).getState());
        List<String> lines = Files.readAllLines(file.toPath());
        assertTrue("opened with the whole state", lines.size() > 24 * 8);
        assertTrue(lines.containsAll(List.of("2\t10\ttrue", "2\t12\ttrue", "1\t150.0")));

        // After Clear nothing more is written, so the file length must not change.
        clear.doClick();
        long length = file.length();
        send(new KeyCommand(ralnenix, 10, false));
        send(new KeyCommand(ralnenix, 12, false));
        send(new TempoCommand(ralnenix, 120));
        poll(() -> !job(12).getState());
        assertEquals(length, file.length());

        name.setText(file.getPath());
        // Entering the name again replays the file at once: keys 10 and 12 come back on, and tempo
        // 150 gives time stretch 60 / 150 = 0.4.
        name.postActionEvent();
        assertTrue(job(10).getState() && job(12).getState());
        assertEquals(0.4, ralnenix.getTimeStretch(), 1e-9);
        assertEquals("read back, not written again", length, file.length());
        // Clears and deletes the archive, so later tests run without one.
        clear.doClick();
        file.delete();
    }

    @Test
    public void bareKeyboardShows() throws Exception {
        // KeyboardCanvas.main opens its own frame holding only a keyboard, told apart from top by
        // identity.
        KeyboardCanvas.main(new String[0]);
        Frame bare = null;
        for (Frame frame : Frame.getFrames()) {
            if (frame != top && frame.getComponentCount() > 0 && frame.getComponent(0) instanceof KeyboardCanvas) bare = frame;
        }
        Component keyboard = bare.getComponent(0);
        // Point 28,200 must read white and 46,50 black once the keyboard is painted.
        poll(() -> keyboard.isShowing() && Color.white.equals(pixel(keyboard, 28, 200)));
        assertEquals(Color.black, pixel(keyboard, 46, 50));
        bare.dispose();
    }

    @Test
    public void clickedKeyShowsTheHourglassThenPlaysIntoThePlayView() throws Exception {
        // Moved aside so it does not cover the keyboard whose pixels are read.
        Frame playView = RalnenixTop.secondFrame();
        playView.setLocation(500, 0);
        press(top, "Play view");
        assertTrue(playView.isVisible());
        // Clicking just after a cycle start leaves most of a cycle in which the waiting key shows
        // the gray placeholder hourglass.
        awaitCycle();
        click(canvas, 28, 230, 0);
        Thread.sleep(50);
        assertEquals(Ralnenix.gray, pixel(canvas, 28, 190));
        poll(() -> job(0).getState());
        poll(() -> new Color(153, 102, 0).equals(pixel(canvas, 28, 190)));
        Component bars = playView.getComponent(0);
        // Key 0's colour then appears in the play view's bars at 7,70.
        poll(() -> Ralnenix.getColor(0).equals(pixel(bars, 7, 70)));
        click(canvas, 28, 230, 0);
        poll(() -> !job(0).getState());
    }

    @Test
    public void controlFrameSendsTempoBaseFrequencyMyhillRatioAndSynthNote() throws Exception {
        Frame controls = RalnenixTop.firstFrame();
        controls.setLocation(900, 400);
        press(top, "Controls");
        assertTrue(controls.isVisible());
        Object allocator = ralnenix.instrument.allocator;
        // Tempo 240 gives the 0.25 s stretch asserted below.
        enter(field(controls, "Tempo"), "240");
        enter(field(controls, "Base frequency"), "50");
        enter(field(controls, "Myhill ratio"), "3");
        // The synth note checkbox is second in the frame's second panel, and the item event fires
        // its listener.
        Checkbox synthNote = (Checkbox) ((Container) controls.getComponent(1)).getComponent(1);
        synthNote.dispatchEvent(new ItemEvent(synthNote, ItemEvent.ITEM_STATE_CHANGED, synthNote, ItemEvent.SELECTED));
        send(new KeyCommand(ralnenix, 7, true));
        awaitCycle();
        // Cleared after the cycle that runs the queued commands, so every note kept uses the new
        // values.
        notes.clear();
        Thread.sleep(1000);
        send(new KeyCommand(ralnenix, 7, false));
        assertEquals(0.25, ralnenix.getTimeStretch(), 1e-9);
        assertNotSame(allocator, ralnenix.instrument.allocator);
        double first = 0, last = 0;
        for (double[] note : notes.toArray(new double[0][])) {
            if (note[1] != 7) continue;
            // Key 7 has partial 8, so base 50 gives 400.
            assertEquals(400, note[3], 1e-9);
            if (first == 0) first = note[2];
            last = note[2];
        }
        assertNotEquals("Myhill ratio 3 spreads the delays", first, last, 1e-6);
        // A ratio near 1 and tempo 120 give later tests their usual timing.
        enter(field(controls, "Myhill ratio"), "1.00001");
        enter(field(controls, "Tempo"), "120");
    }

    @Test
    public void keyEditorEditsTheKey() throws Exception {
        Frame editor = RalnenixTop.getRalnenixKeyControlFrame();
        editor.setLocation(600, 400);
        // A shift-click edits key 4 instead of toggling it, and its partial 5 shows as 5.0.
        click(canvas, 102, 230, InputEvent.SHIFT_DOWN_MASK);
        assertTrue(editor.isVisible());
        assertFalse("an edit click toggles nothing", job(4).getState());
        assertEquals("5.0", field(editor, "Partial").getText());
        Thread.sleep(50);
        assertEquals("marked for editing", Ralnenix.getColor(0), pixel(canvas, 102, 268));

        // Partial 3 also resizes the accent curve to three beats.
        enter(field(editor, "Partial"), "3");
        enter(field(editor, "Gain"), "0.8");
        // The empty and non-number gain entries leave gain at 0.8, as the amplitudes checked below
        // show.
        enter(field(editor, "Gain"), "");
        enter(field(editor, "Gain"), "loud");
        enter(field(editor, "Pan"), "0.5");
        enter(field(editor, "Attack rate"), "2");
        enter(field(editor, "Release rate"), "3");
        enter(field(editor, "Sustain"), "0.25");
        enter(field(editor, "Mapped key"), "z");
        Component accents = ((Container) RalnenixTop.getRalnenixKeyControlPanel().getComponent(1)).getComponent(0);
        Thread.sleep(300); // the curve is painted with its three beats
        // A drag at x 120 of the 240-wide curve falls in beat 1 of three, and y 60 of 80 sets it
        // to 0.25, the value asserted below.
        accents.dispatchEvent(new MouseEvent(accents, MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(), 0, 120, 60, 0, false));
        send(new KeyCommand(ralnenix, 4, true));
        // Notes from this cycle start up to two starts later fill two cycles of 3 notes, 6 in all.
        double from = awaitCycle();
        awaitCycle();
        double to = awaitCycle();
        send(new KeyCommand(ralnenix, 4, false));
        assertEquals('z', job(4).getMappedKey());
        int played = 0;
        for (double[] note : notes.toArray(new double[0][])) {
            if (note[1] != 4 || note[0] < from || note[0] >= to) continue;
            // Frequency is the new partial 3 times the job's base frequency.
            assertEquals(3 * job(4).baseFrequency, note[3], 1e-9);
            assertEquals((played % 3 == 1) ? 0.25 * 0.8 : 0.5 * 0.8, note[4], 1e-9);
            // Sustain 0.25 scales the note's duration held in note[2].
            assertEquals(0.25 * note[2], note[5], 1e-5);
            assertEquals(2, note[6], 0);
            assertEquals(3, note[7], 0);
            assertEquals(0.5, note[8], 0);
            played++;
        }
        assertEquals(6, played);
    }

    @Test
    public void mappedKeyTogglesItsKeyAndSpaceTurnsEveryKeyOff() throws Exception {
        send(new KeyMapCommand(ralnenix, 9, 'w'));
        send(new KeyCommand(ralnenix, 11, true));
        // Waits until the map and key 11's on command have both executed.
        poll(() -> job(9).getMappedKey() == 'w' && job(11).getState());
        // The mapped 'w' toggles key 9 on, and a space then turns every key off, including 11.
        type('w');
        poll(() -> job(9).getState());
        type(' ');
        poll(() -> !job(9).getState() && !job(11).getState());
    }

    @Test
    public void windowsCloseAsTheirListenersSay() throws Exception {
        // These three frames must only hide when closed.
        Frame[] hiding = {RalnenixTop.firstFrame(), RalnenixTop.secondFrame(), RalnenixTop.getRalnenixKeyControlFrame()};
        for (Frame frame : hiding) {
            frame.setVisible(true);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            assertFalse(frame.isVisible());
        }
        try {
            // Closing the main window calls System.exit(0), which arrives here as the
            // SecurityException.
            closeKeepingTheRun(top);
            fail("the program exits");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        }
        // Sent after the close; the key stays off because finish has stopped the cycle that runs
        // queued commands.
        send(new KeyCommand(ralnenix, 20, true));
        Thread.sleep(1500);
        assertFalse("the cycle is finished", job(20).getState());
    }
}
