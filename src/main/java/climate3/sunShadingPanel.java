/*
 * Draws an interactive sun-path chart with bearing from -120 to 120 degrees across and altitude
 * from 0 to 90 up. The chart is pre-rendered into an off-screen image, and each repaint overlays a
 * grid, axis labels, an optional obstruction profile and three movable shading-calculator grids.
 * The chart image and the grids are rebuilt only when the panel size changes or restart clears the
 * stored size; setInput triggers that when the month span, day spacing or direction flag changes.
 * A mouse press picks one calculator handle, each drag moves it by the pixel offset since the last
 * event, and release drops the grab.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

public class sunShadingPanel extends graph2DPanel {
    calculatorGridNew calculator;
    calculatorGridNew calculator180;
    calculatorGridNew calculator180minus;
    obstructionGrid obsElevation;
    sunShadingPlot plot2d;
    BufferedImage virtualPlot;
    grid overlay;
    /**
     * Pointer position from the last handled press or drag; drag moves use the difference from it,
     * so it is refreshed after every handled drag.
     */
    int xLast = 0;
    int yLast = 0;
    /**
     * A press sets at most one of these four, tested in the order arrow, overhang, right fin, left
     * fin; release clears all of them.
     */
    boolean bArrowGrabbed = false;
    boolean bOverHangGrabbed = false;
    boolean bLeftFinGrabbed = false;
    boolean bRightFinGrabbed = false;
    int borderX;
    int borderY;
    int xRef;
    int yRef;
    int xCalcRef;
    int yCalcRef;
    /**
     * Panel size at the last rebuild; zero forces the next paint to rebuild the chart image.
     */
    int oldW = 0;
    int oldH = 0;
    int width = 0;
    int height = 0;
    int monthChoice = 0; //0 = December through June 1 = June through December
    int dayChoice = 0; //0 is each day of month 1 is every third day, 2 = every 7th day
    boolean bcheckGrid = false;
    boolean bcheckCalc = false;
    boolean bcheckObs = false;
    boolean bcheckDir = false;
    /**
     * Index into CC.winBear: 0 normally, 1 when bcheckDir is set.
     */
    int dir = 0;
    /**
     * When true, the next rebuild also recreates the obstruction, overlay and calculator grids,
     * which discards their dragged positions.
     */
    boolean bStart = true;
    /**
     * Day spacing for plotted points, derived from dayChoice: 1, 3 or 7.
     */
    int dayInc = 1;
    /**
     * Total horizontal pixels the calculators have been dragged since the last resetParm.
     */
    public int xMove = 0;

    public sunShadingPanel(Font df, Font pf) {
        super(df, pf);
        borderY = 10;
        borderX = 10;
        xRef = 2 * borderX;
        yRef = 2 * borderY;
        xCalcRef = xRef;
        yCalcRef = yRef;
    }

    public void setPartner(legendPanel pp) {
        partner = pp;
    }

    public void paintComponent(Graphics g) {

        super.paintComponent(g);
        int w = getWidth();
        int h = getHeight();
        Color back = getBackground();
        if (!(w == oldW && h == oldH)) {

            // The plot area is snapped to 16 columns by 9 rows, so each column spans 15 bearing
            // degrees (240/16) and each row 10 altitude degrees. For w=500 and h=400:
            // width=(500-60)/16*16=432 and height=(400-80)/9*9=315.
            width = (w - 6 * borderX) / 16 * 16;
            height = (h - 8 * borderY) / 9 * 9;
            oldW = w;
            oldH = h;
            // The calculator grids start two columns right of the plot edge, at bearing -90, and
            // are 12 columns (180 degrees) wide; with width 432 this gives x = 20+27*2 = 74.
            xCalcRef = xRef + width / 16 * 2;
            yCalcRef = yRef;
            plot2d = new sunShadingPlot(CC.temperature, dialogFont, xRef, yRef,
                    width, height, -120, 120, 0, 90, Color.white, Color.black);
            // Sun paths are drawn once into this panel-sized image and later paints only copy it,
            // so a change in month span or day spacing shows only after a rebuild.
            virtualPlot = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D gg = virtualPlot.createGraphics();
            gg.setColor(back);
            gg.fillRect(0, 0, w, h);
            if (monthChoice == 0)
                plot2d.paint(gg, 0, 6, dayInc, bcheckDir);
            else
                plot2d.paint(gg, 6, 12, dayInc, bcheckDir);
            if (bStart) {
                obsElevation = new obstructionGrid
                        (dialogFont, xRef, yRef, width, height, -120, 120, 0, 90, Color.white, Color.black, dir);
                overlay = new grid
                        (dialogFont, xRef, yRef, width, height, 9, 16, 0, 90, Color.white, Color.gray);
                calculator = new calculatorGridNew
                        (dialogFont, xCalcRef, yRef, width / 16 * 12, height, 9, 12, -90, 90, 0, 90, Color.white, Color.black, dir);
                calculator180 = new calculatorGridNew
                        (dialogFont, xCalcRef, yRef, width / 16 * 12, height, 9, 12, -90, 90, 0, 90, Color.white, Color.black, dir);
                // The three calculator copies sit a full turn apart (-bearing, 360-bearing,
                // -360-bearing) and are all clipped to the plot area, so as one is dragged past an
                // edge a shifted copy comes in from the other side.
                calculator.moveTo(-CC.winBear[dir]);
                calculator180.moveTo(360 - CC.winBear[dir]);

                calculator180minus = new calculatorGridNew
                        (dialogFont, xCalcRef, yRef, width / 16 * 12, height, 9, 12, -90, 90, 0, 90, Color.white, Color.black, dir);
                calculator180minus.moveTo(-360 - CC.winBear[dir]);
                calculator.setClipBounds(xRef, yRef, width, height);
                calculator.setClip();
                calculator180.setClipBounds(xRef, yRef, width, height);
                calculator180.setClip();
                calculator180minus.setClipBounds(xRef, yRef, width, height);
                calculator180minus.setClip();
                bStart = false;
            }

        }
        // The unshaded count is redone on every paint for the same month span as the plotted
        // paths, even when the calculator is hidden.
        if (monthChoice == 0)
            calculator.countPointsUnshaded(0, 6, bcheckDir);
        else
            calculator.countPointsUnshaded(6, 12, bcheckDir);
        Graphics2D g2 = (Graphics2D) g;
        TexturePaint texture = new TexturePaint(virtualPlot, new Rectangle(0, 0, w, h));
        Rectangle imageRect = new Rectangle(0, 0, w, h);
        g2.setPaint(texture);
        g2.fill(imageRect);
        if (bcheckGrid) {
            overlay.paint(g);
        }
        overlay.hashMarksRight(g);
        overlay.centerStringV90(g, "ALTITUDE ANGLE", 1f);
        overlay.writeXScale(g, -120, 120, 30);
        overlay.xTitle(g, "BEARING ANGLE");
        // Grid columns 2, 8 and 14 fall at bearings -90, 0 and 90. Outside the tropics the centre
        // is south for northern latitudes and north for southern ones; in the tropics the
        // direction flag swaps this, matching the 180-degree bearing flip in sunShadingPlot.
        if (!CC.bTropics) {
            if (CC.latitude >= 0) {
                overlay.subTitle(g, "EAST", 2);
                overlay.subTitle(g, "SOUTH", 8);
                overlay.subTitle(g, "WEST", 14);
            } else {
                overlay.subTitle(g, "WEST", 2);
                overlay.subTitle(g, "NORTH", 8);
                overlay.subTitle(g, "EAST", 14);
            }
        } else {
            if ((CC.latitude >= 0 && !bcheckDir) || (CC.latitude < 0 && bcheckDir)) {
                overlay.subTitle(g, "EAST", 2);
                overlay.subTitle(g, "SOUTH", 8);
                overlay.subTitle(g, "WEST", 14);
            } else {
                overlay.subTitle(g, "WEST", 2);
                overlay.subTitle(g, "NORTH", 8);
                overlay.subTitle(g, "EAST", 14);
            }
        }
        // Only the main calculator counts points; the two shifted copies are drawn for display.
        if (bcheckCalc) {
            calculator.paint(g);
            if (monthChoice == 0)
                calculator.countPointsUnshaded(0, 6, bcheckDir);
            else
                calculator.countPointsUnshaded(6, 12, bcheckDir);
            calculator180.paint(g);
            calculator180minus.paint(g);
        }
        if (bcheckObs) {
            obsElevation.paint(g);
        }
        // Partner must be a sunShadeLegend or this cast throws ClassCastException.
        sunShadeLegend pp = (sunShadeLegend) partner;
        pp.repaint();
    }

    public void mousePressed(MouseEvent e) {
        // The arrow is tested on the main and the +360 copy, while the other handles are tested
        // only on the main calculator. The first match wins, and the position is recorded only
        // when something was grabbed.
        if (calculator.isArrowGrabbed(e.getX(), e.getY()) || calculator180.isArrowGrabbed(e.getX(), e.getY())) {
            bArrowGrabbed = true;
        } else if (calculator.isOverHangGrabbed(e.getX(), e.getY())) {
            bOverHangGrabbed = true;
        } else if (calculator.isRightFinGrabbed(e.getX(), e.getY())) {
            bRightFinGrabbed = true;
        } else if (calculator.isLeftFinGrabbed(e.getX(), e.getY())) {
            bLeftFinGrabbed = true;
        } else return;
        xLast = e.getX();
        yLast = e.getY();
    }

    public void mouseDragged(MouseEvent e) {
        if (bArrowGrabbed || bOverHangGrabbed || bLeftFinGrabbed || bRightFinGrabbed) {
            int xOffset = e.getX() - xLast;
            int yOffset = e.getY() - yLast;
            if (bArrowGrabbed) {
                // An arrow drag shifts all three copies by the same x offset so they stay a turn
                // apart; only the main copy also updates its bearing.
                calculator.move(xOffset);
                calculator.moveBear(xOffset);
                calculator180.move(xOffset);
                calculator180minus.move(xOffset);
                xMove += xOffset;
                xLast = e.getX();
                yLast = e.getY();
            } else {
                if (bOverHangGrabbed) {
                    // The overhang follows vertical motion, while the fins follow horizontal
                    // motion.
                    calculator.moveOverHang(yOffset);
                }
                else if (bLeftFinGrabbed) {
                    calculator.moveLeftFin(xOffset);
                } else if (bRightFinGrabbed) {
                    calculator.moveRightFin(xOffset);
                }
                yLast = e.getY();
                xLast = e.getX();
            }
            repaint();
        }
    } //end drag

    public void mouseReleased(MouseEvent e) {
        bArrowGrabbed = false;
        bOverHangGrabbed = false;
        bLeftFinGrabbed = false;
        bRightFinGrabbed = false;
    }

    /**
     * Zeroing the stored size makes the next paint rebuild the chart image, and bStart makes it
     * recreate all grids.
     */
    public void restart() {
        oldW = 0;
        oldH = 0;
        bStart = true;
    }

    public void setInput(int monthChoice, int dayChoice,
                         boolean bcheckGrid, boolean bcheckCalc, boolean bcheckObs, boolean bcheckDir) {
        // Month span and day spacing are baked into the cached image, so a change forces a
        // rebuild; the grid, calculator and obstruction toggles are drawn on each paint and need
        // no rebuild.
        if (monthChoice != this.monthChoice || dayChoice != this.dayChoice)
            restart();
        this.monthChoice = monthChoice;
        this.dayChoice = dayChoice;
        // A dayChoice outside 0-2 leaves dayInc at its previous value.
        if (dayChoice == 0) dayInc = 1;
        else if (dayChoice == 1) dayInc = 3;
        else if (dayChoice == 2) dayInc = 7;
        this.bcheckGrid = bcheckGrid;
        this.bcheckCalc = bcheckCalc;
        this.bcheckObs = bcheckObs;
        // A direction change selects the other CC.winBear entry and rebuilds, which recreates the
        // calculators and loses their dragged positions.
        if(this.bcheckDir!=bcheckDir){
            this.bcheckDir = bcheckDir;
            dir = 0;
            if(bcheckDir) dir = 1;
            restart();
        }
        this.repaint();
    }

    /**
     * Clears only the drag total; the calculators stay where they are.
     */
    public void resetParm() {
        this.xMove = 0;
    }



}
