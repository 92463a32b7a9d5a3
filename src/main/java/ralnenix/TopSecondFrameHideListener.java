/*
 * Closing the watched window only hides the frame returned by the static
 * RalnenixTop.secondFrame(); the stored reference is not used.
 */
package ralnenix;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TopSecondFrameHideListener extends WindowAdapter {
   final RalnenixTop ralnenixTop;
	TopSecondFrameHideListener(RalnenixTop ralnenixTop) {
       this.ralnenixTop=ralnenixTop;
	}
	@Override
	public void windowClosing(WindowEvent e) {
	    RalnenixTop.secondFrame().setVisible(false);
	}
}
