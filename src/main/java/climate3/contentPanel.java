/*
 * Holds every screen of the window in a CardLayout: fixed named cards for blank, nodata, first,
 * intro, scale, units, zone and criteria, plus one content2DPanel per chart index, named from
 * pName. setPanel switches cards, closes the guide and sun-shading dialogs and stops the wind
 * animation. The remaining methods forward reset, restart and update calls to the chart, criteria,
 * scale, units and data panels. The helper methods cast the entries at indexes 7, 12 and 16, so at
 * least 17 chart panels are needed.
 */
package climate3;

import java.awt.CardLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class contentPanel extends JPanel
{
	private CardLayout cardManager;
	private dataPanel displayDataPanel;
	private JPanel prePanel;
	private introPanel intPanel;
	private newFirstPanel fPanel;
	private criteriaPanel5 critPanel;
	private scalePanel scPanel;
	private unitsPanel unPanel;
	private noDataPanel ndPanel;
	private comfortZonePanel zonePanel;
	private content2DPanel [] datapanel;
	private String[] panelName;
	Font dialogFont;
	Font plainFont;

/**
 * pName[i] names the card for chart i, so it needs at least nPanels entries.
 */
public contentPanel (Font df, Font pf,int frameWidth,int nPanels,String [] pName) {
	datapanel = new content2DPanel[nPanels];
	panelName = pName;
	dialogFont = df;
	plainFont = pf;

	cardManager= new CardLayout();
	setLayout (cardManager);

	prePanel = new JPanel();
	prePanel.setBorder(BorderFactory.createEtchedBorder());
	add(prePanel,"blank");
	ndPanel = new noDataPanel(dialogFont,plainFont);
	add(ndPanel,"nodata");
	fPanel = new newFirstPanel(dialogFont,plainFont);
	add(fPanel,"first");
	intPanel = new introPanel(dialogFont,plainFont);
	add(intPanel,"intro");
	scPanel = new scalePanel (CC.mainParent,dialogFont);
	add(scPanel,"scale");
	unPanel = new unitsPanel(CC.mainParent,dialogFont);
	add(unPanel,"units");
	// The criteria panel is built first because the comfort-zone panel takes it as an argument.
	critPanel = new criteriaPanel5(this,df,pf) ;
	zonePanel = new comfortZonePanel (this,critPanel,df,pf);
	add(zonePanel,"zone");
	add(critPanel,"criteria");
	for ( int i=0; i<nPanels; i++ ) {
		datapanel[i] = new content2DPanel(df,pf,frameWidth,i);
		add(datapanel[i],panelName[i] );
	}

	// The window opens on the "first" card.
	cardManager.show(this,"first");

}

public void setPanel (int iP) {
//	no data loaded yet
	if ( CC.relativeHumidity == null)  return;

	// Nothing happens before data is loaded (CC.relativeHumidity is null). A negative index is
	// also ignored, and no dialogs are closed.
	if ( iP >= 0) {
		// Index 16 switches to "nodata" when the annual humidity high is 0 or below, or equals the
		// low. An example is a file whose humidity never varies.
		if ( iP == 16
		  && ( CC.relativeHumidity.annualHigh <= 0.0f || CC.relativeHumidity.annualHigh == CC.relativeHumidity.annualLow )
		  )
			cardManager.show(this,"nodata");
		else {
			cardManager.show(this,panelName[iP]);
			datapanel[iP].invalidate();
			datapanel[iP].repaint();
			}
		disposeGuideDialog();
		disposeSunShadeDialog();
		stopAnimate();
		}
}

private void disposeGuideDialog () {
	// Relies on the graph at index 16 being a guidePanel.
	guidePanel gP = (guidePanel) datapanel[16].graph2D;
	if ( gP.dlg != null ) {
		gP.dlg.setVisible(false);
		gP.dlg.dispose();
		}
	}
public void disposeSunShadeDialog () {
	sunShadeLegend gP = (sunShadeLegend) datapanel[7].legend;
	if ( gP.sunDlg != null ) {
		gP.sunDlg.setVisible(false);
		gP.sunDlg.dispose();
		// Set to null after disposal so the next check sees the dialog as closed.
		gP.sunDlg = null;
		}
	}
private void stopAnimate() {
	windWheelLegend wL = (windWheelLegend) datapanel[12].legend;
	wL.stopAnimate();
	}
/**
 * Even with a null name, this still closes the guide dialog and stops the animation. Unlike
 * setPanel(int), it does not close the sun-shading dialog.
 */
public void setPanel (String pName) {
	if ( pName != null )  {
		cardManager.show(this,pName);
		}
	disposeGuideDialog();
	stopAnimate();
	}

public void reset (int i)
{
	if ( datapanel[i] != null )  {
		datapanel[i].reset();
		}
}
public void reset ()
{
for ( int i=0; i<panelName.length; i++ ) {
	if ( datapanel[i] != null )  {
		datapanel[i].reset();
		}
	}
}
public void restart ()
{
// Starts at index 7, so charts 0 to 6 are restarted only through restart(int).
for ( int i=7; i<panelName.length; i++ ) {
	if ( datapanel[i] != null )  {
		datapanel[i].restart();
		}
	}

}

public void restart (int i)
{
	if ( datapanel[i] != null )  {
		datapanel[i].restart();
		}
}

public void initialPopup (int i) {
	datapanel[i].initialPopup();
	}

public void exitPopup (int i) {
	datapanel[i].exitPopup();
	}


public void resetLegend ()
{

// datapanel entries are not null-checked here. content2DPanel itself skips a missing legend.
for ( int i=0; i<datapanel.length; i++ ) {
	datapanel[i].resetLegend();
	}
}
public void changePrePanel () {
		// A new dataPanel is built on every call and shown under the name "data".
		displayDataPanel = new dataPanel(dialogFont,plainFont);
		add (displayDataPanel,"data");
		cardManager.show(this,"data");
		disposeGuideDialog();
		stopAnimate();
}

public void changeDataPanel () {
		// Does nothing until changePrePanel has created the data panel.
		if ( displayDataPanel==null) return;
		displayDataPanel.restart();
}

public void changeCriteriaPanel () {
		if ( critPanel==null) return;
		critPanel.restart();
}
public void updateCriteriaPanel () {
		if ( critPanel==null) return;
		critPanel.upDate();
}
public void restoreCriteriaPanel () {
		if ( critPanel==null) return;
		critPanel.restoreDefault();
}
public void recalcCriteriaPanel () {
		if ( critPanel==null) return;
		critPanel.recalc();
}
public void resetScalePanel () {
		if ( scPanel==null) return;
		scPanel.upDate();
}
public void resetUnitsPanel (int i) {
		if ( unPanel==null) return;
		unPanel.upDate(i);
}

public content2DPanel getDataPanel (int i) {
	return datapanel[i];
	}

}
