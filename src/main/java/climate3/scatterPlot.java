package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

/** SKELETON: replaced by the sun-shading work. */
public class scatterPlot {
	int xLeft, yTop, width, height;
	float minX, maxX, minY, maxY;
	Color backGround, foreGround;
	Font dialogFont;

	public scatterPlot(Font df, int x, int y, int w, int h, float minX, float maxX, float minY, float maxY, Color b, Color f) {
		dialogFont = df; xLeft = x; yTop = y; width = w; height = h;
		this.minX = minX; this.maxX = maxX; this.minY = minY; this.maxY = maxY;
		backGround = b; foreGround = f;
	}
	public void paint(Graphics g) {}
	public void drawLine(Graphics2D g2, float x1, float y1, float x2, float y2, Color c) {}
	public void drawPoint(Graphics2D g2, float x, float y, int size, Color c) {}
	public boolean drawPoint(Graphics2D g2, float x, float y, int size, Color c, int shape) { return false; }
	public void drawText(Graphics2D g2, String s, float x, float y, Color c, int xdir, int ydir) {}
	public void centerStringH(Graphics2D g2, String s, float x, float y, float lineOffset) {}
}
