/*
 * Draws a fixed page of instructions: a title, six titled paragraphs built from the sentence
 * array, and two underlined blue hot links, where a mouse press inside a link's box opens a web
 * page. Each paintComponent call rebuilds the fonts from dialogFont and shrinks them once if the
 * text block would not fit the panel. It then lays the text out top to bottom and records each hot
 * link's pixel box in xLeft, xRight, yTop and yBottom. mousePressed tests clicks against those
 * boxes, so the boxes it sees are the ones from the most recent paint.
 */
package climate3;

import com.apple.eio.FileManager;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class introPanel extends JPanel implements MouseListener {
	
	protected Font dialogFont;
	protected Font plainFont;
	protected Font largeFont;
	protected Font titleFont;
	protected Font midFont;
	
	/**
	 * Sentences are read in one running sequence across all paragraphs; nSentence splits them into
	 * paragraphs, and highLightText needs one entry per sentence in the same order.
	 */
	String[] sentence = {
		"Files of hourly data are available for hundreds of stations around the world at the USDOE EnergyPlus Climate",
		"Data site which can be accessed through www.climate-data-site-sample.example.  To download and install your",
		"desired location in .EPW file format, select the Download EPW Weather Data File button when you Start a New",
		"Project or select Change Weather Data from the File Menu.  Once a file is successfully installed you can",
		"select it when you choose the Open Existing EPW Weather File button.",

		"The easiest way to navigate through Climate Consultant is to use the two buttons on the lower right corner.",
		"Click on NEXT to take you to the next logical screen, and click on BACK to retrace your steps.  At any point",
		"you can select any screen you wish from the pull-down menus on the top line.",

		"For a Demonstration of all the things that Climate Consultant can do, just click on NEXT and it will take",
		"you through all the screens in order.",   
		
		"An interactive web-based tutorial showing how to use the Psychrometric Chart is available on",
		"www.climate-data-site-sample.example",
		
		"For definitions of terms on each screen click on Help on the main menu.",
		
		"Please let us know what you think of Climate Consultant 6, or if you have any problems or questions.",
		"You can reach us at feedback@climate-data-site-sample.example."
		};
	
	//per sentence: start index and length of the hot link text, length 0 means no hot link
	int[][] highLightText = {  
			{0,0},{40,36},{0,0},{0,0},{0,0},
			{0,0},{0,0},{0,0},
			{0,0},{0,0},
			{0,0},{0,36},
			{0,0},{0,0},{0,0}
			};
	
	//num sentences in each paragraph
	int[] nSentence = {5,3,2,2,1,2};
	
	/**
	 * Must match the lengths of nSentence and paraTitle; the nSentence counts 5+3+2+2+1+2 add up
	 * to 15, the number of sentences, which keeps the running sentence index in paintComponent in
	 * range.
	 */
	int nPara = 6;
	String[] paraTitle = {"CLIMATE DATA","BACK and NEXT","DEMO","PSYCHROMETRIC CHART TUTORIAL","HELP","FEEDBACK and QUESTIONS"};
	
	//bounding boxes in pixels of the hot link text
	int nHot = 2;
	/**
	 * These are filled in paintComponent in the order the hot links are drawn, so the number of
	 * sentences with a nonzero highlight length must equal nHot, here 2.
	 */
	int[] xLeft;
	int[] xRight;
	int[] yTop;
	int[] yBottom;
	
	
	// ______________________________________________________________________
	
	//constructor
	public introPanel(Font dialogFontIn, Font plainFontIn)  {
		
		// Fonts take the dialog font's family and grow from its size; a 12 point dialog font gives
		// mid 17, large 18 and bold title 24. paintComponent recomputes them on every paint
		// anyway.
		dialogFont = dialogFontIn;
		String fontFamily = dialogFont.getFamily();
		midFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize() + 5); 
		largeFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize() + 6); 
		titleFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize()+12);
		
		plainFont = plainFontIn;
		
		System.out.println("introPanel dialogFont " + dialogFont.getSize());
		System.out.println("introPanel midFont " + midFont.getSize());
		
		Border etchedBorder = BorderFactory.createEtchedBorder();    
		// The empty border adds a 20 pixel margin inside the etched line.
		Border emptyBorder = BorderFactory.createEmptyBorder(20,20,20,20);   
		Border compound = BorderFactory.createCompoundBorder(etchedBorder, emptyBorder);
		setBorder(compound);
		
		setLayout(new FlowLayout());
		
		// The panel is its own listener, so mousePressed below receives the clicks used for the
		// hot links.
		addMouseListener(this);
		
		xLeft = new int[nHot];
		xRight = new int[nHot];
		yTop = new int[nHot];
		yBottom = new int[nHot];
	}
	
	//====================================
	public int getMaxLine(Graphics g) {
		// Width in pixels of the widest sentence in the current midFont, so the result drops after
		// paintComponent switches to the smaller fonts.
		int i, k, maxL=0;
		for (i=0;i<sentence.length;++i) {
			k = g.getFontMetrics(midFont).stringWidth(sentence[i]);
			if (k>maxL) maxL = k;
		}
		return maxL;
	}
// ____________________________________________________________

	public void paintComponent(Graphics g) {
		
		super.paintComponent(g);
		// Fonts are reset to the large set at the start of every paint, so a panel that grows
		// again after being shrunk gets its large text back.
		String fontFamily = dialogFont.getFamily();
		midFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize() + 5); 
		largeFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize() + 6); 
		titleFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize()+12);
		
		int h = getHeight();
		int w = getWidth();
		int i, maxL, maxH;
		int paraIndex, sentenceIndex, hotIndex;
		int startX, startY, charH;
		
		maxL = getMaxLine(g);
		charH = g.getFontMetrics(titleFont).getHeight();
		int charH1 = g.getFontMetrics(midFont).getHeight();

		// Estimated block height is 1.5 title heights for the heading, two mid lines of slack, one
		// line per sentence and two lines per paragraph gap; with a 30 pixel title and 20 pixel
		// lines that is 45 + 40 + 300 + 200 = 585.
		maxH = (int) (1.5 * charH) + 2*charH1 + sentence.length*charH1 + (nPara-1)*2*charH1;
		
		//set for space constraints	
		if (maxL > w || maxH>h) {
		// Falls back to fonts three points smaller, only once, with no further fit check, so a
		// very small panel can still clip the text.
		midFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize() + 2); 
		largeFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize() + 3); 
		titleFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize()+9);
		
		maxL = getMaxLine(g);
		charH = g.getFontMetrics(titleFont).getHeight();
		charH1 = g.getFontMetrics(midFont).getHeight();
		
		maxH = (int) (1.5 * charH) + 2*charH1 + sentence.length*charH1 + (nPara-1)*2*charH1;
		}
		
		//====
		g.setFont(titleFont);
	
		// Left edge that centres the widest sentence; it turns negative when the panel is narrower
		// than that line.
		startX = (w - maxL)/2;
		startY = charH + (int) (0.5*charH);
		
		g.drawString("INSTRUCTIONS FOR CLIMATE CONSULTANT 6.0",startX, startY);
		
		g.setFont(midFont);
		System.out.println("logoPanel paint midFont " + midFont.getSize());
		charH = g.getFontMetrics().getHeight();
		startY += (int) (1.5* charH);
		
		paraIndex = 0;
		sentenceIndex = 0;
		hotIndex = 0;
		for (paraIndex=0;paraIndex<nPara;++paraIndex) {
			
			if (paraIndex<nPara) {
				g.setFont(largeFont); 
				g.drawString(paraTitle[paraIndex], startX, startY);
				startY += (int) (1.5*charH);
			}
			
			//these are sentences in each paragraph
			g.setFont(midFont);
			
			for (i=0; i<nSentence[paraIndex]; ++i) {
				//if no highlighted text
				if (highLightText[sentenceIndex][1] == 0) {
					g.drawString(sentence[sentenceIndex], startX, startY + i*charH);
					
				} else {
					// The sentence is split into the text before the link, the link, and the rest;
					// their midFont widths give the x offsets, so the three pieces join without
					// gaps. For sentence 1 the link starts at character 40 and runs 36 characters.
					int firstBlkLen = 
						g.getFontMetrics(midFont).stringWidth(
							sentence[sentenceIndex].substring(0,highLightText[sentenceIndex][0]));
						
					int secBlkLen =  
						g.getFontMetrics(midFont).stringWidth(
							sentence[sentenceIndex].substring(highLightText[sentenceIndex][0], 
									highLightText[sentenceIndex][0] + highLightText[sentenceIndex][1]));
					
				    //part a: write first black text segment
			    	g.drawString(sentence[sentenceIndex].substring(0,highLightText[sentenceIndex][0]), 
		    			startX, startY + i*charH);
				    
				    //part b. write hot text segment
			    	g.setColor(Color.blue);
					g.drawString(sentence[sentenceIndex].substring(highLightText[sentenceIndex][0], 
									highLightText[sentenceIndex][0] + highLightText[sentenceIndex][1]),
									startX + firstBlkLen, startY + i*charH);
					// Underline sits one pixel below the baseline and spans exactly the link text
					// width.
					g.drawLine(startX + firstBlkLen, startY + i*charH + 1,
							startX + firstBlkLen + secBlkLen, startY + i*charH + 1);
					
				    //part c. write second black text segment
				    g.setColor(Color.black);
			    	// Colour is set back to black before the tail so later sentences are not drawn
			    	// blue.
			    	g.drawString(sentence[sentenceIndex].substring(highLightText[sentenceIndex][0] + highLightText[sentenceIndex][1]), 
			    			startX + firstBlkLen + secBlkLen, startY + i*charH);
			    	//get coordinates of hot text segment
			    	xLeft[hotIndex] = startX + firstBlkLen;
			    	xRight[hotIndex] = startX + firstBlkLen + secBlkLen;
			    	// Click box runs from one line height above the baseline down to the
			    	// underline, covering the link's glyphs.
			    	yTop[hotIndex] = startY + i*charH - charH;
			    	yBottom[hotIndex] = startY + i*charH + 1;
			    	++hotIndex;
				}
				++sentenceIndex;
			}
			// Moves past the paragraph's lines plus half a line, which leaves 1.5 line heights
			// between its last baseline and the next title.
			startY += (int) ((nSentence[paraIndex]+1.f/2.f)*charH);
		}		
	}// end of paint
	
// -----------------------------------------------------------------------------------------
	
	@Override
	public void mousePressed(MouseEvent e) {
		// Bounds are inclusive on all four sides, and every hot link opens the same page.
		int x = e.getX();
		int y = e.getY();
		
		for (int i=0; i<nHot; ++i) {
			if (x >= xLeft[i] && x<= xRight[i] && y <= yBottom[i] && y >= yTop[i]) {
				// On macOS the URL goes through Apple's FileManager, and an IOException there is
				// only printed; other systems call BrowserControl.displayURL instead.
				if (CCMacUtils.isMacOSX())  {
				try {
					FileManager.openURL("http://www.climate-data-site-sample.example");
				} catch (IOException e1) {
					System.out.println("MAC openURL call failed");
				}
				} else {
					BrowserControl.displayURL("http://www.climate-data-site-sample.example");
				}
			}
		}
	}
	/**
	 * The remaining listener methods are empty; only a press acts on the links.
	 */
	@Override
	public void mouseClicked(MouseEvent arg0) {
		
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		
	}

	@Override
	public void mouseExited(MouseEvent e) {
		
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		
	}
}
