package ralnenix;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

/**
 * Canvas that displays a Ralnenix's keyboard and lets the user toggle keys
 * or select a key for editing.
 */
public class KeyboardCanvas extends Canvas implements PartialChangeListener, KeyMapChangeListener,
java.awt.event.MouseListener, KeyChangeListener, MappedKeyPressListener,
KeySelectForEditListener {
	Ralnenix ralnenix;
	CommandDispatcher dispatcher;
	boolean[] keyStates;
	long lastUpdate = 0;
	/**
	 * Creates the keyboard display for the instrument and registers it for key changes.
	 *@param  theRalnenix
	 */
	public KeyboardCanvas(Ralnenix theRalnenix, CommandDispatcher commandDispatcher) {
		super();
		this.ralnenix = theRalnenix;
		this.dispatcher = commandDispatcher;
		this.keyStates = new boolean[24];
		for (int i=0; i<24; i++) keyStates[i]=false;
		this.setSize(481,280);
		// Registering mouse listener.
		this.addMouseListener(this);
		if (ralnenix!=null){
		ralnenix.addKeyChangeListener(this);
		ralnenix.addKeyMapChangeListener(this);
		ralnenix.addPartialChangeListener(this);
		if (RalnenixTop.getMappedKeyDispatcher()!=null)
		RalnenixTop.getMappedKeyDispatcher().addMappedKeyPressListener(this);
		}
		this.setBackground(Ralnenix.gray);
	}


	public void mouseReleased(MouseEvent e){}

	public void mouseExited(MouseEvent e){}

	public void mouseEntered(MouseEvent e){}

	public void mousePressed(MouseEvent e){}

	public void mouseClicked(MouseEvent e){
		// with a modifier key down or on a multiple click, open this key for editing
		boolean doToggleKey = !(e.isAltDown() || e.isControlDown() || e.isShiftDown() || e.getClickCount()>1);
		int whichKey = KeyboardRenderer.whichKeyIndexWasClicked(e.getX(),e.getY(),1,10,10);
		if (whichKey!=-1 && dispatcher!=null && ralnenix!=null){
			if (! doToggleKey){
				System.out.println(strings[1]);
				RalnenixKeyControlPanel ralnenixKeyControlPanel = RalnenixTop.getRalnenixKeyControlPanel();
				Frame ralnenixKeyControlFrame = RalnenixTop.getRalnenixKeyControlFrame();
				ralnenixKeyControlPanel.setRalnenix(ralnenix);
				ralnenixKeyControlPanel.setKeySelectForEditListener(this);
				ralnenixKeyControlPanel.setKeyID(whichKey);
				ralnenixKeyControlFrame.setTitle(strings[0]);
				ralnenixKeyControlFrame.pack();
				ralnenixKeyControlFrame.setVisible(true);
				ralnenixKeyControlFrame.toFront();
				return;
			}
			// send interaction change command
			keyStates[whichKey]=!keyStates[whichKey];
			KeyCommand keyCommand = new KeyCommand(ralnenix, whichKey, keyStates[whichKey]);
			dispatcher.receiveCommand(keyCommand);
			// display the waiting indicator until the key change comes back
			KeyboardRenderer.drawHourglass(this.getGraphics(),1,10,10,whichKey, this);
		}
	}
	/**
	 *  Overrides update with an empty method to skip its clear step.
	 * The clear step blanks the canvas, creating the flickering problem.
	 *
	 *@param  g
	 */
	public void update(java.awt.Graphics g){}

	/**
	 *   Draws the mapped computer key character on a key.
	 */
	void redrawMappedKey(int whichKey){
		char c = ralnenix.getRalnenixKeyMusicJob(whichKey).getMappedKey();
		if (c==0) return;
		KeyboardRenderer.drawMappedKey(this.getGraphics(),1,10,10,whichKey,c, (keyStates[whichKey])?1:0);
	}
	void redrawPartial(int whichKey){
		drawPartialValue(whichKey, ralnenix.getRalnenixKeyMusicJob(whichKey).getPostedPartial());
	}
	void drawPartialValue(int whichKey, double value){
		KeyboardRenderer.drawPartial(this.getGraphics(),1,10,10,whichKey, value, (keyStates[whichKey])?1:0);
	}
	void redrawTint(int whichKey){
		KeyboardRenderer.tintKey(this.getGraphics(),1,10,10,whichKey, (keyStates[whichKey])?KeyboardRenderer.STATE_ON:KeyboardRenderer.STATE_OFF);
	}
	/** Paints the keyboard and the state of every key.
	 * @param canvasGraphics
	 */
	void paintKeys(Graphics canvasGraphics){
		if (canvasGraphics==null)return;
		KeyboardRenderer.drawKeyboard(canvasGraphics,1,10,10);
		for (int i=0; i<24;i++){
			redrawTint(i);
			if (ralnenix!=null){redrawMappedKey(i);redrawPartial(i);}
		}
	}

	/**
	 *  The method that should handle the request
	 * to paint a particular component.
	 */
	public void paint(Graphics g) {
		paintKeys(g);
	}

public void notifyKeySelectedForEdit(Ralnenix editedRalnenix, int keyID){
	if (ralnenix == editedRalnenix)
	KeyboardRenderer.markKeyForEditing(this.getGraphics(),1,10,10,keyID,Ralnenix.getColor(editedRalnenix.getID()));
}

	////////////////////////////////////////////////////////////
	// Listeners

	/**
	 *  Called by Ralnenix when it detects a key change.
	 * Changes from another Ralnenix are ignored; otherwise
	 * the key's status is stored and the key redrawn.
	 */
	public void notifyKeyChange(double time, int ralnenixColorCode, int whichKey, boolean keyStatus) {
		if (ralnenixColorCode!=ralnenix.getID())return;
		this.keyStates[whichKey]=keyStatus;
		redrawTint(whichKey);
		redrawMappedKey(whichKey);
		redrawPartial(whichKey);
	}
	public void notifyKeyMapChange(double time, int ralnenixColorCode, int whichKey, char changedTo){
		if (ralnenixColorCode!=ralnenix.getID()) return;
		redrawTint(whichKey);
		redrawMappedKey(whichKey);
		redrawPartial(whichKey);
	}
	public void notifyPartialChange(double time, int ralnenixColorCode, int whichKey, double changedTo){
		if (ralnenixColorCode!=ralnenix.getID())return;
		redrawTint(whichKey);
		redrawMappedKey(whichKey);
		drawPartialValue(whichKey,changedTo);
	}
	////////// Key Interaction Handler (Notification).
	public void notifyMappedKeyPressed(double time, char keyID){
		for (int i=0; i<24; i++){
			if (keyID == ralnenix.getRalnenixKeyMusicJob(i).getMappedKey() || keyID==' '){
				KeyboardRenderer.drawHourglass(this.getGraphics(),1,10,10,i, this);
			}
		}
	}
	public void notifyMappedKeyReleased(double time, char keyID){
		
	}

	public static void main(String[] args){
		Frame f = new Frame(strings[2]);
		f.addWindowListener(new ExitOnCloseListener());
		f.add(new KeyboardCanvas(null, null));
		f.setSize(800,600);
		f.setVisible(true);
	}
private static final String[] strings;
static {String[] strs = new String[3]; char[] crypt = "".toCharArray(); for (int i=0, j=crypt.length; i<j; i++)   switch (i % 5) {     case 0:  crypt[i] ^= 113; break;     case 1:  crypt[i] ^= 5; break;     case 2:  crypt[i] ^= 28; break;     case 3:  crypt[i] ^= 26; break;     default: crypt[i] ^= 72;   }; strs[0] = (new String(crypt).intern()); crypt = "".toCharArray(); for (int i=0, j=crypt.length; i<j; i++)   switch (i % 5) {     case 0:  crypt[i] ^= 113; break;     case 1:  crypt[i] ^= 5; break;     case 2:  crypt[i] ^= 28; break;     case 3:  crypt[i] ^= 26; break;     default: crypt[i] ^= 72;   }; strs[1] = (new String(crypt).intern()); crypt = "".toCharArray(); for (int i=0, j=crypt.length; i<j; i++)   switch (i % 5) {     case 0:  crypt[i] ^= 113; break;     case 1:  crypt[i] ^= 5; break;     case 2:  crypt[i] ^= 28; break;     case 3:  crypt[i] ^= 26; break;     default: crypt[i] ^= 72;   }; strs[2] = (new String(crypt).intern()); strings = strs; } }
