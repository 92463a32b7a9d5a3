/*
 * Shows play events from the instruments as colored marks on a grid canvas inside its own window,
 * using a private EventScheduler that the constructor starts and stop() halts. Each play
 * notification posts two timed PlayEvents for one cell: one in the player's color at the play
 * time, then a white one later at the same place.
 */
package ralnenix;

import com.softsynth.jmsl.EventScheduler;
import com.softsynth.jmsl.JMSL;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;

public class KeyboardView extends Frame implements RalnenixPlayListener {
	BarGridCanvas canvas;
	EventScheduler scheduler = new EventScheduler();
	public KeyboardView() {
		scheduler.start();
		canvas = new BarGridCanvas();
		canvas.setSize(360,330);
		add( canvas );
	}
	public void setVisible(boolean b){
		super.setVisible(b);
		setSize(370,360);
		canvas.repaint();
		if(b)validate();
	}
	public void stop() {
		scheduler.stop();
	}
	public void notifyPlay(double time, double timeOffsetScale, int ralnenixColor, int kID, double[] playParams){
		Graphics gra = canvas.getGraphics();
		if (gra==null){System.out.println(message); return;}
		double nowTime = JMSL.realTime();
		double eventDur = time-nowTime;
		// skip events whose time has already passed
		if (eventDur<0.0){
			return;
		}

		// Action.
			int h = (int)(75*ralnenixColor*1.1+(75-75*playParams[2]) );
			int w = kID*15;
			
			// The white event comes playParams[3] times timeOffsetScale after the colored one, and
			// both are shifted by the clock advance.
			double onset2 = time + (playParams[3] * timeOffsetScale );
			scheduler.post( new PlayEvent(time+JMSL.clock.getAdvance(),gra, w, h, 15, (int)(75*playParams[2] + 1), Ralnenix.getColor(ralnenixColor)) );
			scheduler.post( new PlayEvent(onset2+JMSL.clock.getAdvance(),gra, w, h, 15, (int)(75*playParams[2] + 1), Color.white) );
	}

private static final String message;
static {char[] crypt_12 = "".toCharArray(); for (int i=0, j=crypt_12.length; i<j; i++)   switch (i % 5) {     case 0:  crypt_12[i] ^= 125; break;     case 1:  crypt_12[i] ^= 68; break;     case 2:  crypt_12[i] ^= 72; break;     case 3:  crypt_12[i] ^= 9; break;     default: crypt_12[i] ^= 10;   }; message = (new String(crypt_12).intern()); }

}
