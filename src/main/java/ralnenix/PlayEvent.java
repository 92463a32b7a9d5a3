package ralnenix;

import com.softsynth.jmsl.ScheduledEvent;

import java.awt.Color;
import java.awt.Graphics;

/**
 *  Fills a rectangle of the play view in a colour when its time comes.
 */
public class PlayEvent implements ScheduledEvent {
	private double time;
	private Graphics graphics;
	private int x, y, width, height;
	private Color color;
	public PlayEvent(double time, Graphics graphics, int x, int y, int width, int height, Color color){
		this.time = time;
		this.graphics = graphics;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.color = color;
	}
	public double getTime(){
		return time;
	}
	public void run(){
		graphics.setColor(color);
		graphics.fillRect(x, y, width, height);
	}
}
