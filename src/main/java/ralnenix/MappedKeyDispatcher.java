/*
 * Forwards AWT key presses and releases to every listener added, in the order they were added.
 * Each is passed as the typed character stamped with JMSL.now(). The dispatcher keeps no key
 * state, so a listener sees each press and release separately.
 */
package ralnenix;

import com.softsynth.jmsl.JMSL;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
 *  Hands the keys typed into the program's windows to the MappedKeyPressListeners.
 */
public class MappedKeyDispatcher extends KeyAdapter {
    private Vector listeners = new Vector();

    public void addMappedKeyPressListener(MappedKeyPressListener l) {
        listeners.addElement(l);
    }

    /**
     * Uses getKeyChar, so a key with no character reaches listeners as KeyEvent.CHAR_UNDEFINED.
     */
    public void keyPressed(KeyEvent e) {
        for (Enumeration en = listeners.elements(); en.hasMoreElements();)
            ((MappedKeyPressListener) en.nextElement()).notifyMappedKeyPressed(JMSL.now(), e.getKeyChar());
    }

    public void keyReleased(KeyEvent e) {
        for (Enumeration en = listeners.elements(); en.hasMoreElements();)
            ((MappedKeyPressListener) en.nextElement()).notifyMappedKeyReleased(JMSL.now(), e.getKeyChar());
    }
}
