/*
 * When the watched window closes, calls finish on the top-level object, then stops the JSyn engine
 * and ends the JVM.
 */
package ralnenix;

import com.softsynth.jsyn.Synth;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class TopFinishListener extends WindowAdapter {
   final RalnenixTop ralnenixTop;
 	TopFinishListener(RalnenixTop ralnenixTop) {
		this.ralnenixTop=ralnenixTop;
	}
	@Override
	public void windowClosing(WindowEvent e) {
		ralnenixTop.finish();
		Synth.stopEngine();
		System.exit(0);
	}
};
