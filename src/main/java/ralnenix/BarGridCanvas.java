/*
 * Draws a fixed grid of 24 columns by 4 rows of cells, each 15 by 75 pixels.
 */
package ralnenix;

import java.awt.Canvas;
import java.awt.Graphics;

class BarGridCanvas extends Canvas
{
	@Override
	public void update( Graphics g )
	{
		// Do not clear me, I have not changed. 
	}

	void drawGrid( Graphics g )
	{
		if(g!=null)
		{
			for(int rows=0;rows<4;rows++)
			{
				for(int cols=0;cols<24;cols++)
				{
					// Row tops are row*82.5 truncated to int, giving 0, 82, 165 and 247.
					g.drawRect( 0+(cols*15), (int)(0+ (rows* 75 *1.1) ), 15, 75 );
				}				
			}
		}

	}

	@Override
	public void paint(Graphics g)
	{
		drawGrid(g);
	}
}
