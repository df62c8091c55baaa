/*
 * Shows design guidelines ranked by how well they match the climate's psychrometric zone shares.
 * reset rebuilds the psychrometric plot from the shared CC state and scores every guideline from
 * the zone percentages. It then adds bonuses, pushes down conflicting guidelines through maxSub,
 * sorts the display order and triggers a repaint. paintComponent picks the text set for the
 * hemisphere and building type and fills the labels in that order. initialPopup runs a background
 * thread that shows warning and introductory dialogs one after another on the event thread, and
 * clears CC flags so the first-time messages do not repeat.
 */
package climate3;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class guidePanelNew extends guidePanel implements ActionListener {

	/**
	 * Set true at the end of every paint and back to false when the popup thread finishes.
	 */
	boolean bPopup = false;
	
	public guidePanelNew(Font df, Font pf) {
	
		super(df, pf);
	}
	
	// draw panel
    @Override
    public void paintComponent(Graphics g) {
    
    	String introduction = null;
    	
    	try {
    		
            super.paintComponent(g);
            
            CC.debugOut.println("new guidelines start repaint");
            
			// The browser is created lazily, only once b2030Link is on, and only if none exists
			// yet.
			if ( browser == null && CC.b2030Link ) {
				browser = new swingBrowser();
			}
            
    		// change guideline text depending on building size and latitude
    		if ( CC.latitude < 0 ) {
    			if ( CC.buildingType == 0 )
    				guideLines = CC.guideLinesSH;	// southern hemisphere res guideLines
    			else
    				guideLines = CC.guideLinesSHNR;	// southern hemisphere non-res guideLines
        	}
    		else {
    			if ( CC.buildingType == 0 )
    				guideLines = CC.guideLines;	// northern hemisphere res guideLines
    			else
    				guideLines = CC.guideLinesNR;	// northern hemisphere non-res guideLines
    		}
    		
			// The intro includes the current comfort percentage, formatted to one decimal, between
			// the two parts of intro1.
			if ( CC.buildingType == 0 )
				introduction = intro1[1] + formatString0(CC.comfortPer,1,true) + intro1[2] +
					intro[0] + intro[1] + intro[2];
			else
				if ( CC.b2030Link )	
					introduction = intro1[1] + formatString0(CC.comfortPer,1,true) + intro1[2] +
					introNR[0] + introNR[1] + introNR[2];
				else
					introduction = intro1[1] + formatString0(CC.comfortPer,1,true) + intro1[2] +
					introNR[0] + introNR[1] + introNR[2];

			introText.setText(introduction);
    		
            // reduce font size until all guidelines fit in width of panel
            String fontFamily = dialogFont.getFamily();        
            Font smallFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize());
            
            int l = getMaxLine(g, smallFont);
            
            // The font shrinks one point at a time until the widest guideline fits the first
            // label's width, stopping at 1 point. For example, a 12-point dialog font tries 11, 10
            // and so on.
            for ( int k=1; l > guideLabel[0].getWidth() && k < dialogFont.getSize(); k++ ) {
            	smallFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize() - k);
            	l = getMaxLine(g, smallFont);        	
    		}

            // guideOrder, set by reset, maps each display row to a guideline index.
            for ( int i=0; i<nDisplay; i++ ) {
                IDLabel[i].setText(guideID[guideOrder[i]]);
                guideLabel[i].setText(guideLines[guideOrder[i]]);
                // The 2030 icon is shown only for non-residential buildings whose guideline has a
                // URL.
                if ( CC.guideURL[guideOrder[i]] !=null && CC.buildingType > 0 )
                	guideLabel[i].setIcon(CC.icon2030);
                else
                	guideLabel[i].setIcon(eIcon);
                guideLabel[i].setFont(smallFont);
            }

    	} catch (ArithmeticException e) {
           	CC.debugOut.println("Paint Arithmetic Exception " + e);        		
    	} catch (ArrayIndexOutOfBoundsException e) {
           	CC.debugOut.println("Paint ArrayIndexOutOfBoundsException " + e);        		
    	} catch (NullPointerException e) {
    		CC.debugOut.println("Paint NullPointerException " + e);
    	} catch (NumberFormatException e) {
    		CC.debugOut.println("Paint NumberFormatException " + e);
    	} catch (StringIndexOutOfBoundsException e) {
    		CC.debugOut.println("Paint StringIndexOutOfBoundsException " + e);
    	} catch (RuntimeException e) {
    		CC.debugOut.println("RuntimeException " + e);
    	}
    	
		CC.debugOut.println("new guidelines finish repaint");
     
		bPopup = true;
    }
    
	// update zone selection when a zone is selected/deselected
	// calculate number of selected zones
	@Override
	public void updateZoneSelection() {
			
		int nSelected = 0; 
		
		// Copies the plot's per-zone selection into the shared CC array and counts the selected
		// zones.
		for (int i=0; i<nZones; i++ ) {			
			CC.bZoneSelection[i] = plot2d.getZoneSelection(i);
			if ( CC.bZoneSelection[i])
				nSelected++;
		}
		CC.nSelected = nSelected;
		// The strategy counts as modified whenever at least one zone is deselected.
		if (CC.nSelected < nZones) {
			CC.bModStrategy = true;
		} else // none are deselected
			CC.bModStrategy = false;
	}
	    
    @Override
    public void reset() {
    	
    	CC.debugOut.println("new guidelines start reset");
    
    	int i, j;
    	
    	try {

    		// The plot is rebuilt from the shared temperature and humidity data on every reset,
    		// and the saved zone selection is applied to it.
    		plot2d = new newPsychroPlot(CC.temperature, CC.relativeHumidity);
    		
    		plot2d.setZoneSelection(CC.bZoneSelection, CC.nSelected);
    		
            // The optimized calculation (last argument 1) runs only on the first reset and only
            // when heedLink is set. bFirst is then cleared, so later resets take the unoptimized
            // branch.
            if ( bFirst && CC.heedLink != null ) {

            	CC.debugOut("Optimize for heed");

            	// calculate zones with optimization
        		plot2d.calcZones(CC.startMonthChoice+1, CC.endMonthChoice+1, CC.singleDayChoice+1,
        				CC.singleHourChoice+1, CC.startHourChoice+1, CC.endHourChoice+1,1);
    		    bFirst = false;
    		    CC.bOptimize = true;

    			CC.debugOut("nSelected " + CC.nSelected);
    		    
    			// update zone selection and calculate stats
    			updateZoneSelection();
            	
            } else {
            	
            	CC.debugOut("no Optimize");
            		
            	// calculate zones without optimization
        		plot2d.calcZones(CC.startMonthChoice+1, CC.endMonthChoice+1, CC.singleDayChoice+1,
        				CC.singleHourChoice+1, CC.startHourChoice+1, CC.endHourChoice+1, 0);
            }	

   			Graphics g = getGraphics();
   		    
	        // guideOrder starts as the identity mapping, and sortGuideLines reorders it later.
	        for ( i = 0; i < nGuides; i++ ) {
	        	guideOrder[i] = i;
	        }
	        
	        // score each guideline by summing the percentage of each zone times
	        // the guideline's weighting for that zone
	        for ( i = 0; i < nGuides; i++ ) {
	        	guideScore[i] = 0;
	        	for ( j=0; j < nZones; j++ ) {
	      			// Example: weights 1 and 2 on zones with 10% and 5% give a score of 1*10 + 2*5
	      			// = 20.
	      			guideScore[i] = guideScore[i] + guideWeight[i][j]*CC.zonePer[j];
	      		}		        	
	        }

	        // give a high score to the guideline for the largest of these zone shares
	        float[] extra = new float[6];
	        int[] whichGuide = {51, 39, 50, 35, 42, 59};
	        // Candidate 1 combines zones 2 and 3, while each of the others uses a single zone.
	        extra[0] = CC.zonePer[2];
	        extra[1] = CC.zonePer[2]+CC.zonePer[3];
	        extra[2] = CC.zonePer[4];
	        extra[3] = CC.zonePer[6];
	        extra[4] = CC.zonePer[7];
	        extra[5] = CC.zonePer[14];
	        float maxE = 0;
	        j = -1;
	        for ( i = 0; i < 6; i++ ) {
	        	if ( extra[i] > maxE ) {
	        		maxE = extra[i];
	        		j = i;
	        	}
	        }	        		        		
	        
	        // The bonus applies only when the winning share is at least 2. That also guarantees j
	        // was set, because maxE starts at 0. For example, zonePer[2]=3 and zonePer[3]=4 make
	        // candidate 1 win with 7, so guideline 39 (index 38) gets +250.
	        if ( maxE >= 2 ) 
	        	guideScore[whichGuide[j]-1] = guideScore[whichGuide[j]-1] + 250;
	        
	        // Zone 9 wins only when it beats zone 10 and reaches 2, and then guideline 1 gets the
	        // bonus. Otherwise guideline 24 gets it if zone 10 reaches 2.
	        if ( CC.zonePer[9] > CC.zonePer[10] && CC.zonePer[9] >=2 )
	        	guideScore[0] = guideScore[0] + 250;
	        else
	        	if ( CC.zonePer[10] >= 2 )
	        		guideScore[23] = guideScore[23] + 250;

	        // sort glazing choices by importance
			int glazID[] = { 10,20,30 };
			// This buffer is reused by every group below. Only its first n entries are passed to
			// each maxSub call.
			float score[] = new float[8];
			// Scores are read from guideScore after earlier groups have already applied their 2000
			// penalties.
			for ( i = 0; i < glazID.length; i++ )
				score[i] = guideScore[glazID[i]-1];
						
			maxSub(glazID, score, glazID.length, 1);
			
			// sort massing choices by importance
			int massID[] = {1, 21, 24, 51 };
			for ( i = 0; i < massID.length; i++ )
				score[i] = guideScore[massID[i]-1];
			
			maxSub(massID, score, massID.length, 1);

			// find which direction pitch should go
			int pitchID[] = { 13, 45, 55 };
			for ( i = 0; i < pitchID.length; i++ )
				score[i] = guideScore[pitchID[i]-1];

			maxSub(pitchID, score, pitchID.length, 1);

			// find which direction floors should go
			int floorID[] = { 9, 33 };
			for ( i = 0; i < floorID.length; i++ )
				score[i] = guideScore[floorID[i]-1];

			maxSub(floorID, score, floorID.length, 1);
			
			// only one or the other can be included
			int n1957ID[] = { 19, 57 };
			for ( i = 0; i < n1957ID.length; i++ )
				score[i] = guideScore[n1957ID[i]-1];
					
			maxSub(n1957ID, score, n1957ID.length, 1);

			// only one or the other can be included
			int n2857ID[] = { 28, 57 };
			for ( i = 0; i < n2857ID.length; i++ )
				score[i] = guideScore[n2857ID[i]-1];
					
			maxSub(n2857ID, score, n2857ID.length, 1);

			// only one or the other can be included
			int n2837ID[] = { 28, 37 };
			for ( i = 0; i < n2837ID.length; i++ )
				score[i] = guideScore[n2837ID[i]-1];
			
			maxSub(n2837ID, score, n2837ID.length, 1);

			// traditional or conventional guidelines
			int tradID[] = { 61, 62, 63, 64, 65, 66, 67, 68 };
			for ( i = 0; i < tradID.length; i++ )
				score[i] = guideScore[tradID[i]-1];
			
			// Unlike the other groups, this one keeps the top two of its eight guidelines.
			maxSub(tradID, score, tradID.length, 2);
			
			for ( i=0; i < tradID.length; i++ ) {
			} 

			// sort guidelines by score for display
			sortGuideLines();			
			
			// guideOrder holds zero-based indices. If indices 18 and 29 are both displayed, index
			// 19 takes index 29's score, index 29 drops by 2000, and the list is sorted again.
			for ( i=0; i< nDisplay; i++ ) {
				if ( guideOrder[i] == 18 ) {
					for ( int k=0; k< nDisplay; k++ )  {
						if ( guideOrder[k] == 29 ) {
							// give guideline 19 the score of 29 and drop 29 from the displayed list
							guideScore[19] = guideScore[29];
							guideScore[29] = guideScore[29]-2000;
							sortGuideLines();	
						}							
					}
				}
			}		
			
			// The Graphics obtained at the start of the try is released here.
			if ( g != null )
				g.dispose();
								
    	
    	} catch (ArithmeticException e) {
           	CC.debugOut.println("Arithmetic Exception " + e);        		
    	} catch (ArrayIndexOutOfBoundsException e) {
           	CC.debugOut.println("ArrayIndexOutOfBoundsException " + e);        		
    	} catch (NullPointerException e) {
    		CC.debugOut.println("NullPointerException " + e);
    	} catch (NumberFormatException e) {
    		CC.debugOut.println("NumberFormatException " + e);
    	} catch (StringIndexOutOfBoundsException e) {
    		CC.debugOut.println("StringIndexOutOfBoundsException " + e);
    	} catch (RuntimeException e) {
    		CC.debugOut.println("RuntimeException " + e);
    	}
    	 
    	// redraw panel
        invalidate();
        repaint();  
    }
    
    // id holds guideline IDs and score their scores
    // sort highest to lowest
    // remove guidelines from position l onward from display by lowering their score by 2000
    private void maxSub( int id[], float score[], int n, int l ) {
    	    	
    	// This is a selection sort, highest score first. Each swap is mirrored in id so every id
    	// stays paired with its score. Because the comparison is strict, ties keep their earlier
    	// position.
    	int i, j, k, d;
    	float s;
    	    			
        for ( i = 0; i < n-1; i++ ) {
        	j=i;
        	k= i;
        	while ( j < n-1 ) {				
        		if (score[j+1] > score[k]) {
        			k = j+1;
   
        		}
        		j++;
        	}

        	if ( k != i ) {
        		s = score[i];
        		score[i] = score[k];
        		score[k] = s;
        	
        		d = id[i];
        		id[i] = id[k];
        		id[k] = d;
        	}   	
        }
        
        // remove guideScore so the displayed guidelines won't conflict
        for ( i = l; i < n; i++ )
        	guideScore[id[i]-1] = guideScore[id[i]-1] - 2000;
        
    }    
    
	@Override
	public void upDate() {		
	}
	
	@Override
	public void restoreDefault() {
	}
	
	@Override
	public void recalc() {
	}
	
	@Override
	public void initialPopup1() {
		
		// The modify-strategies hint is shown only when heedLink is set, and only once while
		// bFirstPopup stays true.
		if ( CC.heedLink == null )
			return;
		
		if ( bFirstPopup ) {
			JOptionPane.showMessageDialog(this, 
					"See how many Design Strategies you can eliminate and still keep the maximum\n" + 
					"number of the hours comfortable.  In other words try to simplify your building.\n" +
					"To maximize the building\u2019s passive performance first temporarily remove Cooling\n" + 
					"and Heating from the bottom of the list, and adjust the remaining strategies to\n" +
					"maximize comfort hours. Then replace Cooling and Heating. Click on a Design Strategy\n" +
					"to subtract from or add to your building.\n\n" +
					"If you wish Climate Consultant to pick the best set of design strategies as a\n" + 
					"starting point, select the \"Show Best Set of Design Strategies\" box at the bottom of the\n" +
					"legend panel.",
					"Modify Design Strategies",	
					JOptionPane.INFORMATION_MESSAGE);	
			
			bFirstPopup = false;
		}
	}
	
	@Override
	public void initialPopup() {
				
		CC.debugOut.println("guidelines start initial popup");
		
		// show warnings and introductory messages from a background thread
		Thread appThread = new java.lang.Thread() {
			@Override
			public void run() {
					
				if ( CC.nSelected == nZones ) {			
					try {
						SwingUtilities.invokeAndWait(new Runnable(){
							@Override
							public void run(){
								JOptionPane.showMessageDialog(CC.mainParent, 
										"One building probably cannot incorporate all 16 Design Strategies. Click \"Back\" \n" +
										"to return to the Psychrometric Chart and click \"Show Best Set of Design Strategies\" \n" + 
										"or select your own set of strategies to describe your building.\n\n" +
										"To create the best Passive building, remove Cooling and Heating from the bottom\n" +
										"of the Strategies list, then adjust the remaining strategies to maximize comfort\n" +
										"hours.  Then replace Cooling and Heating.",
										"WARNING: All 16 Design Strategies Selected",
										JOptionPane.WARNING_MESSAGE);
							}
						});
					} 
					catch (Exception e) { e.printStackTrace(); }
				} if ( CC.nSelected == 1 && ( CC.comfortChoice+CC.addChoice != 3 ) ) {			
					try {
						SwingUtilities.invokeAndWait(new Runnable(){
							@Override
							public void run(){
								JOptionPane.showMessageDialog(CC.mainParent, 
										"If only the Comfort Zone is selected on the Psychrometric Chart then the\n" +
										"Design Guidelines cannot describe an actual building.  Click \"Back\" to return\n" +
										"to the Psychrometric Chart and click \"Show Best Set of Design Strategies\"\n" +
										"or select your own set of strategies to describe your building.\n\n" + 
										"To create the best Passive building, remove Cooling and Heating from the bottom\n" +
										"of the Strategies list, then adjust the remaining strategies to maximize comfort\n" +
										"hours.  Then replace Cooling and Heating.",
										"WARNING: Only the Comfort Zone is Selected",
										JOptionPane.WARNING_MESSAGE);
							}
						});
					} 
					catch (Exception e) { e.printStackTrace(); }
				}
					
				// Hour choices 0 through 23 and month choices 0 through 11 mean the whole year.
				// Any narrower range triggers the matching warning.
				if ( CC.startHourChoice > 0 || CC.endHourChoice < 23 ) {
					try {
						SwingUtilities.invokeAndWait(new Runnable(){
							@Override
							public void run(){
								JOptionPane.showMessageDialog(CC.mainParent, 
										"The following set of Design Guidelines is not based on comfort for all hours\n" +
										"of the year.  To describe a building comfortable for all hours of the year,\n" +
										"return to the Psychrometric Chart and check \"All Hours\".",
										"WARNING: Not All Hours of the Year Considered",
										JOptionPane.WARNING_MESSAGE);
							}
						});
					} 
					catch (Exception e) { e.printStackTrace(); }
				}
				if ( CC.startMonthChoice > 0 || CC.endMonthChoice < 11 ) {			
					try {
						SwingUtilities.invokeAndWait(new Runnable(){
							@Override
							public void run(){
								JOptionPane.showMessageDialog(CC.mainParent, 
										"The following set of Design Guidelines is not based on comfort for all months\n" +
										"of the year.  To describe a building comfortable for all months of the year,\n" +
										"return to the Psychrometric Chart and check \"All Months\".",
										"WARNING: Not All Months of the Year Considered",
										JOptionPane.WARNING_MESSAGE);
							}
						});
					} 
					catch (Exception e) { e.printStackTrace(); }
				}
				
				// Only for a partial selection of 2 to 15 zones, the plot is rebuilt and the zones
				// recalculated without optimisation before CC.comfortPer is checked. That runs on the
				// event thread, which paints and resets the panel from the same state.
				if ( CC.nSelected > 1 && CC.nSelected < nZones ) {
					try {
						SwingUtilities.invokeAndWait(new Runnable(){
							@Override
							public void run(){
								plot2d = new newPsychroPlot(CC.temperature, CC.relativeHumidity);
								
								plot2d.setZoneSelection(CC.bZoneSelection, CC.nSelected);

								// calculate zones without optimization
								plot2d.calcZones(CC.startMonthChoice+1, CC.endMonthChoice+1, CC.singleDayChoice+1,
										CC.singleHourChoice+1, CC.startHourChoice+1, CC.endHourChoice+1, 0);	
							}
						});
					} 
					catch (Exception e) { e.printStackTrace(); }

					// The 95% threshold uses comfortPer as left by the recalculation just above.
					if ( CC.comfortPer < 95 ) {
						try {
							SwingUtilities.invokeAndWait(new Runnable(){
								@Override
								public void run(){
									JOptionPane.showMessageDialog(CC.mainParent, 
											"The following set of Guidelines describes a building that is only comfortable\n" + 
											"for " + formatString0(CC.comfortPer,1,true) + "% of the year.  Click \"Back\" to " +
											"return to the Psychrometric Chart\n" +
											"and check \"Show Best Set of Design Strategies\" or select your own set of\n" + 
											"strategies that produce closer to 100% comfortable hours.\n\n" +
											"To create the best Passive building, remove Cooling and Heating from the bottom\n" +
											"of the Strategies list, then adjust the remaining strategies to maximize comfort\n" +
											"hours.  Then replace Cooling and Heating.",
											"WARNING: Less than 95% of the Year Comfortable",
											JOptionPane.WARNING_MESSAGE);
								}
							});
						} 
						catch (Exception e) { e.printStackTrace(); }					
					}
				}

				// The building-type introduction and the 2030 Palette message appear only the
				// first time. After that the flag is cleared, 2030 links are turned on and the
				// intro text is reset to the version without a percentage.
				if ( CC.bFirstGLPanel ) {
					if ( CC.buildingType == 0 ) {// residential guidelines

						try {
							SwingUtilities.invokeAndWait(new Runnable(){
								@Override
								public void run(){									
									JOptionPane.showMessageDialog(CC.mainParent, 						
										"Residential Scale Homes are smaller buildings in which occupant thermal comfort\n" + 
										"is dominated by the design of the building shell (envelope dominated). Design\n" + 
										"Sketches are available for each of the Design Guidelines displayed (click on a\n" +
										"guideline), plus in some cases a Link to the 2030 Palette is available.\n",
										"Link to Design Sketches and 2030 Palette", 
										JOptionPane.INFORMATION_MESSAGE);
								}
							});
						} 
						catch (Exception e) { e.printStackTrace(); }
					
					
					} else { // non-residential guidelines

						try {
							SwingUtilities.invokeAndWait(new Runnable(){
								@Override
								public void run(){	
									JOptionPane.showMessageDialog(CC.mainParent, 
										"Commercial Scale Buildings are larger structures in which occupant thermal comfort\n" + 
										"is dominated by loads from lights, people, and equipment (internal loads dominated).\n" +
										"Automatic links to the 2030 Palette are available for many of the Design Guidelines\n" + 
										"displayed (click on a guideline with a 2030 Palette logo).",
										"Link to 2030 Palette",
										JOptionPane.INFORMATION_MESSAGE);
								}
							});
						} 
						catch (Exception e) { e.printStackTrace(); }
					}
				
					CC.bFirstGLPanel = false;
					CC.b2030Link = true;
					if ( CC.buildingType == 0 )
						introText.setText(intro1[0] + intro[0] + intro[1] + intro[2]);
					else	
						introText.setText(intro1[0] + introNR[0] + introNR[1] + introNR[2]);
					
					// buildingType 1 gets the click-a-guideline wording. Every other type gets the
					// wording about a button on the sketch.
					if ( CC.buildingType == 1 ) { // link to 2030 Palette and swatches
						try {
							SwingUtilities.invokeAndWait(new Runnable(){
								@Override
								public void run(){
									JOptionPane.showMessageDialog(CC.mainParent, 						
											"The 2030 Palette (2030palette.com) is a free educational platform containing a set of guiding\n" + 
											"principles, information, and resources \u2013 or Swatches \u2013 for the planning and design of sustainable\n" + 
											"and resilient built environments.\n\n" + 
											"Clicking on a guideline will open a browser window and connect you to the supporting 2030 Palette\n" + 
											"Swatch or Information page if available (indicated by a 2030 Palette logo).",
											"Link to 2030 Palette",
											JOptionPane.INFORMATION_MESSAGE);
									}
								}); 
							} 
							catch (Exception e) { e.printStackTrace(); }											
					} else {		
						try {
							SwingUtilities.invokeAndWait(new Runnable(){
								@Override
								public void run(){
									JOptionPane.showMessageDialog(CC.mainParent, 						
											"The 2030 Palette (2030palette.com) is a free educational platform containing a set of guiding\n" + 
											"principles, information, and resources \u2013 or Swatches \u2013 for the planning and design of sustainable\n" + 
											"and resilient built environments.\n\n" + 
											"A button (\"Link to 2030 Palette\") will appear at the bottom of each Guideline sketch where\n" + 
											"there is a supporting 2030 Palette Swatch or Information page. Clicking on this button will open\n" + 
											"a browser window and connect you to the appropriate 2030 Palette examples.",
											"Link to 2030 Palette",
											JOptionPane.INFORMATION_MESSAGE);
									}
								}); 
							} 
							catch (Exception e) { e.printStackTrace(); }											
						}
	
				}
				
				bPopup = false;
			}									 
		};
		
		appThread.start();
	}	
	
	@Override
	public void restart() {
					
		// reset guidelines text
		if ( CC.buildingType == 0 )
			introText.setText(intro1[0] + intro[0] + intro[1] + intro[2]);
		else
			if ( CC.b2030Link )						
				introText.setText(intro1[0] + introNR[0] + introNR[1] + introNR[2]);
			else
				introText.setText(intro1[0] + introNR[0] + introNR[1] + introNR[2]);
	}
}
