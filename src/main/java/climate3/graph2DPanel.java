package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

/**
 * Base of every chart card: a panel that is its own mouse and motion listener, with an optional
 * legend partner. The hooks do nothing until a chart overrides them.
 */
public class graph2DPanel extends JPanel implements MouseListener, MouseMotionListener {

	protected Font dialogFont;
	protected Font plainFont;
	public legendPanel partner;

	public graph2DPanel(Font df, Font pf) {
		dialogFont = df;
		plainFont = pf;
		setBackground(Color.white);
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public void setPartner(legendPanel pp) {
		partner = pp;
	}

	/** Rebuilds the chart on its next paint (new data or units). */
	public void restart() {
		repaint();
	}

	public void reset() {
		repaint();
	}

	/** Called when the card is shown. */
	public void initialPopup() {
	}

	/** Called when the card is left. */
	public void exitPopup() {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}
}
