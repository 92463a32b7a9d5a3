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
	AppletFrameCloseListener(RalnenixApplet capp_ralnenixApplet,AppletFrame cframe) {
      ralnenixApplet= capp_ralnenixApplet;
      frame=cframe;
	}
	@Override
	public void windowClosing(WindowEvent e) {
		try {
			ralnenixApplet.stop();
			frame.setVisible(false);
			frame.dispose();
			System.exit(0);
		} catch (Exception e1) {}
	}
;}
