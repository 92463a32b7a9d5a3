/*
 * Draws ten blue vertical ticks along a ruler, each 10 pixels tall, between y 100 and y 110.
 */
package ralnenix;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

class TickRulerCanvas extends Canvas
{
	@Override
	public void update( Graphics g )
	{
		// Do not clear me, I have not changed. 
	}

	void drawTicks( Graphics g )
	{
		if(g!=null)
		{
			double sdx=88.88888888888889;
			
			for(int i=0;i<=9;i++)
			{
				
				g.setColor(Color.blue);
				// The X positions are i*sdx truncated to int, so the ticks sit at evenly spaced
				// fractional steps rounded down.
				g.drawLine((int)(i*sdx), 110 , (int)(i*sdx) , 100  );
			}
		}

	}

	@Override
	public void paint(Graphics g)
	{
		
		drawTicks(g);
	}
}
