/*
 * Runs a repeating cycle that owns 24 key jobs, all playing through one shared instrument.
 * Commands from the dispatcher change it only through its setters. Of these setters, just the key
 * state, base frequency and Myhill ratio keep a value here; the others only fan out to their
 * listeners, which hold that state. pingState resends the stored values as queued commands and
 * then asks each added pingable to do the same, so a new archive begins with the whole state. The
 * control frame, built on first request, turns typed numbers into commands too, so they take
 * effect at the next cycle like any other change.
 */
package ralnenix;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.MusicJob;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Enumeration;
import java.util.Vector;
import java.util.function.DoubleConsumer;

import ralnenix.synthnotes.RalnenixSynthNote;
import ralnenix.synthnotes.RalnenixSynthNoteAllocator;

/**
 * The instrument: 24 keys, key n playing partial n of the base frequency, n times a cycle.
 * Its cycle is a MusicJob: each cycle runs the commands that wait for it, then launches every
 * key that is on. Its setters are what the commands call; each tells its listeners.
 */
public class Ralnenix extends MusicJob implements StatePingable {
	public static final Color gray = new Color(204,204,204);
	/**
	 * Colours are picked by id modulo 4, so id 5 gets colors[1]. An id must not be negative, since
	 * % keeps the sign and would give a negative index.
	 */
	private static final Color[] colors = {new Color(204,51,0), new Color(0,102,204), new Color(0,153,51), new Color(153,0,153)};
	public static Color getColor(int id){
		return colors[id % colors.length];
	}

	/**
	 * Sent as rID by every command executed on this Ralnenix.
	 */
	private int id;
	private CommandDispatcher commandDispatcher;
	/**
	 * The array index is the kID that commands carry. A kID outside 0..23 throws in setKey and
	 * getRalnenixKeyMusicJob.
	 */
	private RalnenixKeyMusicJob[] keyJobs = new RalnenixKeyMusicJob[24];
	/**
	 * Shared by all key jobs, so repatch swapping its allocator changes the notes of every key at
	 * once.
	 */
	RalnenixInstrument instrument = new RalnenixInstrument();
	/**
	 * The length of one cycle in JMSL time. Tempo is shown and sent as 60/timeStretch, so 1.0
	 * means tempo 60 and 0.5 means 120.
	 */
	private double timeStretch = 1.0;
	private double baseFrequency = 80;
	private double myhillRatio = 1.00001;
	private String synthNoteClassName = RalnenixSynthNote.class.getName();
	/**
	 * Created on the first call to getRalnenixControlFrame and reused after that.
	 */
	private Frame ralnenixControlFrame;

	private Vector keyChangeListeners = new Vector();
	private Vector keyMapChangeListeners = new Vector();
	private Vector partialChangeListeners = new Vector();
	private Vector panChangeListeners = new Vector();
	private Vector gainChangeListeners = new Vector();
	private Vector rateChangeListeners = new Vector();
	private Vector sustainChangeListeners = new Vector();
	private Vector accentChangeListeners = new Vector();
	private Vector myhillRatioChangeListeners = new Vector();
	private Vector baseFrequencyChangeListeners = new Vector();
	private Vector synthNoteChangeListeners = new Vector();
	/**
	 * Other StatePingables whose state pingState sends out after this Ralnenix's own.
	 */
	private Vector pingables = new Vector();

	public Ralnenix(int id, CommandDispatcher commandDispatcher){
		this.id = id;
		this.commandDispatcher = commandDispatcher;
		// Makes the cycle repeat for as long as the job runs.
		setRepeats(Integer.MAX_VALUE);
		for (int i=0; i<24; i++){
			// The last argument counts from 1 while key indices count from 0: key 0 gets 1 and key
			// 23 gets 24.
			keyJobs[i] = new RalnenixKeyMusicJob(this, commandDispatcher, i, i+1);
			keyJobs[i].setInstrument(instrument);
		}
		// Runs before any listener can be added, so the instrument has an allocator before the
		// first launch. No one hears this first notification.
		repatch();
	}

	public int getID(){
		return id;
	}
	public RalnenixKeyMusicJob getRalnenixKeyMusicJob(int keyID){
		return keyJobs[keyID];
	}
	public double getTimeStretch(){
		return timeStretch;
	}
	public void setTimeStretch(double timeStretch){
		this.timeStretch = timeStretch;
	}

	/** One cycle: the commands that wait for it, then every key that is on. */
	public double repeat(double time){
		// Waiting commands run first, so a key switched on by one of them is launched in this same
		// cycle.
		commandDispatcher.executeWaitingCommands(this, time);
		for (int i=0; i<24; i++){
			// Only keys whose state is on are launched. A key that is off stays silent until a
			// KeyCommand turns it on.
			if (keyJobs[i].getState()) keyJobs[i].launch(time);
		}
		// timeStretch is read after the waiting commands ran, so a change they made already sets
		// this cycle's length.
		return time + timeStretch;
	}

	public void pingState(){
		// These commands are not immediate, so they wait for this Ralnenix's next cycle and are
		// archived as they execute. For example, timeStretch 0.5 sends tempo 120.
		commandDispatcher.receiveCommand(new TempoCommand(this, 60.0/timeStretch));
		commandDispatcher.receiveCommand(new BaseFrequencyCommand(this, baseFrequency));
		commandDispatcher.receiveCommand(new MyhillRatioCommand(this, myhillRatio));
		// Pingables are asked only after this Ralnenix has queued its own three values.
		for (Enumeration en = pingables.elements(); en.hasMoreElements();) ((StatePingable)en.nextElement()).pingState();
	}

	////////////////////////////////////////////////////////////
	// Synth notes

	public void setSynthNoteClassName(String synthNoteClassName){
		// Only stores the name; the notes change at the next repatch.
		this.synthNoteClassName = synthNoteClassName;
	}
	/** Gives the instrument notes of the chosen class and tells the SynthNoteChangeListeners. */
	public void repatch(){
		try {
			// Builds an allocator for the named class by reflection, so a bad name fails here
			// rather than at the first note.
			instrument.setAllocator(new RalnenixSynthNoteAllocator(synthNoteClassName));
		} catch (ReflectiveOperationException e) {
			// On failure, the instrument keeps its previous allocator and the listeners are not
			// told, so displays keep showing the old class.
			System.out.println(e);
			return;
		}
		// Stamped with JMSL.now(), since a repatch is not tied to any cycle time.
		for (Enumeration en = synthNoteChangeListeners.elements(); en.hasMoreElements();) ((SynthNoteChangeListener)en.nextElement()).notifySynthNoteChange(JMSL.now(), synthNoteClassName);
	}

	////////////////////////////////////////////////////////////
	// Setters that the commands call

	public void setKey(double time, int rID, int kID, boolean state){
		// The only command setter that changes a key job. rID is passed through unchecked, as in
		// every setter below.
		keyJobs[kID].setState(state);
		for (Enumeration en = keyChangeListeners.elements(); en.hasMoreElements();) ((KeyChangeListener)en.nextElement()).notifyKeyChange(time, rID, kID, state);
	}
	/**
	 * This setter and the next five keep no copy here, so pingState cannot resend their values;
	 * their state lives in the listeners.
	 */
	public void setKeyMap(double time, int rID, int kID, char mappedKey){
		for (Enumeration en = keyMapChangeListeners.elements(); en.hasMoreElements();) ((KeyMapChangeListener)en.nextElement()).notifyKeyMapChange(time, rID, kID, mappedKey);
	}
	public void setPartial(double time, int rID, int kID, double partial){
		for (Enumeration en = partialChangeListeners.elements(); en.hasMoreElements();) ((PartialChangeListener)en.nextElement()).notifyPartialChange(time, rID, kID, partial);
	}
	public void setPan(double time, int rID, int kID, double pan){
		for (Enumeration en = panChangeListeners.elements(); en.hasMoreElements();) ((PanChangeListener)en.nextElement()).notifyPanChange(time, rID, kID, pan);
	}
	public void setGain(double time, int rID, int kID, double gain){
		for (Enumeration en = gainChangeListeners.elements(); en.hasMoreElements();) ((GainChangeListener)en.nextElement()).notifyGainChange(time, rID, kID, gain);
	}
	/**
	 * index picks the entry within the key's rate values.
	 */
	public void setRate(double time, int rID, int kID, int index, double rate){
		for (Enumeration en = rateChangeListeners.elements(); en.hasMoreElements();) ((RateChangeListener)en.nextElement()).notifyRateChange(time, rID, kID, index, rate);
	}
	public void setSustain(double time, int rID, int kID, double sustain){
		for (Enumeration en = sustainChangeListeners.elements(); en.hasMoreElements();) ((SustainChangeListener)en.nextElement()).notifySustainChange(time, rID, kID, sustain);
	}
	/**
	 * index picks the beat within the key's accents.
	 */
	public void setAccent(double time, int rID, int kID, int index, double accent){
		for (Enumeration en = accentChangeListeners.elements(); en.hasMoreElements();) ((AccentChangeListener)en.nextElement()).notifyAccentChange(time, rID, kID, index, accent);
	}
	public void setMyhillRatio(double time, double myhillRatio){
		// Stored so that pingState and a control frame built later start from the current ratio.
		this.myhillRatio = myhillRatio;
		for (Enumeration en = myhillRatioChangeListeners.elements(); en.hasMoreElements();) ((MyhillRatioChangeListener)en.nextElement()).notifyMyhillRatioChange(time, myhillRatio);
	}
	public void setBaseFrequency(double time, double baseFrequency){
		// Stored so that pingState and a control frame built later start from the current
		// frequency.
		this.baseFrequency = baseFrequency;
		for (Enumeration en = baseFrequencyChangeListeners.elements(); en.hasMoreElements();) ((BaseFrequencyChangeListener)en.nextElement()).notifyBaseFrequencyChange(time, baseFrequency);
	}

	////////////////////////////////////////////////////////////
	// Listeners

	public void addKeyChangeListener(KeyChangeListener l){ keyChangeListeners.addElement(l); }
	public void addKeyMapChangeListener(KeyMapChangeListener l){ keyMapChangeListeners.addElement(l); }
	public void addPartialChangeListener(PartialChangeListener l){ partialChangeListeners.addElement(l); }
	public void addPanChangeListener(PanChangeListener l){ panChangeListeners.addElement(l); }
	public void addGainChangeListener(GainChangeListener l){ gainChangeListeners.addElement(l); }
	public void addRateChangeListener(RateChangeListener l){ rateChangeListeners.addElement(l); }
	public void addSustainChangeListener(SustainChangeListener l){ sustainChangeListeners.addElement(l); }
	public void addAccentChangeListener(AccentChangeListener l){ accentChangeListeners.addElement(l); }
	public void addMyhillRatioChangeListener(MyhillRatioChangeListener l){ myhillRatioChangeListeners.addElement(l); }
	public void addBaseFrequencyChangeListener(BaseFrequencyChangeListener l){ baseFrequencyChangeListeners.addElement(l); }
	public void addSynthNoteChangeListener(SynthNoteChangeListener l){ synthNoteChangeListeners.addElement(l); }
	public void addPingable(StatePingable p){ pingables.addElement(p); }
	/**
	 * Registered on each of the 24 key jobs rather than here, since every key reports its own
	 * notes.
	 */
	public void addRalnenixPlayListener(RalnenixPlayListener l){
		for (int i=0; i<24; i++) keyJobs[i].addRalnenixPlayListener(l);
	}
	public void removeRalnenixPlayListener(RalnenixPlayListener l){
		for (int i=0; i<24; i++) keyJobs[i].removeRalnenixPlayListener(l);
	}

	////////////////////////////////////////////////////////////
	// Control frame

	/** The frame with the tempo, base frequency, Myhill ratio and synth note controls. */
	public Frame getRalnenixControlFrame(){
		// The fields show the values at the moment the frame is built. Later commands do not
		// update them.
		if (ralnenixControlFrame==null){
			Panel controls = new Panel(new GridLayout(0,2));
			// Entered in beats per minute, so typing 120 sends a TempoCommand of 120.0.
			addNumberField(controls, "Tempo", 60.0/timeStretch, v -> commandDispatcher.receiveCommand(new TempoCommand(this, v)));
			addNumberField(controls, "Base frequency", baseFrequency, v -> commandDispatcher.receiveCommand(new BaseFrequencyCommand(this, v)));
			addNumberField(controls, "Myhill ratio", myhillRatio, v -> commandDispatcher.receiveCommand(new MyhillRatioCommand(this, v)));
			// Offers the synth note classes listed by RalnenixTop.
			SynthNotePanel synthNotePanel = new SynthNotePanel(RalnenixTop.synthNotes());
			synthNotePanel.setCommandDispatcher(commandDispatcher);
			synthNotePanel.setRalnenix(this);
			// Told directly so it shows the current class at once. It is not added as a
			// SynthNoteChangeListener here.
			synthNotePanel.notifySynthNoteChange(JMSL.now(), synthNoteClassName);
			ralnenixControlFrame = new Frame("Ralnenix controls");
			ralnenixControlFrame.add(controls, BorderLayout.NORTH);
			ralnenixControlFrame.add(synthNotePanel, BorderLayout.CENTER);
			ralnenixControlFrame.pack();
		}
		return ralnenixControlFrame;
	}
	/**
	 *  Adds a labelled field that hands its number to send when Enter is typed in it;
	 * a field that is empty or holds no number sends nothing.
	 */
	static TextField addNumberField(Container container, String label, double value, DoubleConsumer send){
		// Shows the value as Java prints a double, e.g. 80.0.
		TextField field = new TextField(""+value, 8);
		field.addActionListener(e -> {
			try {
				// Trimming lets surrounding spaces pass, so "  72 " sends 72.0. An empty field
				// makes parseDouble throw NumberFormatException, which is caught below.
				send.accept(Double.parseDouble(field.getText().trim()));
			} catch (NumberFormatException x) {
				// no number: nothing changes
			}
		});
		// The label and then the field fill one row of a two-column grid.
		container.add(new Label(label));
		container.add(field);
		return field;
	}
}
