package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/** SKELETON: replaced by the sun-shading work. */
public class calculatorGridNew {
	public calculatorGridNew(Font df, int x, int y, int w, int h, int nRows, int nCols, float minX, float maxX, float minY, float maxY, Color b, Color f, int dir) {}
	public void moveTo(float bearing) {}
	public void setClipBounds(int x, int y, int w, int h) {}
	public void setClip() {}
	public void countPointsUnshaded(int startMonth, int stopMonth, boolean dir) {}
	public void paint(Graphics g) {}
	public boolean isArrowGrabbed(int x, int y) { return false; }
	public boolean isOverHangGrabbed(int x, int y) { return false; }
	public boolean isRightFinGrabbed(int x, int y) { return false; }
	public boolean isLeftFinGrabbed(int x, int y) { return false; }
	public void move(int dx) {}
	public void moveBear(int dx) {}
	public int moveOverHang(int dy) { return 0; }
	public int moveLeftFin(int dx) { return 0; }
	public int moveRightFin(int dx) { return 0; }
}
