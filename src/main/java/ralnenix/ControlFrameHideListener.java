/*
 * Closing the watched window hides the applet's control frame, found through controlFrameOf,
 * rather than closing anything.
 */
package ralnenix;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ControlFrameHideListener extends WindowAdapter {
   final RalnenixApplet ralnenixApplet;
	ControlFrameHideListener(RalnenixApplet ralnenixApplet) {
		this.ralnenixApplet=ralnenixApplet;
	}
	@Override
	public void windowClosing(WindowEvent e) {
		RalnenixApplet.controlFrameOf(ralnenixApplet).setVisible(false);
	}
}
