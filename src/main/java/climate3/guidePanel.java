package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * The design guidelines card: an introduction and nDisplay rows of guideline ID and text, filled by
 * guidePanelNew from the guideline scores. Clicking a row opens the guideline's dialog, or for
 * non-residential buildings its 2030 Palette page.
 */
public abstract class guidePanel extends graph2DPanel implements ActionListener {

	swingBrowser browser;
	/** The texts shown: CC's residential or non-residential, northern or southern hemisphere. */
	String[] guideLines;
	/** intro1[0] opens the introduction; intro1[1] and intro1[2] frame the comfortable percent. */
	String[] intro1 = { "Design guidelines for this climate, ranked by the design strategies chosen on the Psychrometric Chart. ",
			"With the design strategies chosen on the Psychrometric Chart, ",
			"% of the hours of the selected period are comfortable. " };
	String[] intro = { "These guidelines are for residential buildings, whose comfort depends mostly on the building envelope. ",
			"Click on a guideline to see its sketch. ",
			"The building type can be changed on the Criteria screen." };
	String[] introNR = { "These guidelines are for non-residential buildings, whose comfort depends mostly on internal loads from lights, people and equipment. ",
			"Click on a guideline with the 2030 Palette icon to open its page. ",
			"The building type can be changed on the Criteria screen." };
	JTextArea introText = new JTextArea();
	int nGuides = 68, nZones = 16, nDisplay = 20;
	JLabel[] guideLabel = new JLabel[nDisplay], IDLabel = new JLabel[nDisplay];
	/** Blank icon of the 2030 icon's size, so all rows line up. */
	Icon eIcon = new ImageIcon(new BufferedImage(CC.icon2030.getIconWidth(), CC.icon2030.getIconHeight(), BufferedImage.TYPE_INT_ARGB));
	/** Guideline index shown in each place, best first. */
	int[] guideOrder = new int[nGuides];
	String[] guideID = new String[nGuides];
	float[] guideScore = new float[nGuides];
	float[][] guideWeight = guideLineData.weights();
	boolean bFirst = true, bFirstPopup = true;
	newPsychroPlot plot2d;
	JDialog dlg;

	public guidePanel(Font df, Font pf) {
		super(df, pf);
		if (CC.guideLines == null) {
			CC.guideLines = guideLineData.residential();
			CC.guideLinesNR = guideLineData.nonResidential();
			CC.guideLinesSH = guideLineData.southern(CC.guideLines);
			CC.guideLinesSHNR = guideLineData.southern(CC.guideLinesNR);
			guideLineData.readLinks(new File(CCMacUtils.isMacOSX() ? CCMacUtils.getResumeFolder()
					: CCMacUtils.getApplicationDefaultDataDirectoryPath().toFile(), "cc2030link.csv"));
		}
		for (int i = 0; i < nGuides; i++) {
			guideID[i] = String.valueOf(i + 1);
			guideOrder[i] = i;
		}

		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridwidth = 2;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(10, 10, 10, 10);
		introText.setEditable(false);
		introText.setLineWrap(true);
		introText.setWrapStyleWord(true);
		introText.setFont(df);
		add(introText, c);
		c.gridwidth = 1;
		c.insets = new Insets(1, 10, 1, 10);
		for (int i = 0; i < nDisplay; i++) {
			IDLabel[i] = new JLabel("", JLabel.RIGHT);
			IDLabel[i].setFont(df.deriveFont(Font.BOLD));
			guideLabel[i] = new JLabel();
			guideLabel[i].setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.lightGray));
			// small preferred width: the font of the texts shrinks to the width the row gets
			guideLabel[i].setPreferredSize(new Dimension(100, 26));
			guideLabel[i].setMinimumSize(guideLabel[i].getPreferredSize());
			c.gridy = i + 1;
			c.gridx = 0;
			c.weightx = 0;
			add(IDLabel[i], c);
			c.gridx = 1;
			c.weightx = 1;
			add(guideLabel[i], c);
			for (JLabel l : new JLabel[] { IDLabel[i], guideLabel[i] }) {
				// opaque: the font that every paint sets repaints the label alone, not the card again
				l.setOpaque(true);
				l.setBackground(Color.white);
				l.addMouseListener(this);
				l.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
		}
		c.gridy = nDisplay + 1;
		c.weighty = 1;
		add(Box.createVerticalGlue(), c);
	}

	/** value with dec decimals; flag groups thousands. */
	String formatString0(float value, int dec, boolean flag) {
		return String.format((flag ? "%,." : "%.") + dec + "f", value);
	}

	/** Width of the widest displayed guideline in font f, with its icon. */
	int getMaxLine(Graphics g, Font f) {
		FontMetrics fm = g.getFontMetrics(f);
		int max = 0;
		for (int i = 0; i < nDisplay; i++)
			max = Math.max(max, fm.stringWidth(guideLines[guideOrder[i]]));
		return max + eIcon.getIconWidth() + guideLabel[0].getIconTextGap();
	}

	/** guideOrder by descending guideScore; equal scores keep the lower index first. */
	void sortGuideLines() {
		Integer[] order = new Integer[nGuides];
		for (int i = 0; i < nGuides; i++)
			order[i] = i;
		Arrays.sort(order, (a, b) -> Float.compare(guideScore[b], guideScore[a]));
		for (int i = 0; i < nGuides; i++)
			guideOrder[i] = order[i];
	}

	public abstract void updateZoneSelection();

	public abstract void upDate();

	public abstract void restoreDefault();

	public abstract void recalc();

	public abstract void initialPopup1();

	/** Leaving the card gives the strategy hint of a -HEED start (once). */
	@Override
	public void exitPopup() {
		initialPopup1();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		for (int i = 0; i < nDisplay; i++)
			if (guideLines != null && (e.getSource() == guideLabel[i] || e.getSource() == IDLabel[i]))
				showGuide(guideOrder[i]);
	}

	/**
	 * Non-residential guidelines with a link open their page; others open dlg with the text, the
	 * sketch and, with a link, a button to the page.
	 */
	void showGuide(int id) {
		String url = CC.b2030Link ? CC.guideURL[id] : null;
		if (url != null && CC.buildingType > 0) {
			showPage(url);
			return;
		}
		if (dlg != null)
			dlg.dispose();
		dlg = new JDialog(CC.mainParent, "Design Guideline " + guideID[id], false);
		JTextArea text = new JTextArea(guideLines[id]);
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setFont(dialogFont);
		text.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JLabel sketch = new JLabel(new ImageIcon(CC.blankImage(480, 320, java.awt.Color.white)));
		sketch.setBorder(BorderFactory.createLineBorder(Color.gray));
		dlg.add(text, BorderLayout.NORTH);
		dlg.add(sketch, BorderLayout.CENTER);
		if (url != null) {
			JButton link = new JButton("Link to 2030 Palette");
			link.setActionCommand(url);
			link.addActionListener(this);
			JPanel p = new JPanel();
			p.add(link);
			dlg.add(p, BorderLayout.SOUTH);
		}
		dlg.pack();
		dlg.setLocationRelativeTo(this);
		dlg.setVisible(true);
	}

	void showPage(String url) {
		if (browser == null)
			browser = new swingBrowser();
		browser.showPage(url);
	}

	/** The dialog's "Link to 2030 Palette" button: its command is the page. */
	public void actionPerformed(ActionEvent e) {
		showPage(e.getActionCommand());
	}
}
