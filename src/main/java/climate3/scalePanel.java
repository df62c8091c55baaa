package climate3;

import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JPanel;

/** The "scale" card named by the program; only its constructor and upDate are called. */
public class scalePanel extends JPanel {
	public scalePanel(JFrame frame, Font df) {
	}

	public void upDate() {
	}
}
