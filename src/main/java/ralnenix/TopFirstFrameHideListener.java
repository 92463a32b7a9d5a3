/*
 * Closing the watched window only hides the frame returned by the static RalnenixTop.firstFrame();
 * the stored reference is not used.
 */
package ralnenix;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TopFirstFrameHideListener extends WindowAdapter {
   final RalnenixTop ralnenixTop;
	TopFirstFrameHideListener(RalnenixTop ralnenixTop) {
	   this.ralnenixTop=ralnenixTop;
	}
	@Override
	public void windowClosing(WindowEvent e) {
		RalnenixTop.firstFrame().setVisible(false);
	}
}
