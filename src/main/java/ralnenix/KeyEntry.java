package ralnenix;

import java.awt.Rectangle;

/**
 *  A key's index and the area of the keyboard where a click hits it.
 */
public class KeyEntry {
	private int keyIndex;
	private Rectangle bounds;
	public KeyEntry(int keyIndex, Rectangle bounds){
		this.keyIndex = keyIndex;
		this.bounds = bounds;
	}
	public boolean contains(int x, int y){
		return bounds.contains(x, y);
	}
	public int getKeyIndex(){
		return keyIndex;
	}
}
