package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * A plot area of w by h pixels at (x, y) holding data from minX to maxX across and minY to maxY
 * upwards. Points, lines and text are placed by their data values.
 */
public class scatterPlot {
	int xLeft, yTop, width, height;
	float minX, maxX, minY, maxY;
	Color backGround, foreGround;
	Font dialogFont;

	public scatterPlot(Font df, int x, int y, int w, int h, float minX, float maxX, float minY, float maxY, Color b, Color f) {
		dialogFont = df;
		xLeft = x;
		yTop = y;
		width = w;
		height = h;
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
		backGround = b;
		foreGround = f;
	}

	int xPixel(float x) {
		return Math.round(xLeft + (x - minX) / (maxX - minX) * width);
	}

	int yPixel(float y) {
		return Math.round(yTop + height - (y - minY) / (maxY - minY) * height);
	}

	/** The frame of the plot area. */
	public void paint(Graphics g) {
		g.setColor(foreGround);
		g.drawRect(xLeft, yTop, width, height);
	}

	public void drawLine(Graphics2D g2, float x1, float y1, float x2, float y2, Color c) {
		g2.setColor(c);
		g2.drawLine(xPixel(x1), yPixel(y1), xPixel(x2), yPixel(y2));
	}

	/** A filled dot of the given diameter, drawn wherever it falls. */
	public void drawPoint(Graphics2D g2, float x, float y, int size, Color c) {
		g2.setColor(c);
		g2.fillOval(xPixel(x) - size / 2, yPixel(y) - size / 2, size, size);
	}

	/**
	 * A dot (shape 0 round, any other square) drawn only when its centre lies inside the plot
	 * area; answers whether it was drawn.
	 */
	public boolean drawPoint(Graphics2D g2, float x, float y, int size, Color c, int shape) {
		int px = xPixel(x);
		int py = yPixel(y);
		if (px < xLeft || px > xLeft + width || py < yTop || py > yTop + height) return false;
		g2.setColor(c);
		if (shape == 0) g2.fillOval(px - size / 2, py - size / 2, size, size);
		else g2.fillRect(px - size / 2, py - size / 2, size, size);
		return true;
	}

	/**
	 * Text whose baseline starts at the point moved xdir characters across and ydir characters
	 * down (a character being the width of a digit).
	 */
	public void drawText(Graphics2D g2, String s, float x, float y, Color c, int xdir, int ydir) {
		g2.setFont(dialogFont);
		int cw = g2.getFontMetrics().charWidth('0');
		g2.setColor(c);
		g2.drawString(s, xPixel(x) + xdir * cw, yPixel(y) + ydir * cw);
	}

	/** Text centred across the point, its baseline lineOffset lines below it (negative: above). */
	public void centerStringH(Graphics2D g2, String s, float x, float y, float lineOffset) {
		g2.setFont(dialogFont);
		FontMetrics fm = g2.getFontMetrics();
		g2.setColor(foreGround);
		g2.drawString(s, xPixel(x) - fm.stringWidth(s) / 2, yPixel(y) + Math.round(lineOffset * fm.getHeight()));
	}
}
