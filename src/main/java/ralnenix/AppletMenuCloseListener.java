/*
 * Closing the popup window removes all of its components and hides it, without disposing it.
 */
package ralnenix;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AppletMenuCloseListener extends WindowAdapter {
   final RalnenixApplet ralnenixApplet;
	AppletMenuCloseListener(RalnenixApplet ralnenixApplet) {
		this.ralnenixApplet=ralnenixApplet;
	}
	@Override
	public void windowClosing(WindowEvent e) {
		ralnenixApplet.popupWindow.removeAll();
		ralnenixApplet.popupWindow.setVisible(false);
	}
}
