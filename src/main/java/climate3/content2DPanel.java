/*
 * Builds one chart card: a graph panel chosen by the index whichOne, from 0 to 17, shown in the
 * centre, with its matching legend on the west side. Index 16 creates only the guide panel and
 * leaves legend null. restart, reset, resetLegend and the popup methods forward to the graph
 * panel, the legend or both. Every call to the legend checks it for null first.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JPanel;

public class content2DPanel extends JPanel {

    /**
     * Stays null for index 16, so every use must check it.
     */
    public legendPanel legend = null;
    public graph2DPanel graph2D;

    public content2DPanel(Font df, Font pf, int frameWidth, int whichOne) {
        super();
        setLayout(new BorderLayout());
        int w = frameWidth;
        Dimension d;

        switch (whichOne) {
            case 0:
                // Each legend receives its graph panel so the two stay linked.
                graph2D = new temp2DPanel(df, pf);
                legend = new tempLegend(df, pf, graph2D);
                break;
            case 1:
                graph2D = new rad2DPanel(df, pf);
                legend = new radLegend(df, pf, graph2D);
                break;
            case 2:
                graph2D = new sky2DPanel(df, pf);
                legend = new skyLegend(df, pf, graph2D);
                break;
            case 3:
                graph2D = new wind2DPanel(df, pf);
                legend = new windLegend(df, pf, graph2D);
                break;
            case 4:
                graph2D = new snow2DPanel(df, pf);
                legend = new snowLegend(df, pf, graph2D);
                break;
            case 5:
                graph2D = new temphumid2DPanel(df, pf);
                // Indexes 5 and 6 share one legend class and differ only in the second label and
                // the final flag.
                legend = new temphumidLegend(df, pf, graph2D, "Dry Bulb", "Humidity", false);
                break;
            case 6:
                graph2D = new wetdry2DPanel(df, pf);
                legend = new temphumidLegend(df, pf, graph2D, "Dry Bulb", "Dew Point", true);
                break;
            case 7:
                graph2D = new sunShadingPanel(df, pf);
                legend = new sunShadeLegend(df, pf, graph2D);
                break;
            case 8:
                graph2D = new sunPanel(df, pf);
                legend = new sunLegend(df, pf, graph2D);
                break;
            case 9:
                graph2D = new timetablePanel(df, pf);
                legend = new timetableLegend(df, pf, graph2D);
                // The timetable graph is also handed its legend, so the two refer to each other.
                graph2D.setPartner(legend);
                break;
            case 10:
                graph2D = new graph3DPanel(df, pf);
                legend = new threeDLegend(df, pf, graph2D);
                break;
            case 11:
                graph2D = new newPsychroPanel(df, pf,1);
                legend = new newPsychroLegend(df, pf, graph2D,1);
                // The psychrometric legend is also stored in CC.pLegend, where other code can
                // reach it.
                CC.pLegend = legend;
                break;
            case 12:
                graph2D = new windWheelPanel(df, pf);
                legend = new windWheelLegend(df, pf, graph2D);
                break;
            case 13:
                graph2D = new illum2DPanel(df, pf);
                legend = new illumLegend(df, pf, graph2D);
                break;
            case 14:
                graph2D = new groundTemp2DPanel(df, pf);
                legend = new groundTempLegend(df, pf, graph2D);
                break;
            case 15:
                graph2D = new radtemp2DPanel(df, pf);
                legend = new radTempLegend(df, pf, graph2D);
                break;
            case 16:
                // guide panel has no legend
                graph2D = new guidePanelNew(df, pf);
                break;
            case 17:
                graph2D = new multiPlotPanel(df, pf);
                legend = new userPlotLegend(df, pf, graph2D);
                break;

        }
        // The legend width starts at a quarter of the frame width, or a sixth for indexes 5 and 6,
        // and is raised to the legend's preferred width. For example, a frameWidth of 1024 gives
        // 256, or 170 for indexes 5 and 6.
        if (whichOne != 16) {
            int lw = w / 4;
            d = legend.getPreferredSize();
            if (whichOne >= 5
                    && whichOne <= 6) {
                lw = w / 6;
            }
            lw = Math.max(d.width, lw);
            add(legend, BorderLayout.WEST);
        }
        // In the centre, the graph takes the space left after the legend.
        add(graph2D, BorderLayout.CENTER);

    }

    /**
     * Restarts both the graph and the legend. reset touches only the graph and resetLegend only
     * the legend.
     */
    public void restart() {
        graph2D.restart();
        if (legend != null) {
            legend.restart();
        }
    }

    public void reset() {
        graph2D.reset();
    }

    public void resetLegend() {
        if (legend != null) {
            legend.reset();
        }
    }

    public void initialPopup() {
        graph2D.initialPopup();
    }

    public void exitPopup() {
        graph2D.exitPopup();
    }

}
