/*
 * Hides whichever of the control frame or the two play frames is closing, matched against the
 * event source.
 */
package ralnenix;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PlayListenerCloseListener extends WindowAdapter {
   final RalnenixApplet ralnenixApplet;
   PlayListenerCloseListener(RalnenixApplet ralnenixApplet) {
      this.ralnenixApplet=ralnenixApplet;
   }
	@Override
	public void windowClosing(WindowEvent e) {
		Object o = e.getSource();
		// The checks are independent, so a source that matches none of the three frames is
		// ignored.
		if(o == ralnenixApplet.ralnenix.getRalnenixControlFrame()) {
			ralnenixApplet.ralnenix.getRalnenixControlFrame().setVisible(false);
		}
		if(o == ralnenixApplet.firstPlayFrame)
		{
			// Play frames are also removed from the play listeners before they are hidden; the
			// control frame is only hidden.
			ralnenixApplet.ralnenix.removeRalnenixPlayListener(ralnenixApplet.firstPlayFrame);
			ralnenixApplet.firstPlayFrame.setVisible(false);
		}
		if(o ==ralnenixApplet.secondPlayFrame)
		{
			ralnenixApplet.ralnenix.removeRalnenixPlayListener(ralnenixApplet.secondPlayFrame);
			ralnenixApplet.secondPlayFrame.setVisible(false);
		}
	}
}
