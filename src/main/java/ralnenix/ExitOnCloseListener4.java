package ralnenix;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ExitOnCloseListener4 extends WindowAdapter {
	@Override
	public void windowClosing(WindowEvent e) {
		   System.exit(0);
		}
};
