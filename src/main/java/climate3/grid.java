package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/** SKELETON: replaced by the sun-shading work. */
public class grid {
	public grid(Font df, int x, int y, int w, int h, int nRows, int nCols, float minY, float maxY, Color b, Color f) {}
	public void paint(Graphics g) {}
	public void hashMarksRight(Graphics g) {}
	public void centerStringV90(Graphics g, String s, float offset) {}
	public void writeXScale(Graphics g, int min, int max, int inc) {}
	public void xTitle(Graphics g, String s) {}
	public void subTitle(Graphics g, String s, int column) {}
}
