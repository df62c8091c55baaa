/*
 * Renders the sun-path chart for one half-year. Every quarter hour of each day from one solstice
 * 21st to the next is placed by bearing and altitude and coloured by that hour's temperature
 * against the comfort range. Each month's 21st also gets a path line from sunrise to sunset plus
 * whole-hour dots, and the first, middle and last months get labels. Positions come from an angles
 * object built for CC.latitude; in the southern hemisphere, or in the tropics depending on the
 * direction flag, bearings are turned 180 degrees so the chart centres on the other direction. The
 * point counters only go to debug output.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class sunShadingPlot extends scatterPlot {
    dataItem temp;

    public sunShadingPlot(dataItem data,
                          Font df, int x, int y, int w, int h,
                          float minX, float maxX, float minY, float maxY, Color b, Color f) {

        super(df, x, y, w, h, minX, maxX, minY, maxY, b, f);
        temp = data;
    }

    /**
     * Converts the stored value to Fahrenheit unless metric is set; for example, 20 becomes
     * 20*9/5+32 = 68.
     */
    private float scale(float value) {
        if (CC.bMetric) return value;
        else return value * 9f / 5f + 32f;
    }

    /**
     * startMonth and stopMonth are inclusive, and month 0 stands for December, so 0 to 6 covers
     * December through June. Only days divisible by dinc get points.
     */
    public void paint(Graphics g, int startMonth, int stopMonth, int dinc, boolean bcheckDir) {
        if(bcheckDir) CC.debugOut("Opposite Direction");
        else CC.debugOut("Regular Direction");
        int k = 0;
        int k1 = 0;
        int k2 = 0;
        int k3 = 0;
        int k120 = 0;
        int kA = 0;
        int kT = 0;
        float sunrise = 0;
        float sunset = 0;
        float lastAlt = 0f;
        float lastBear = 0f;
        Graphics2D g2 = (Graphics2D) g;
        // Clears the plot area to the background before the base scatterPlot draws its frame.
        g2.setColor(backGround);
        g2.fillRect(xLeft, yTop, width, height);
        super.paint(g);
        angles ang = new angles(CC.latitude);
        // Despite the names, these keep the highest noon altitude over a stretch of December and
        // of June (for startMonth other than 12, December 1-21 and June 21 to month end). They
        // start at 0, so only positive altitudes count, and they serve as thresholds for the
        // tropical noon points below.
        float minAltDec = 0;
        float minAltJun = 0;
        int startD = 1;
        int endD = temp.month[5].numDays;
        if (startMonth == 12) {startD = 21; endD = temp.month[11].numDays;}
        else {startD = 1; endD = 21;}
        for(int day = startD; day<=endD; day++){
            ang.calc(12,day, 12);
            if(ang.getAlt()>minAltDec) minAltDec = ang.getAlt();
        }
        if(startMonth==12){startD = 1; endD = 21;}
        else {startD = 21; endD = temp.month[5].numDays;}
        for(int day = startD; day<=endD; day++){
            ang.calc(6,day, 12);
            if(ang.getAlt()>minAltJun) minAltJun = ang.getAlt();
        }
        CC.debugOut("min alt Dec "+ minAltDec+" min alt Jun "+minAltJun);
        int inc = 1;
        // m-1 indexes the data for each month. Days before the 21st of the starting solstice month
        // and after the 21st of the ending one are skipped; for startMonth 0 this gives December
        // 21-31 through June 1-21.
        for (int month = startMonth; month <= stopMonth; month = month + inc) {
            int m = month;
            if (m < 1) m = 12;
            startD = 1;
            endD = temp.month[m-1].numDays;
            if(startMonth==0){if(m==12) startD = 21; if(m==6) endD = 21;}
            if(startMonth==6){if(m==6) startD = 21; if(m==12) endD = 21;}
            CC.debugOut("startMonth "+startMonth+" month "+month+" m "+m+" startD "+startD+" endD "+endD);
            for (int day = startD; day <= endD; day++) {
                // On the 21st the path line starts at the sunrise position with altitude 0; the
                // hour-0 calc is made only to obtain sunrise and sunset.
                if (day == 21) {
                    ang.calc(m, day, 0);
                    sunrise = ang.sunris;
                    sunset = ang.sunset;
                    ang.calc(m, day, sunrise);
                    lastAlt = 0;
                    lastBear = ang.getBearing();
                    // Bearing flip: positive values drop by 180 and negative ones rise by 180, so
                    // 150 becomes -30 and -170 becomes 10. The same condition is applied to every
                    // bearing in this method.
                    if (((CC.latitude < 0) && !CC.bTropics) || ((CC.latitude < 0) && CC.bTropics && !bcheckDir)|| ((CC.latitude > 0) && CC.bTropics && bcheckDir)) {
                        if (lastBear > 0) lastBear = lastBear - 180;
                        else if (lastBear < 0) lastBear = lastBear + 180;
                    }
                }
                // 96 samples per day at quarter hours 0.00 to 23.75; on the 21st each time is
                // shifted down by 0.00001 hour.
                for (int hour = 1; hour <= 24; hour++) {
                    for (int fraction = 0; fraction < 4; fraction++) {
                        if (day == 21) {
                            if (CC.latitude >= 0)
                                ang.calc(m, day, hour - 1.00001f + .25f*fraction);
                            else
                                ang.calc(m, day, hour - 1.00001f + .25f*fraction);
                        } else {
                            ang.calc(m, day, hour - 1+ .25f*fraction);
                        }
                        float alt = ang.getAlt();
                        float bear = ang.getBearing();
                        if (((CC.latitude < 0) && !CC.bTropics) || ((CC.latitude < 0) && CC.bTropics && !bcheckDir)|| ((CC.latitude > 0) && CC.bTropics && bcheckDir)) {
                            if (bear > 0) bear = bear - 180;
                            else if (bear < 0) bear = bear + 180;
                        }
                        if (alt > 0) {
                            // Temperature is read by whole hour, so all four quarter samples of an
                            // hour share one value. The colour is blue at or below the comfort
                            // low, orange above it and red above the comfort high.
                            float temperature = scale(temp.month[m - 1].day[day - 1].hour[hour - 1].value);
                            Color c = Color.blue;
                            float maxTemp = CC.comfortHighT[CC.iMetric];
                            float minTemp = CC.comfortLowT[CC.iMetric];
                            if (temperature > minTemp) c = Color.orange;
                            if (temperature > maxTemp) c = Color.red;
                            // A path segment is drawn only when both ends lie within the +-120
                            // bearing range, so a segment leaving the chart is dropped rather than
                            // cut at the edge. Only samples above the horizon extend the path.
                            if (day == 21) {
                                if ((Math.abs(lastBear) <= 120) && (Math.abs(bear) <= 120))
                                    drawLine(g2, lastBear, lastAlt, bear, alt, foreGround);
                                lastBear = bear;
                                lastAlt = alt;
                            }
                            // With dinc 7, points appear on days 7, 14, 21 and 28. A sample
                            // failing the day-spacing or bearing test only adds to k120.
                            if ((day % dinc) == 0 && Math.abs(bear) <= 120) {
                                // In the tropics with the direction flag set, the 12:00 sample is
                                // drawn only when its altitude exceeds the December threshold
                                // (southern latitude) or the June one (northern latitude). At
                                // latitude exactly 0 it is never drawn here.
                                if(CC.bTropics&&hour == 13&&fraction == 0&&bcheckDir){
                                    if(((CC.latitude<0)&&bcheckDir&&alt>minAltDec)||((CC.latitude>0)&&bcheckDir&&alt>minAltJun)){
                                        boolean bDraw = drawPoint(g2, bear, alt, 4, c, 0);
                                        if (bDraw) k2++;}
                                    else k3++;
                                }
                                else {
                                    boolean bDraw = drawPoint(g2, bear, alt, 4, c, 0);
                                if (bDraw) k1++;}
                                k++;
                            }
                            else {
                                k120++;
                            }
                            kA++; //points where temperature is calculated

                        }

                        kT++;
                    }//end loop thru quarter hours
                }
                // Closes the 21st's path from the last point above the horizon down to the sunset
                // bearing at altitude 0.
                if (day == 21) {
                    ang.calc(m, day, sunset);
                    float setBear = ang.getBearing();
                    if (((CC.latitude < 0) && !CC.bTropics) || ((CC.latitude < 0) && CC.bTropics && !bcheckDir)|| ((CC.latitude > 0) && CC.bTropics && bcheckDir)) {
                        if (setBear > 0) setBear = setBear - 180;
                        else if (setBear < 0) setBear = setBear + 180;
                    }
                    if ((Math.abs(lastBear) <= 120) && (Math.abs(setBear) <= 120))
                        drawLine(g2, lastBear, lastAlt, setBear, 0f, foreGround);
                }
            }
            // Whole-hour markers on the 21st: lastBear is updated every hour, even below the
            // horizon, and starts at 0 so the first hour passes its range check.
            lastBear = 0;
            for (int hour = 1; hour <= 24; hour++) {
                ang.calc(m, 21, hour - 1);
                float alt = ang.getAlt();
                float bear = ang.getBearing();
                if (((CC.latitude < 0) && !CC.bTropics) || ((CC.latitude < 0) && CC.bTropics && !bcheckDir)|| ((CC.latitude > 0) && CC.bTropics && bcheckDir)) {
                    if (bear > 0) bear = bear - 180;
                    else if (bear < 0) bear = bear + 180;
                }

                if (alt > 0) {
                    if ((Math.abs(lastBear) <= 120) && (Math.abs(bear) <= 120)) {
                        drawPoint(g2,bear,alt,6,Color.black);
                    }

                    // Labels go only on the first, last and middle month: (0+6+1)/2 = 3 gives
                    // March for the December-June span, and (6+12+1)/2 = 9 gives September.
                    if ((month==startMonth)||(month==stopMonth)||(month == (startMonth+stopMonth+1)/2)) {
                        g.setFont(dialogFont);
                        int xdir = 0;
                        int ydir = 0;
                        // xdir and ydir are label offsets passed to drawText. Each latitude and
                        // tropics case sets its own pattern for June and December by hour, where
                        // hour 13 is 12:00, and the offsets stay 0 for other months.
                        if ((CC.latitude > 0) && !CC.bTropics)
                        {
                            if(m == 6){if(hour == 13)ydir = -1;else ydir = 0;if(hour == 13) xdir = -2; else if(hour>10&&hour<13)xdir = -3;else if(hour>12)xdir = 1;else xdir = -2;}
                            if(m == 12){ydir = 2;if(hour == 13)xdir = -2; else if(hour>12)xdir = -2;else xdir = 0;}
                        }
                        if (((CC.latitude > 0) && CC.bTropics && !bcheckDir)|| ((CC.latitude < 0) && CC.bTropics && bcheckDir))
                        {
                            if(m == 6){if(hour == 13)ydir = -1;else ydir = 0;if(hour == 13) xdir = -2; else if(hour>10&&hour<13)xdir = -3;else if(hour>12)xdir = 1;else xdir = -2;}
                            if(m == 12){if(hour == 13) ydir = 2; else ydir = 1;if(hour == 13)xdir = -2; else if(hour>13)xdir = -3;else xdir = 1;}
                        }
                        if ((CC.latitude < 0) && !CC.bTropics)
                        {
                            if(m == 12){if(hour == 13)ydir = -1;else ydir = 0;if(hour == 13) xdir = -2; else if(hour<=12)xdir = 1;else if(hour>13)xdir = -3;}
                            if(m == 6){ydir = 2;if(hour == 13)xdir = -2; else if(hour<=12)xdir = -2;else xdir = 0;}
                        }
                        if (((CC.latitude < 0) && CC.bTropics && !bcheckDir)|| ((CC.latitude > 0) && CC.bTropics && bcheckDir))
                        {
                            if(m == 12){if(hour == 13)ydir = -1;else ydir = 0;if(hour == 13) xdir = -2; else if(hour<=12)xdir = 1;else if(hour>13)xdir = -3;}
                            if(m == 6){if(hour == 13) ydir = 2; else ydir = 1;if(hour == 13) xdir = -2; else if(hour<=12&&hour>10)xdir = -3;else if(hour<=10)xdir = -2;else xdir = 1;}
                        }
                        if ((Math.abs(lastBear) <= 120) && (Math.abs(bear) <= 120))
                        {
                            // At 12:00, June and December get "Noon" and every labelled month gets
                            // its name. Month names are offset by (ydir+2)/2 or (ydir-2)/2, so
                            // ydir 2 gives 2 or 0. Other hours are labelled with their number, and
                            // only in June and December.
                            if (hour-1 == 12) {
                                if((m==12)||(m==6))drawText(g2, "Noon", bear, alt, Color.black, xdir, ydir);
                                if (((CC.latitude < 0) && !CC.bTropics)
                                    || ((CC.latitude < 0) && CC.bTropics && !bcheckDir)
                                    || ((CC.latitude > 0) && CC.bTropics && bcheckDir))
                                {
                                    if (m == 12) centerStringH(g2, "DEC", bear, alt, (ydir-2)/2f);
                                    if (m == 6) centerStringH(g2, "JUN", bear, alt, (ydir+2)/2f);
                                }
                                else
                                {
                                    if (m == 12) centerStringH(g2, "DEC", bear, alt, (ydir+2)/2f);
                                    if (m == 6) centerStringH(g2, "JUN", bear, alt, (ydir-2)/2f);
                                }
                                if (m == 3) centerStringH(g2, "MAR", bear, alt, 1);
                                if (m == 9) centerStringH(g2, "SEP", bear, alt, 1);
                            }
                            else
                            if((m==12)||(m==6))drawText(g2, String.valueOf(hour - 1), bear, alt, Color.black, xdir, ydir);

                        }
                    }

                }

                lastBear = bear;
            }
        }//end loop thru months
        // k counts points that pass the spacing and range test, k1 and k2 count points drawn, k3
        // counts skipped noon points, k120 counts above-horizon samples not plotted, kA counts
        // above-horizon samples and kT counts all samples.
        CC.debugOut("k "+k+" k1 "+k1+" k2 "+k2+" k3 "+k3+" kA "+kA+" kT "+kT+" k120 "+k120);
    }//end of normal paint routine

}
