/*
 * Hides and disposes the stored frame when a window reports it is closing; the applet reference is
 * kept but not used here.
 */
package ralnenix;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

class FrameDisposeListener extends WindowAdapter {
   final JFrame frame;
   final RalnenixApplet ralnenixApplet;
   FrameDisposeListener(RalnenixApplet ralnenixApplet,JFrame frame) {
      this.ralnenixApplet=ralnenixApplet;
      this.frame=frame;
   }
	@Override
	public void windowClosing(WindowEvent e) {
		frame.setVisible(false);
		frame.dispose();
	}
}
