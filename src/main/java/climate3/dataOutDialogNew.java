/*
 * Shows a non-modal dialog where the user picks weather variables, an output frequency (hourly,
 * daily or monthly) and, for daily or monthly output, which statistics to include, then exports
 * the chosen values to a CSV file. Checkbox and radio events update parallel flag arrays
 * (bCheckVar, bDayCalc, bMonthCalc) and freqChoice. The export button checks that at least one
 * variable is chosen, asks for a file name, and calls WriteTextFile. WriteTextFile writes a
 * location header and hands the open writer to one of three writers. Each writer builds header
 * rows and then one row per period from the shared CC dataItem objects, and passes every value
 * through scale for unit conversion.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

/**
 * Every per-variable array in this class (varName, varID, units, mnits, data, scaleType, var,
 * bCheckVar) is indexed the same way, 0 to 16, so adding or reordering a variable means changing
 * all of them together.
 */
public class dataOutDialogNew extends JDialog implements ActionListener, ItemListener {

   JPanel leftPanel;
   JPanel rightPanel;
   JPanel mainPanel;
   JPanel bottomPanel;
   JButton WriteButton = new JButton();
   JButton CancelButton = new JButton();
   /**
    * One checkbox per entry of varName; the size 17 must match varName.length, because jbInit
    * fills this array by looping over varName.
    */
   JCheckBox[] var = new JCheckBox[17];
   JRadioButton[] freqRadio = new JRadioButton[3];
   ButtonGroup freqGroup;
   /**
    * Seven boxes, one per monthCalcLabel entry; the last two only produce output for variable 0.
    */
   JCheckBox[] monthCalc = new JCheckBox[7];
   JCheckBox[] dayCalc = new JCheckBox[3];
   /**
    * Labels shown next to the variable checkboxes; varID below holds the shorter text written as
    * the CSV column header for the same index.
    */
   String[] varName = new String[]{"Dry Bulb Temp", "Wet Bulb Temp", "Wet Bulb Depression", "Dew Point", "Relative Humidity", "Global Horizontal Illumination", "Direct Normal Illumination", "Wind Speed", "Wind Direction", "Sky Cover", "Global Horizontal Radiation", "Direct Normal Radiation", 
              "Diffuse Radiation", "Total Surface Radiation", "Direct Surface Radiation", "Diffuse Surface Radiation", "Reflected Surface Radiation"};
   String[] varID = new String[]{"Dry Bulb Temp", "Wet Bulb Temp", "Depression", "Dew Point", "Rel Humidity", "Global Horiz Ill", "Direct Norm Ill", "Wind Speed", "Wind Direction", "Sky Cover", "Global Horiz Rad", "Direct Norm Rad", 
              "Diffuse Rad", "Tot Surface Rad", "Dir Surface Rad", "Dif Surface Rad", "Ref Surface Rad"};
   String[] monthCalcLabel = new String[]{"Average Daily", "Average Daily Low", "Average Daily High", "Recorded Low", "Recorded High", "Design Low (Dry Bulb Temp Only)", "Design High (Dry Bulb Temp Only)"};
   String[] monthCalcID = new String[]{"Avg Daily", "Avg Daily Low", "Avg Daily High", "Record Low", "Record High", "Design Low", "Design High"};
   String[] dayCalcLabel = new String[]{"Average", "Low", "High"};
   /**
    * These are boxed Booleans and start out null, so the constructor must fill them before jbInit
    * or any writer unboxes them in an if test.
    */
   Boolean[] bCheckVar = new Boolean[varID.length];
   /**
    * 0 = hourly, 1 = daily, 2 = monthly; it matches the freqRadio index and picks the writer in
    * WriteTextFile.
    */
   int freqChoice = 0;
   Boolean[] bDayCalc = new Boolean[dayCalcLabel.length];
   Boolean[] bMonthCalc = new Boolean[monthCalcLabel.length];
   /**
    * Each slot refers to a shared CC data object, filled in the constructor in the same order as
    * varName.
    */
   private dataItem[] data = new dataItem[varID.length];
   private int[] scaleType = new int[varID.length];
   /**
    * Imperial unit labels, written in the units header row when CC.bMetric is false; mnits holds
    * the metric labels in the same order.
    */
   String[] units = new String[]{"degrees F", "degrees F", "degrees F", "degrees F", "percent", "footcandles", "footcandles", "mph", "degrees", "percent", "(Btu/sq.ft)", "(Btu/sq.ft)", "(Btu/sq.ft)", "(Btu/sq.ft)", 
              "(Btu/sq.ft)", "(Btu/sq.ft)", "(Btu/sq.ft)"};
   String[] mnits = new String[]{"degrees C", "degrees C", "degrees C", "degrees C", "percent", "lux", "lux", "ms", "degrees", "percent", "(Wh/sq.m)", "(Wh/sq.m)", "(Wh/sq.m)", "(Wh/sq.m)", 
              "(Wh/sq.m)", "(Wh/sq.m)", "(Wh/sq.m)"};
   JFrame parent;

   /**
    * Links each variable index to its CC data source and a conversion code, then sets default
    * choices: no variables, the daily "Average" statistic and the monthly "Average Daily"
    * statistic. The flags must be set before jbInit, because jbInit copies them into the
    * checkboxes. If jbInit throws, the stack trace is printed and the dialog may be left partly
    * built.
    */
   public dataOutDialogNew(JFrame parent, Font df, Font pf) {
      super(parent);
      this.parent = parent;
      this.data[0] = CC.temperature;
      this.scaleType[0] = 1;
      this.data[1] = CC.wetBulb;
      this.scaleType[1] = 1;
      this.data[2] = CC.depression;
      this.scaleType[2] = 8;
      this.data[3] = CC.dewPoint;
      this.scaleType[3] = 1;
      this.data[4] = CC.relativeHumidity;
      this.scaleType[4] = 0;
      this.data[5] = CC.globalHorIllum;
      this.scaleType[5] = 3;
      this.data[6] = CC.directNormalIllum;
      this.scaleType[6] = 3;
      this.data[7] = CC.windSpeed;
      this.scaleType[7] = 4;
      this.data[8] = CC.windDirection;
      this.scaleType[8] = 6;
      this.data[9] = CC.totalSkyCover;
      this.scaleType[9] = 0;
      this.data[10] = CC.totalHorizRad;
      this.scaleType[10] = 2;
      this.data[11] = CC.directNormalRad;
      this.scaleType[11] = 2;
      this.data[12] = CC.diffuseRad;
      this.scaleType[12] = 2;
      this.data[13] = CC.totalSurfaceRad;
      this.scaleType[13] = 2;
      this.data[14] = CC.dirSurfaceRad;
      this.scaleType[14] = 2;
      this.data[15] = CC.difSurfaceRad;
      this.scaleType[15] = 2;
      this.data[16] = CC.refSurfaceRad;
      this.scaleType[16] = 2;

      // With no variable selected by default, the export button refuses to write until the user
      // ticks at least one box.
      for(int i = 0; i < this.bCheckVar.length; ++i) {
         this.bCheckVar[i] = false;
      }

      for(int i = 0; i < this.bDayCalc.length; ++i) {
         this.bDayCalc[i] = false;
      }

      this.bDayCalc[0] = true;

      for(int i = 0; i < this.bMonthCalc.length; ++i) {
         this.bMonthCalc[i] = false;
      }

      this.bMonthCalc[0] = true;

      try {
         this.jbInit();
         this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      } catch (Exception exception) {
         exception.printStackTrace();
      }

   }

   /**
    * Builds the two-column layout, attaches this object as the listener for every control, centers
    * the dialog over the parent, and shows it. Because setVisible is called here, constructing the
    * dialog also displays it.
    */
   private void jbInit() throws Exception {
      this.setTitle("Data File Output");
      Border etchedCellBorder = BorderFactory.createEtchedBorder();
      Border emptyCellBorder = BorderFactory.createEmptyBorder(5, 10, 5, 10);
      Border compoundCell = BorderFactory.createCompoundBorder(etchedCellBorder, emptyCellBorder);
      this.getContentPane().setLayout(new BorderLayout());
      this.mainPanel = new JPanel();
      this.mainPanel.setLayout(new GridLayout(1, 2));
      this.mainPanel.setBorder(etchedCellBorder);
      this.leftPanel = new JPanel();
      // Eighteen rows: one for the heading label and one for each of the 17 variable checkboxes.
      this.leftPanel.setLayout(new GridLayout(18, 1));
      this.leftPanel.setBorder(compoundCell);
      this.leftPanel.setBackground(Color.white);
      JLabel varLabel = new JLabel("SELECT VARIABLES:");
      varLabel.setHorizontalAlignment(JLabel.LEFT);
      this.leftPanel.add(varLabel);

      for(int i = 0; i < this.varName.length; ++i) {
         this.var[i] = new JCheckBox(this.varName[i]);
         this.var[i].addItemListener(this);
         this.var[i].setBackground(Color.white);
         this.var[i].setSelected(this.bCheckVar[i]);
         this.leftPanel.add(this.var[i]);
      }

      // mainPanel uses a GridLayout, which ignores the "West"/"East" names, so the panels are
      // placed in the order they are added.
      this.mainPanel.add("West", this.leftPanel);
      this.rightPanel = new JPanel();
      // Fourteen rows: the heading, three radio buttons, three daily boxes and seven monthly
      // boxes.
      this.rightPanel.setLayout(new GridLayout(14, 1));
      this.rightPanel.setBorder(compoundCell);
      this.rightPanel.setBackground(Color.white);
      this.freqGroup = new ButtonGroup();
      this.freqRadio[0] = new JRadioButton("Hourly");
      this.freqRadio[1] = new JRadioButton("Daily");
      this.freqRadio[2] = new JRadioButton("Monthly");

      for(int i = 0; i <= 2; ++i) {
         this.freqRadio[i].setBackground(Color.white);
         this.freqRadio[i].addItemListener(this);
         this.freqGroup.add(this.freqRadio[i]);
      }

      JLabel varLabelF = new JLabel("SELECT DATA:");
      varLabelF.setHorizontalAlignment(JLabel.LEFT);
      this.rightPanel.add(varLabelF);
      this.rightPanel.add(this.freqRadio[0]);
      this.rightPanel.add(this.freqRadio[1]);

      for(int i = 0; i < this.dayCalcLabel.length; ++i) {
         this.dayCalc[i] = new JCheckBox(this.dayCalcLabel[i]);
         this.dayCalc[i].addItemListener(this);
         this.dayCalc[i].setBackground(Color.white);
         this.dayCalc[i].setSelected(this.bDayCalc[i]);
         // The statistic boxes start disabled and are enabled only when their frequency radio is
         // selected in itemStateChanged.
         this.dayCalc[i].setEnabled(false);
         this.rightPanel.add(this.dayCalc[i]);
      }

      this.rightPanel.add(this.freqRadio[2]);

      for(int i = 0; i < this.monthCalcLabel.length; ++i) {
         this.monthCalc[i] = new JCheckBox(this.monthCalcLabel[i]);
         this.monthCalc[i].addItemListener(this);
         this.monthCalc[i].setBackground(Color.white);
         this.monthCalc[i].setSelected(this.bMonthCalc[i]);
         this.monthCalc[i].setEnabled(false);
         this.rightPanel.add(this.monthCalc[i]);
      }

      this.mainPanel.add("East", this.rightPanel);
      this.bottomPanel = new JPanel();
      this.bottomPanel.setLayout(new FlowLayout());
      this.WriteButton.setText("Export to CSV");
      this.WriteButton.addActionListener(this);
      this.bottomPanel.add(this.WriteButton);
      this.CancelButton.setText("Done");
      this.CancelButton.addActionListener(this);
      this.bottomPanel.add(this.CancelButton);
      this.getContentPane().add("North", this.mainPanel);
      this.getContentPane().add("South", this.bottomPanel);
      // The listeners are already attached, so selecting the radio here fires itemStateChanged,
      // which sets freqChoice to 0 and leaves both statistic groups disabled.
      this.freqRadio[this.freqChoice].setSelected(true);
      this.setModal(false);
      // The position comes from the preferred size before pack(), centering the dialog on the
      // parent frame; for example, a 400-wide dialog over an 800-wide frame at x = 100 is placed
      // at x = 300. The parent must not be null here.
      Dimension dlgSize = this.getPreferredSize();
      Dimension frmSize = this.parent.getSize();
      Point loc = this.parent.getLocation();
      this.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
      this.pack();
      this.setResizable(false);
      this.setVisible(true);
   }

   /**
    * Asks the user for a destination and writes the CSV file there. On macOS the chooser comes
    * from CCMacUtils and a null result means no file was chosen; on other systems a Swing file
    * chooser is used.
    */
   void saveAs() {
	   if(CCMacUtils.isMacOSX()) {
		   File tempName = CCMacUtils.getExportFileChoice(this, true, null);
		      if (tempName != null) {
		        String name = tempName.getAbsolutePath();
		        this.WriteTextFile(name);
		   }
	   }
	   else 
			{
			String path = System.getProperty("user.dir");
			JFileChooser fc = new JFileChooser(path);
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			ExampleFileFilter filter = new ExampleFileFilter("csv", "CSV Data files");
			// Only the CSV filter is offered, so the chooser lists just files the filter accepts.
			fc.setAcceptAllFileFilterUsed(false);
			fc.addChoosableFileFilter(filter);
			fc.setDialogTitle("Export Weather Data to CSV File");
			fc.setPreferredSize(new Dimension(850, 400));
			int res = fc.showSaveDialog(this);
			// Cancel or an error writes nothing.
			if (res == JFileChooser.APPROVE_OPTION) {
				File tempName = fc.getSelectedFile();
				String name = tempName.getAbsolutePath();

				// The test is on "csv" without the dot, so "report" becomes "report.csv" while a
				// name such as "mycsv" is left unchanged.
				if (!name.toLowerCase().endsWith("csv")) {
					name = name.concat(".csv");
					CC.debugOut("save as name " + name);
				}

				this.WriteTextFile(name);
			}
		}
   }

   /**
    * Opens the file, which replaces any existing content, and writes the location line. When
    * variable 13 (Total Surface Radiation) is selected it also writes a line with tilt, bearing
    * and ground reflectance, with reflectance shown as a percent, so 0.2 prints as 20.0. The
    * frequency writer then adds the header and data rows. A success or error message box is shown
    * either way.
    */
   public void WriteTextFile(String fileName) {
      PrintWriter output = null;

      try {
         // Opening the file can throw here. PrintWriter reports later write errors through
         // checkError rather than throwing, so it is checked once the file is closed.
         FileWriter outFile = new FileWriter(fileName);
         output = new PrintWriter(outFile);
         output.println(CC.location);
         if (this.bCheckVar[13]) {
            output.println("Tilt Degrees," + CC.tiltAng + ", Bearing Degrees, " + CC.FACINX + ", Ground Reflectance, " + CC.RFX * 100.0F);
         }

         // Any freqChoice other than 0 or 1 falls through to monthly output.
         if (this.freqChoice == 0) {
            this.writeHourly(output);
         } else {
            if (this.freqChoice == 1) {
               this.writeDaily(output);
            } else {
               this.writeMonthly(output);
            }
         }

         output.close();
         if (output.checkError()) {
            throw new IOException("write error");
         }
      } catch (IOException e) {
         CC.debugOut("Can't write data file");
         JOptionPane.showMessageDialog(this, "Export to a CSV File is NOT successful", "ERROR -- Export NOT Successful", JOptionPane.ERROR_MESSAGE);
         return;
      }

      CC.debugOut("Your data file has been written");
      JOptionPane.showMessageDialog(this, "Export to a CSV File is successful", "Export Successful", JOptionPane.INFORMATION_MESSAGE);
   }

   /**
    * Writes three header rows (variable ID, statistic ID, unit label) and then twelve rows, one
    * per month. The header loops and the data loop go over variables and statistics in the same
    * order, so each column lines up with its header. For example, with Dry Bulb Temp and Wind
    * Speed both chosen and Avg Daily plus Design High ticked, the columns are Avg Daily and Design
    * High for Dry Bulb Temp, then Avg Daily for Wind Speed. Every row ends with a trailing comma.
    */
   public void writeMonthly(PrintWriter output) {
      String line = "month,";
      String line2 = " ,";
      String line3 = " ,";

      for(int i = 0; i < this.varName.length; ++i) {
         if (this.bCheckVar[i]) {
            // Only statistics 0 to 4 apply to every variable here; the design statistics 5 and 6
            // are added below only for variable 0.
            for(int j = 0; j < 5; ++j) {
               if (this.bMonthCalc[j]) {
                  line = line + this.varID[i] + ",";
                  line2 = line2 + this.monthCalcID[j] + ",";
                  if (CC.bMetric) {
                     line3 = line3 + this.mnits[i] + ",";
                  } else {
                     line3 = line3 + this.units[i] + ",";
                  }
               }
            }

            // The design checkboxes can be ticked with any variables chosen, but they add columns
            // only when Dry Bulb Temp (index 0) is among them.
            if (i == 0) {
               for(int j = 5; j <= 6; ++j) {
                  if (this.bMonthCalc[j]) {
                     line = line + this.varID[i] + ",";
                     line2 = line2 + this.monthCalcID[j] + ",";
                     if (CC.bMetric) {
                        line3 = line3 + this.mnits[i] + ",";
                     } else {
                        line3 = line3 + this.units[i] + ",";
                     }
                  }
               }
            }
         }
      }

      output.println(line);
      output.println(line2);
      output.println(line3);

      // Months are numbered 1 to 12 in the file but stored 0-based, which is why month[m - 1] is
      // used.
      for(int m = 1; m <= 12; ++m) {
         line = String.valueOf(m) + ",";

         for(int i = 0; i < this.bCheckVar.length; ++i) {
            if (this.bCheckVar[i]) {
               if (this.bMonthCalc[0]) {
                  line = line + this.scale(this.data[i].month[m - 1].ave, this.data[i].scaleType) + ",";
               }

               if (this.bMonthCalc[1]) {
                  line = line + this.scale(this.data[i].month[m - 1].aveDayLow, this.data[i].scaleType) + ",";
               }

               if (this.bMonthCalc[2]) {
                  line = line + this.scale(this.data[i].month[m - 1].aveDayHigh, this.data[i].scaleType) + ",";
               }

               if (this.bMonthCalc[3]) {
                  line = line + this.scale(this.data[i].month[m - 1].recordLow, this.data[i].scaleType) + ",";
               }

               if (this.bMonthCalc[4]) {
                  line = line + this.scale(this.data[i].month[m - 1].recordHigh, this.data[i].scaleType) + ",";
               }

               if (i == 0) {
                  if (this.bMonthCalc[5]) {
                     line = line + this.scale(this.data[i].month[m - 1].designLow, this.data[i].scaleType) + ",";
                  }

                  if (this.bMonthCalc[6]) {
                     line = line + this.scale(this.data[i].month[m - 1].designHigh, this.data[i].scaleType) + ",";
                  }
               }
            }
         }

         output.println(line);
      }

   }

   /**
    * Writes three header rows (variable ID, statistic label, unit label) and then one row per day
    * of the year, starting with month and day numbers. If no daily statistic is ticked, each row
    * holds only the month and day columns.
    */
   public void writeDaily(PrintWriter output) {
      String line = "month,day,";
      String line2 = " , ,";
      String line3 = " , ,";

      for(int i = 0; i < this.varName.length; ++i) {
         if (this.bCheckVar[i]) {
            for(int j = 0; j < this.bDayCalc.length; ++j) {
               if (this.bDayCalc[j]) {
                  line = line + this.varID[i] + ",";
                  line2 = line2 + this.dayCalcLabel[j] + ",";
                  if (CC.bMetric) {
                     line3 = line3 + this.mnits[i] + ",";
                  } else {
                     line3 = line3 + this.units[i] + ",";
                  }
               }
            }
         }
      }

      output.println(line);
      output.println(line2);
      output.println(line3);

      for(int m = 1; m <= 12; ++m) {
         // The day count for every variable comes from the temperature data, so each selected data
         // source is read for that many days in the month.
         int nDays = CC.temperature.month[m - 1].numDays;

         for(int d = 1; d <= nDays; ++d) {
            line = String.valueOf(m) + "," + d + ",";

            for(int i = 0; i < this.bCheckVar.length; ++i) {
               if (this.bCheckVar[i]) {
                  if (this.bDayCalc[0]) {
                     line = line + this.scale(this.data[i].month[m - 1].day[d - 1].ave, this.data[i].scaleType) + ",";
                  }

                  if (this.bDayCalc[1]) {
                     line = line + this.scale(this.data[i].month[m - 1].day[d - 1].dailyLow, this.data[i].scaleType) + ",";
                  }

                  if (this.bDayCalc[2]) {
                     line = line + this.scale(this.data[i].month[m - 1].day[d - 1].dailyHigh, this.data[i].scaleType) + ",";
                  }
               }
            }

            output.println(line);
         }
      }

   }

   /**
    * Writes two header rows (variable ID and unit label, with no statistic row) and then 24 rows
    * for each day. A 365-day year gives 8,760 data rows, with hours written as 1 to 24 and read
    * from index h - 1.
    */
   public void writeHourly(PrintWriter output) {
      String line = "month,day,hour,";
      String line3 = " , , ,";

      int m;
      // m first walks the variable indexes to build the headers and is then reused as the month
      // counter below.
      for(m = 0; m < this.varName.length; ++m) {
         if (this.bCheckVar[m]) {
            line = line + this.varID[m] + ",";
            if (CC.bMetric) {
               line3 = line3 + this.mnits[m] + ",";
            } else {
               line3 = line3 + this.units[m] + ",";
            }
         }
      }

      output.println(line);
      output.println(line3);

      for(m = 1; m <= 12; ++m) {
         int nDays = CC.temperature.month[m - 1].numDays;

         for(int d = 1; d <= nDays; ++d) {
            for(int h = 1; h <= 24; ++h) {
               line = String.valueOf(m) + "," + d + "," + h + ",";

               for(int j = 0; j < this.bCheckVar.length; ++j) {
                  if (this.bCheckVar[j]) {
                     line = line + this.scale(this.data[j].month[m - 1].day[d - 1].hour[h - 1].value, this.data[j].scaleType) + ",";
                  }
               }

               output.println(line);
            }
         }
      }

   }

   /**
    * Returns true as soon as any variable flag is set. The statistic flags are not checked, so
    * daily or monthly output can still be written with no statistic columns.
    */
   private Boolean isOneVariable() {
      for(int i = 0; i < this.bCheckVar.length; ++i) {
         if (this.bCheckVar[i]) {
            return true;
         }
      }

      return false;
   }

   /**
    * The export button first checks that at least one variable is chosen and then runs the file
    * dialog and write. Done disposes of the dialog, which ends this dialog's lifetime rather than
    * only hiding it.
    */
   public void actionPerformed(ActionEvent actionEvent) {
      if (actionEvent.getSource() == this.WriteButton) {
         if (!this.isOneVariable()) {
            JOptionPane.showMessageDialog(this, "At least one output variable must be selected.", "Write File Error", JOptionPane.ERROR_MESSAGE);
            return;
         }

         this.saveAs();
      } else if (actionEvent.getSource() == this.CancelButton) {
         this.dispose();
         this.setVisible(false);
      }

   }

   /**
    * Changes only the enabled state and leaves each box's selection as it is. The matching flags
    * stay set while a box is disabled, but only the writer for the chosen frequency reads them.
    */
   public void enable(JCheckBox[] box, boolean state) {
      for(int i = 0; i < box.length; ++i) {
         box[i].setEnabled(state);
      }

   }

   /**
    * Keeps freqChoice and the three flag arrays in step with the controls. Radio events are
    * handled without checking getStateChange, so a deselected radio's event also sets freqChoice,
    * and the value left is from whichever radio event is handled last. Checkbox events set their
    * flag from SELECTED or DESELECTED.
    */
   public void itemStateChanged(ItemEvent e) {
      if (e.getSource() == this.freqRadio[0]) {
         this.freqChoice = 0;
         this.enable(this.monthCalc, false);
         this.enable(this.dayCalc, false);
      } else if (e.getSource() == this.freqRadio[1]) {
         this.freqChoice = 1;
         this.enable(this.monthCalc, false);
         this.enable(this.dayCalc, true);
      } else if (e.getSource() == this.freqRadio[2]) {
         this.freqChoice = 2;
         this.enable(this.monthCalc, true);
         this.enable(this.dayCalc, false);
      }

      // The source is compared against each array in turn, so one event can set at most one flag,
      // in the array that holds its checkbox.
      for(int i = 0; i < this.bCheckVar.length; ++i) {
         if (e.getSource() == this.var[i]) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
               this.bCheckVar[i] = true;
            } else {
               this.bCheckVar[i] = false;
            }
         }
      }

      for(int i = 0; i < this.bDayCalc.length; ++i) {
         if (e.getSource() == this.dayCalc[i]) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
               this.bDayCalc[i] = true;
            } else {
               this.bDayCalc[i] = false;
            }
         }
      }

      for(int i = 0; i < this.bMonthCalc.length; ++i) {
         if (e.getSource() == this.monthCalc[i]) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
               this.bMonthCalc[i] = true;
            } else {
               this.bMonthCalc[i] = false;
            }
         }
      }

   }

   /**
    * Returns the value unchanged when CC.bMetric is true; otherwise it converts by code. Code 1
    * maps degrees C to F (20 becomes 68). Code 8 uses the same factor without the offset, since it
    * is a difference (5 becomes 9). Codes 0 and 6 pass the value through. The other codes are
    * plain factors, for example code 2 turns 100 into 31.7 and code 4 turns 10 into about 22.37.
    * The writers pass the dataItem's own scaleType field.
    */
   private float scale(float value, int scaleType) {
      if (CC.bMetric) {
         return value;
      } else {
         float scaledValue = 0.0F;
         switch (scaleType) {
            case 0:
            case 6:
               scaledValue = value;
               break;
            case 1:
               scaledValue = value * 9.0F / 5.0F + 32.0F;
               break;
            case 2:
               scaledValue = value * 0.317F;
               break;
            case 3:
               scaledValue = value * 0.0929F;
               break;
            case 4:
               scaledValue = value * 2.236932F;
               break;
            case 5:
               scaledValue = value * 0.3937F;
               break;
            case 8:
               scaledValue = value * 9.0F / 5.0F;
               break;
            // An unlisted code prints a message and returns 0.0, so that column shows zeros.
            default:
               System.out.println("scaleType " + scaleType + " shouldn not happen");
         }

         return scaledValue;
      }
   }
}
