package ralnenix;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.util.Enumeration;
import java.util.Vector;

/**
 *  Rendering routines for the Canvas which displays the Ralnenix's keyboard.
 */
public class KeyboardRenderer {
	// white key width in pixels
	public final static int KEY_WIDTH = 37;
	// general key height
	public final static int KEY_HEIGHT = 255;
	public final static int STATE_OFF = 0;
	public final static int STATE_ON = 1;
	public final static int STATE_WAIT = 2;
	private static Color [] blackKeyColors = {Color.black, new Color(204,153,0), new Color(204,51,0)};
	private static Color [] whiteKeyColors = {Color.white, new Color(153,102,0),new Color(204,51,0)};
	private static Image whiteKeyHourglassImage, blackKeyHourglassImage;
	private static int hourglassWidth, hourglassHeight;
	public static void setWhiteKeyHourglassImage(Image hg, int width, int height){
		whiteKeyHourglassImage = hg;
		hourglassWidth=width;
		hourglassHeight=height;
	}
	public static void setBlackKeyHourglassImage(Image hg, int width, int height){
		blackKeyHourglassImage = hg;
		hourglassWidth=width;
		hourglassHeight=height;
	}

	// key hit areas, cached for the last scale and offsets used
	private static double cachedScale = -1;
	private static int cachedOffsetX = -1;
	private static int cachedOffsetY = -1;
	private static Vector cachedKeyEntries = new Vector();

	//// private local utility functions

	private static Rectangle keyBounds(double scale, int offsetX, int offsetY, int whiteKey){
		return new Rectangle( ((int)(scale*whiteKey*KEY_WIDTH)) + offsetX,offsetY, (int)(scale*KEY_WIDTH),(int)(scale*KEY_HEIGHT) );
	}
	private static void drawWhiteKey(Graphics graphics, double scale, int offsetX, int offsetY, int whiteKey){
		Rectangle r = keyBounds(scale, offsetX, offsetY, whiteKey);
		graphics.setColor(Color.black);
		graphics.drawRect(r.x,r.y,r.width,r.height);
	}
	private static Rectangle sharpKeyBounds(double scale, int offsetX, int offsetY, int whiteKey){
		return new Rectangle( ((int)(scale*((whiteKey*KEY_WIDTH)+22))) + offsetX,offsetY, (int)(scale*30),(int)(scale*133) );
	}
	private static void drawBlackKey(Graphics graphics, double scale, int offsetX, int offsetY, int whiteKey){
		Rectangle r = sharpKeyBounds(scale, offsetX, offsetY, whiteKey);
		graphics.setColor(Color.black);
		graphics.fillRoundRect(r.x,r.y,r.width,r.height,4,4);
	}

	// public static api functions

	/**
	 *  Render the keyboard: 12 white keys with black keys over them.
	 *@param  graphics The graphics component to render to, which is set up already.
	 *@param  scale the 0-1 value of the size
	 *@param  offsetX the top left hand side to render it at
	 *@param  offsetY the top left hand side to render it at
	 */
	public static void drawKeyboard(Graphics graphics, double scale, int offsetX, int offsetY){
		if (graphics==null) return;
		// draw 12 white keys
		for (int i=0; i<12; i++)
		drawWhiteKey(graphics,scale,offsetX,offsetY,i);

		// draw black keys over those
		for (int i=0; i<12; i++)
		drawBlackKey(graphics,scale,offsetX,offsetY,i);
	}
	/**
	 *  Which key was clicked? Translate the point clicked to a keyIndex in the internal convention.
	 *
	 *@param  x point clicked
	 *@param  y point clicked
	 *@return      The translated point - an index into our key representation, or -1
	 */
	public static int whichKeyIndexWasClicked(int x, int y, double scale, int offsetX, int offsetY){
		if ((cachedScale!=scale) || (cachedOffsetY!=offsetY) || (cachedOffsetX!=offsetX)){
				cachedScale=scale;
				cachedOffsetX=offsetX;
				cachedOffsetY=offsetY;
				cachedKeyEntries = new Vector();
				for (int i=0; i<12; i++){
					// add sharps first so whites don't cover them up
					KeyEntry keyEntry = new KeyEntry(i*2+1,sharpKeyBounds(scale, offsetX, offsetY, i));
					cachedKeyEntries.addElement(keyEntry);
				}
				for (int i=0; i<12; i++){
					KeyEntry keyEntry = new KeyEntry(i*2,keyBounds(scale, offsetX, offsetY, i));
					cachedKeyEntries.addElement(keyEntry);
				}
			}
		int result=-1;
		for (Enumeration i = cachedKeyEntries.elements(); i.hasMoreElements();){
			KeyEntry ke = (KeyEntry)(i.nextElement());
			if (ke.contains(x,y)){
				result=ke.getKeyIndex();
				break;
			}
		}
		return result;
	}

	/**
	 *  Tint one key - used to indicate on/off mainly.
	 *@param  graphics graphics to render to
	 *@param  scale
	 * @param offsetX
	 * @param offsetY
	 * 
	 *@param  keyIndex even indices are white keys, odd indices black keys.
	 *@param  tintReason on, off, and wait colors are selected by the value of tintReason
	 */
	public static void tintKey(Graphics graphics, double scale, int offsetX, int offsetY, int keyIndex, int tintReason){
		Rectangle r=null;
		if (keyIndex%2==0){
			// white key
			r=keyBounds(scale, offsetX, offsetY, keyIndex/2);
			// draw subrect
			final Color tintC = whiteKeyColors[tintReason];
			graphics.setColor(tintC);
			final int x = r.x+1;
			final int y = (int)(r.y+133*scale);
			final int width = r.width-1;
			final int height = (int)(r.height-(133*scale));
			graphics.fillRect(x,y,width,height);
			// sharp area tint
			final int xoffset;
			final int widoffset;
			if (keyIndex==0){
				xoffset=r.x+1;
				widoffset=(int)(22*scale-1);
			}
			else{
				xoffset=r.x+15;
				widoffset=r.width-30;
			}
			graphics.fillRect(xoffset,r.y+1,widoffset, r.height-1);
		}
		else{
			// black key
			r=sharpKeyBounds(scale, offsetX, offsetY, keyIndex/2);
			graphics.setColor(blackKeyColors[tintReason]);
			graphics.fillRoundRect(r.x+1,r.y+1,r.width-2,r.height-2,5,5);
		}
	}

	// Remembers where the edit mark was last drawn so it can be cleared.
	private static Graphics mostRecentGraphics=null;

	private static int markedY;
	public static void resetMostRecentGraphics(){mostRecentGraphics=null;}
	private static void clearMarkArea(){
		if (mostRecentGraphics==null)return;
		mostRecentGraphics.setColor(Ralnenix.gray);
		mostRecentGraphics.fillRect(0,0,888,markedY);
		mostRecentGraphics.fillRect(0,KEY_HEIGHT+markedY+1,888,10);
	}
	public static void markKeyForEditing(Graphics graphics, double scale, int offsetX, int offsetY, int keyIndex, Color markColor){
		int xoffset;
		int yoffset;
		Rectangle r=null;
		clearMarkArea();
		mostRecentGraphics=graphics;
		markedY=offsetY;
		if (keyIndex%2==0){
			r=keyBounds(scale, offsetX, offsetY, keyIndex/2);
			xoffset=r.x; yoffset=r.height+12;
			graphics.setColor(markColor);
			graphics.fillRoundRect(xoffset,yoffset,r.width,3,4,4);
		}
		else{
			r=sharpKeyBounds(scale, offsetX, offsetY, keyIndex/2);
			xoffset=r.x;  yoffset=offsetY/2-1;
			graphics.setColor(markColor);
			graphics.fillRoundRect(xoffset,yoffset,r.width,3,4,4);
		}


			}

	/**
	 *  Draw the waiting indicator on a key.
	 *@param  graphics
	 *@param  keyIndex
	 */
	public static void drawHourglass(Graphics graphics, double scale, int offsetX, int offsetY, int keyIndex, ImageObserver o){
		if ((whiteKeyHourglassImage==null) || (blackKeyHourglassImage==null))return;
		Rectangle r=null;
		Image desiredImage = null;
		double yfactor = .35;
		if (keyIndex%2==0){
			// white key
			r=keyBounds(scale, offsetX, offsetY, keyIndex/2);
			yfactor=.7;
			desiredImage=whiteKeyHourglassImage;
		}
		else{
			r=sharpKeyBounds(scale, offsetX, offsetY, keyIndex/2);
			desiredImage=blackKeyHourglassImage;
			}
		graphics.drawImage(desiredImage, r.x+(r.width-hourglassWidth)/2,(int)(r.height*yfactor), o);
	}
	public static void drawMappedKey(Graphics graphics, double scale, int offsetX, int offsetY, int keyIndex, char keyChar, int whiteOnBlack){
		if (keyChar==0) return;
		Rectangle r=null;
		Color clearColor=null;
		Color drawColor=null;
		if (keyIndex%2==0){ // white
			r=keyBounds(scale, offsetX, offsetY, keyIndex/2);
			clearColor=Color.black;
			drawColor=Color.white;
			if (whiteOnBlack==1)clearColor=Color.white;
		}
		else{ // black
			r=sharpKeyBounds(scale, offsetX, offsetY, keyIndex/2);
			clearColor=Color.white;
			if (whiteOnBlack==1) clearColor=Color.black;
			drawColor=Color.black;
		}
		graphics.setFont(RalnenixTop.sansSerif12Bold);
		FontMetrics fm = graphics.getFontMetrics(RalnenixTop.sansSerif12);
		String str = keyChar+"";
		int textWidth = fm.stringWidth(str);
		int x = r.x + (r.width-textWidth)/2;
		int y = r.height-10;
		graphics.setColor(drawColor);
		graphics.setColor(clearColor);
		graphics.drawString(str,x,y);
	}

	public static void drawPartial(Graphics graphics, double scale, int offsetX, int offsetY, int keyIndex, double partialValue, int whiteOnBlack){
		Rectangle r=null;
		Color clearColor=null;
		Color drawColor=null;
		if (keyIndex%2==0){ // white
			r=keyBounds(scale, offsetX, offsetY, keyIndex/2);
			clearColor=Color.black;
			if (whiteOnBlack==1)clearColor=Color.white;
			drawColor=Color.white;
		}
		else{ // black
			r=sharpKeyBounds(scale, offsetX, offsetY, keyIndex/2);
			clearColor=Color.white;
			if (whiteOnBlack==1) clearColor=Color.black;
			drawColor=Color.black;
		}
		graphics.setFont(RalnenixTop.sansSerif10);
		FontMetrics fm = graphics.getFontMetrics(RalnenixTop.sansSerif10);
		String str = ((int)(partialValue*10))/10.0+"";
		int textWidth = fm.stringWidth(str);
		int x = r.x + (r.width-textWidth)/2;
		int y = r.height-40;
		graphics.setColor(drawColor);
		graphics.setColor(clearColor);
		graphics.drawString(str,x,y);
	}

	public static void main(String[] args){return;}
}
