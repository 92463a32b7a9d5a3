/*
 * Builds the applet window from a keyboard and a menu button. The frames that the menu opens are
 * made up front but shown only on request. init wires key input to the shared mapped key
 * dispatcher and queues the Ralnenix's whole state. start and stop launch and finish the
 * Ralnenix's cycle, so the queued commands run only once start has been called. main runs the
 * applet inside a JSyn AppletFrame.
 */
package ralnenix;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jsyn.AppletFrame;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Frame;
import java.awt.GridLayout;

/**
 * The applet form of the instrument: it shows the Ralnenix's keyboard and a button that opens
 * a menu of the control frame, two play frames and the archive selector.
 */
public class RalnenixApplet extends Applet {
	Ralnenix ralnenix;
	Frame popupWindow;
	KeyboardView firstPlayFrame;
	KeyboardView secondPlayFrame;

	public void init(){
		ralnenix = RalnenixTop.startRalnenix();
		KeyboardCanvas keyboardCanvas = new KeyboardCanvas(ralnenix, RalnenixTop.commandDispatcher);
		// Listening on both the canvas and the applet lets typed keys reach the dispatcher
		// whichever of the two has focus.
		keyboardCanvas.addKeyListener(RalnenixTop.mappedKeyDispatcher);
		addKeyListener(RalnenixTop.mappedKeyDispatcher);
		add(keyboardCanvas);
		popupWindow = new Frame("Ralnenix menu");
		popupWindow.setLayout(new GridLayout(0,1));
		popupWindow.addWindowListener(new AppletMenuCloseListener(this));
		Button menu = new Button("Menu");
		menu.addActionListener(e -> openMenu());
		add(menu);
		firstPlayFrame = new KeyboardView();
		firstPlayFrame.addWindowListener(new PlayListenerCloseListener(this));
		secondPlayFrame = new KeyboardView();
		secondPlayFrame.addWindowListener(new PlayListenerCloseListener(this));
		// This builds the control frame now, so its hide listener is in place before the frame is
		// first shown.
		controlFrameOf(this).addWindowListener(new ControlFrameHideListener(this));
		// The state commands wait until start launches the cycle.
		ralnenix.pingState();
	}

	/** Fills the menu, unless it is filled already, and shows it. */
	void openMenu(){
		// Buttons are added only on the first open; reopening the menu shows the same ones.
		if (popupWindow.getComponentCount()==0){
			addMenuButton("Controls", () -> controlFrameOf(this).setVisible(true));
			addMenuButton("Play view 1", () -> showPlayFrame(firstPlayFrame));
			addMenuButton("Play view 2", () -> showPlayFrame(secondPlayFrame));
			addMenuButton("Archive", () -> {
				ArchiveSelectorFrame archiveSelectorFrame = new ArchiveSelectorFrame();
				archiveSelectorFrame.addWindowListener(new FrameDisposeListener(this, archiveSelectorFrame));
				archiveSelectorFrame.setVisible(true);
			});
			popupWindow.pack();
		}
		popupWindow.setVisible(true);
	}
	private void addMenuButton(String label, Runnable action){
		Button button = new Button(label);
		button.addActionListener(e -> action.run());
		popupWindow.add(button);
	}
	/** Shows a play frame, listening to the Ralnenix's notes. */
	private void showPlayFrame(KeyboardView playFrame){
		// The frame is added as a listener only while hidden, so clicking again on a shown frame
		// does not register it twice.
		if (!playFrame.isVisible()) ralnenix.addRalnenixPlayListener(playFrame);
		playFrame.setVisible(true);
	}

	public void start(){
		ralnenix.launch(JMSL.now());
	}

	public void stop(){
		ralnenix.finish();
	}

	static Frame controlFrameOf(RalnenixApplet ralnenixApplet){
		return ralnenixApplet.ralnenix.getRalnenixControlFrame();
	}

	public static void main(String[] args){
		RalnenixApplet ralnenixApplet = new RalnenixApplet();
		AppletFrame frame = new AppletFrame("Ralnenix", ralnenixApplet);
		frame.addWindowListener(new AppletFrameCloseListener(ralnenixApplet, frame));
		frame.setVisible(true);
	}
}
