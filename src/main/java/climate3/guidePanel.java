package climate3;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;

/** SKELETON: replaced by the guidelines work. */
public class guidePanel extends graph2DPanel {
	swingBrowser browser;
	String[] guideLines;
	String[] intro1 = new String[3], intro = new String[3], introNR = new String[3];
	JTextArea introText = new JTextArea();
	int nGuides = 68, nZones = 16, nDisplay = 0;
	JLabel[] guideLabel = new JLabel[0], IDLabel = new JLabel[0];
	Icon eIcon;
	int[] guideOrder = new int[68];
	String[] guideID = new String[68];
	float[] guideScore = new float[68];
	float[][] guideWeight = new float[68][16];
	boolean bFirst = true, bFirstPopup = true;
	newPsychroPlot plot2d;
	JDialog dlg;

	public guidePanel(Font df, Font pf) { super(df, pf); }
	String formatString0(float v, int dec, boolean flag) { return String.valueOf(v); }
	int getMaxLine(Graphics g, Font f) { return 0; }
	void sortGuideLines() {}
	public void updateZoneSelection() {}
	public void upDate() {}
	public void restoreDefault() {}
	public void recalc() {}
	public void initialPopup1() {}
	public void actionPerformed(ActionEvent e) {}
}
