/*
 * Handles the closing of the frame that holds the applet by stopping the applet, hiding and
 * disposing the frame, then ending the JVM.
 */
package ralnenix;

import com.softsynth.jsyn.AppletFrame;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Stop the ralnenixApplet, close its frame and exit.
 *
 */
final class AppletFrameCloseListener extends WindowAdapter {
	final RalnenixApplet ralnenixApplet;
   final  AppletFrame frame;
	AppletFrameCloseListener(RalnenixApplet ralnenixApplet,AppletFrame frame) {
      this.ralnenixApplet= ralnenixApplet;
      this.frame=frame;
	}
	@Override
	public void windowClosing(WindowEvent e) {
		// Any exception skips the remaining steps silently, including the exit.
		try {
			ralnenixApplet.stop();
			frame.setVisible(false);
			frame.dispose();
			System.exit(0);
		} catch (Exception e1) {}
	}
;}
