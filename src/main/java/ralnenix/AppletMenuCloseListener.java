package ralnenix;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AppletMenuCloseListener extends WindowAdapter {
   final RalnenixApplet ralnenixApplet;
	AppletMenuCloseListener(RalnenixApplet capp_ralnenixApplet) {
		ralnenixApplet=capp_ralnenixApplet;
	}
	@Override
	public void windowClosing(WindowEvent e) {
		ralnenixApplet.popupWindow.removeAll();
		ralnenixApplet.popupWindow.setVisible(false);
	}
}
