package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/** SKELETON: replaced by the sun-shading work. */
public class obstructionGrid {
	public obstructionGrid(Font df, int x, int y, int w, int h, float minX, float maxX, float minY, float maxY, Color b, Color f, int dir) {}
	public void paint(Graphics g) {}
}
