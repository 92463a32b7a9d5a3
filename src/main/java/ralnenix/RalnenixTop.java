package ralnenix;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jsyn.Synth;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import ralnenix.synthnotes.RalnenixSynthNote;

/**
 * The standalone program: its main window shows the Ralnenix's keyboard, with buttons that
 * open the control frame, the play view and the archive selector.
 */
public class RalnenixTop extends Frame {
	public static final Font sansSerif10 = new Font("SansSerif", Font.PLAIN, 10);
	public static final Font sansSerif10Bold = new Font("SansSerif", Font.BOLD, 10);
	public static final Font sansSerif12 = new Font("SansSerif", Font.PLAIN, 12);
	public static final Font sansSerif12Bold = new Font("SansSerif", Font.BOLD, 12);

	/**
	 * These three are set by startRalnenix; the constructor and firstFrame read them, so
	 * startRalnenix must run before either.
	 */
	static MappedKeyDispatcher mappedKeyDispatcher;
	static CommandDispatcher commandDispatcher;
	static Ralnenix ralnenix;
	private static KeyboardView playView;
	private static Frame ralnenixKeyControlFrame;
	private static RalnenixKeyControlPanel ralnenixKeyControlPanel;

	public static MappedKeyDispatcher getMappedKeyDispatcher(){
		return mappedKeyDispatcher;
	}

	/** The synth notes of ralnenix.synthnotes, as the SynthNotePanel offers them. */
	static Vector synthNotes(){
		Vector synthNotes = new Vector();
		synthNotes.addElement(new ClassNameNiceName(RalnenixSynthNote.class.getName(), "Ralnenix note"));
		return synthNotes;
	}

	/**
	 *  What both starts do: the engine, the MappedKeyDispatcher (before the Ralnenix, so that
	 * its key jobs register with it), the CommandDispatcher, the Ralnenix and the hourglass.
	 */
	static Ralnenix startRalnenix(){
		Synth.startEngine(0);
		mappedKeyDispatcher = new MappedKeyDispatcher();
		commandDispatcher = new CommandDispatcher();
		ralnenix = new Ralnenix(0, commandDispatcher);
		// blank placeholders: the hourglass art is missing
		BufferedImage hourglass = new BufferedImage(16, 24, BufferedImage.TYPE_INT_RGB);
		Graphics g = hourglass.getGraphics();
		g.setColor(Ralnenix.gray);
		g.fillRect(0, 0, 16, 24);
		KeyboardRenderer.setWhiteKeyHourglassImage(hourglass, 16, 24);
		KeyboardRenderer.setBlackKeyHourglassImage(hourglass, 16, 24);
		return ralnenix;
	}

	RalnenixTop(){
		super("Ralnenix");
		KeyboardCanvas keyboardCanvas = new KeyboardCanvas(ralnenix, commandDispatcher);
		// The listener sits on both the canvas and the frame, so mapped keys work whichever of
		// them has the focus.
		keyboardCanvas.addKeyListener(mappedKeyDispatcher);
		addKeyListener(mappedKeyDispatcher);
		Panel buttons = new Panel();
		Button controls = new Button("Controls");
		controls.addActionListener(e -> firstFrame().setVisible(true));
		buttons.add(controls);
		Button play = new Button("Play view");
		play.addActionListener(e -> secondFrame().setVisible(true));
		buttons.add(play);
		Button archive = new Button("Archive");
		// Each press makes a new ArchiveSelectorFrame; earlier ones are not reused.
		archive.addActionListener(e -> new ArchiveSelectorFrame().setVisible(true));
		buttons.add(archive);
		add(keyboardCanvas, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		addWindowListener(new TopFinishListener(this));
		// The listeners are added only once, here, so secondFrame must keep handing out one play
		// view.
		firstFrame().addWindowListener(new TopFirstFrameHideListener(this));
		secondFrame().addWindowListener(new TopSecondFrameHideListener(this));
		pack();
	}

	/** Stops the Ralnenix's cycle. */
	void finish(){
		ralnenix.finish();
	}

	/** The control frame. */
	static Frame firstFrame(){
		return ralnenix.getRalnenixControlFrame();
	}

	/** The play view, listening to the Ralnenix's notes. */
	static Frame secondFrame(){
		// The play view is made and registered as a play listener once; later calls return the
		// same frame and add no second listener.
		if (playView==null){
			playView = new KeyboardView();
			playView.setTitle("Ralnenix play view");
			ralnenix.addRalnenixPlayListener(playView);
		}
		return playView;
	}

	public static RalnenixKeyControlPanel getRalnenixKeyControlPanel(){
		if (ralnenixKeyControlPanel==null) ralnenixKeyControlPanel = new RalnenixKeyControlPanel();
		return ralnenixKeyControlPanel;
	}

	public static Frame getRalnenixKeyControlFrame(){
		if (ralnenixKeyControlFrame==null){
			ralnenixKeyControlFrame = new Frame();
			ralnenixKeyControlFrame.add(getRalnenixKeyControlPanel());
			ralnenixKeyControlFrame.addWindowListener(new WindowAdapter(){
				public void windowClosing(WindowEvent e){
					// Closing only hides the frame, so the same frame and panel come back next
					// time.
					ralnenixKeyControlFrame.setVisible(false);
				}
			});
		}
		return ralnenixKeyControlFrame;
	}

	public static void main(String[] args){
		startRalnenix();
		new RalnenixTop().setVisible(true);
		// pingState sends the whole state through the dispatcher (495 commands in the model test)
		// before launch starts the cycle.
		ralnenix.pingState();
		ralnenix.launch(JMSL.now());
	}
}
