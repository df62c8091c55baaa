package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * A grid of nRows by nCols cells over a w by h plot at (x, y) whose vertical scale runs from minY
 * to maxY, with the scales and titles written around it.
 */
public class grid {
	static final int TICK = 4;
	int xLeft, yTop, width, height, nRows, nCols;
	float minY, maxY;
	Color backGround, foreGround;
	Font dialogFont;

	public grid(Font df, int x, int y, int w, int h, int nRows, int nCols, float minY, float maxY, Color b, Color f) {
		dialogFont = df;
		xLeft = x;
		yTop = y;
		width = w;
		height = h;
		this.nRows = nRows;
		this.nCols = nCols;
		this.minY = minY;
		this.maxY = maxY;
		backGround = b;
		foreGround = f;
	}

	int colX(int column) {
		return xLeft + column * width / nCols;
	}

	int rowY(int row) {
		return yTop + height - row * height / nRows;
	}

	/** The inner grid lines. */
	public void paint(Graphics g) {
		g.setColor(foreGround);
		for (int i = 1; i < nCols; i++) g.drawLine(colX(i), yTop, colX(i), yTop + height);
		for (int i = 1; i < nRows; i++) g.drawLine(xLeft, rowY(i), xLeft + width, rowY(i));
	}

	/** Ticks and values of the vertical scale along the right edge. */
	public void hashMarksRight(Graphics g) {
		g.setFont(dialogFont);
		FontMetrics fm = g.getFontMetrics();
		int x = xLeft + width;
		for (int i = 0; i <= nRows; i++) {
			int y = rowY(i);
			g.setColor(Color.black);
			g.drawLine(x, y, x + TICK, y);
			g.drawString(Integer.toString(Math.round(minY + i * (maxY - minY) / nRows)), x + TICK + 2, y + fm.getAscent() / 2);
		}
	}

	/**
	 * s turned to read downwards, centred along the right edge, offset character widths beyond
	 * the widest scale value.
	 */
	public void centerStringV90(Graphics g, String s, float offset) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setFont(dialogFont);
		g2.setColor(Color.black);
		FontMetrics fm = g2.getFontMetrics();
		int x = xLeft + width + TICK + 2 + fm.stringWidth(Integer.toString(Math.round(maxY)))
				+ Math.round(offset * fm.charWidth('0')) + fm.getDescent();
		int y = yTop + (height - fm.stringWidth(s)) / 2;
		AffineTransform at = g2.getTransform();
		at.translate(x, y);
		at.rotate(Math.PI / 2);
		g2.setTransform(at);
		g2.drawString(s, 0, 0);
		g2.dispose();
	}

	/** Ticks and values min to max in steps of inc along the bottom edge. */
	public void writeXScale(Graphics g, int min, int max, int inc) {
		g.setFont(dialogFont);
		FontMetrics fm = g.getFontMetrics();
		int y = yTop + height;
		g.setColor(Color.black);
		for (int v = min; v <= max; v += inc) {
			int x = xLeft + Math.round((float) (v - min) / (max - min) * width);
			g.drawLine(x, y, x, y + TICK);
			String s = Integer.toString(v);
			g.drawString(s, x - fm.stringWidth(s) / 2, y + TICK + fm.getAscent());
		}
	}

	/** The title of the bearing scale, on the third line below the plot. */
	public void xTitle(Graphics g, String s) {
		g.setFont(dialogFont);
		FontMetrics fm = g.getFontMetrics();
		g.setColor(Color.black);
		g.drawString(s, xLeft + (width - fm.stringWidth(s)) / 2, yTop + height + TICK + 2 * fm.getHeight() + fm.getAscent());
	}

	/** s centred under grid line column, on the line below the scale values. */
	public void subTitle(Graphics g, String s, int column) {
		g.setFont(dialogFont);
		FontMetrics fm = g.getFontMetrics();
		g.setColor(Color.black);
		g.drawString(s, colX(column) - fm.stringWidth(s) / 2, yTop + height + TICK + fm.getHeight() + fm.getAscent());
	}
}
