/*
 * Starts the applet through its main and finds it inside its AppletFrame. A click on key 0 must
 * turn that key on. The four menu buttons must open the control frame, both play frames and the
 * archive selector, and closing each window must hide it, dispose the selector, empty the popup
 * and detach both play frames from key 0's job. Finally the AppletFrame is closed, and a key
 * turned on afterwards must stay off, which shows the cycle has stopped.
 */
package ralnenix;

import static org.junit.Assert.*;

import com.softsynth.jsyn.AppletFrame;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

/** The applet, started by its main in its AppletFrame under a display. */
public class RalnenixAppletTest {
    /**
     * Sends the close-box event, so the window's own listeners decide whether it hides, disposes
     * or exits.
     */
    static void close(Window window) {
        window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
    }

    @Test
    public void appletPlaysAndItsMenuOpensEachWindowThatClosesAsItsListenerSays() throws Exception {
        RalnenixApplet.main(new String[0]);
        AppletFrame appletFrame = null;
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof AppletFrame) appletFrame = (AppletFrame) frame;
        }
        RalnenixApplet applet = (RalnenixApplet) appletFrame.getComponent(0);
        RalnenixTopTest.poll(() -> applet.isShowing());
        // Point 28,230 hits key 0, and the poll that follows waits until the cycle executes the
        // key command.
        RalnenixTopTest.click(applet.getComponent(0), 28, 230, 0);
        RalnenixTopTest.poll(() -> applet.ralnenix.getRalnenixKeyMusicJob(0).getState());

        RalnenixTopTest.press(applet, "Menu");
        assertTrue(applet.popupWindow.isVisible());
        assertEquals(4, applet.popupWindow.getComponentCount());
        // An ActionEvent carrying each button's label fires its listener without a real click.
        for (int i = 0; i < 4; i++) {
            Button button = (Button) applet.popupWindow.getComponent(i);
            button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
        }
        Frame controls = RalnenixApplet.controlFrameOf(applet);
        ArchiveSelectorFrame archive = null;
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof ArchiveSelectorFrame) archive = (ArchiveSelectorFrame) frame;
        }
        for (Window window : new Window[] {controls, applet.firstPlayFrame, applet.secondPlayFrame, archive}) {
            assertTrue(window.isVisible());
        }
        // The key job's private list is read by reflection; its two entries are the two play
        // frames, and it empties once they close.
        Vector<?> playListeners = (Vector<?>) readField(applet.ralnenix.getRalnenixKeyMusicJob(0), "playListeners");
        assertEquals(2, playListeners.size());

        close(applet.firstPlayFrame);
        close(applet.secondPlayFrame);
        close(controls);
        close(archive);
        close(applet.popupWindow);
        for (Window window : new Window[] {controls, applet.firstPlayFrame, applet.secondPlayFrame, applet.popupWindow}) {
            assertFalse(window.isVisible());
        }
        assertFalse("disposed", archive.isDisplayable());
        assertEquals(0, applet.popupWindow.getComponentCount());
        assertTrue("the play frames listen no more", playListeners.isEmpty());

        // This close must not call System.exit, because closeKeepingTheRun would then throw and
        // fail the test.
        RalnenixTopTest.closeKeepingTheRun(appletFrame);
        assertFalse("disposed", appletFrame.isDisplayable());
        RalnenixTopTest.send(new KeyCommand(applet.ralnenix, 20, true));
        // The key command was sent after the close, so its job staying off after 2.5 s shows
        // nothing runs queued commands any more.
        Thread.sleep(2500);
        assertFalse("the applet is stopped", applet.ralnenix.getRalnenixKeyMusicJob(20).getState());
    }

    static Object readField(Object o, String name) throws Exception {
        Field field = o.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(o);
    }
}
