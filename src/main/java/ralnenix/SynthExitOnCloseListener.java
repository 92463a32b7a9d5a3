/*
 * Stops the JSyn synthesis engine and then ends the JVM when the watched window starts closing.
 */
package ralnenix;

import com.softsynth.jsyn.Synth;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class SynthExitOnCloseListener extends WindowAdapter {
	@Override
	public void windowClosing(WindowEvent e) {
		   Synth.stopEngine();
           System.exit(0);
		}
};
