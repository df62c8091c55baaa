/*
 * Paints the logo image from CC.logoImage with a block of sentences to its right, centring the
 * pair horizontally. paintComponent measures the widest sentence and the font heights, switches to
 * smaller fonts if image plus text would not fit, then draws the image scaled to twenty 'C' widths
 * and the sentences beside it. The smaller fonts are written into the fields and never reset, so
 * once shrunk the panel keeps the smaller text on later paints. loadTranslucentImage separately
 * returns an alpha-blended copy of an image.
 */
package climate3;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class logoPanel extends JPanel {
	
	protected Font dialogFont;
	protected Font plainFont;
	protected Font largeFont;
	protected Font titleFont;
	protected Font midFont;
	
	String[] sentence = {
		"The objective of Climate Consultant is to show you a variety of graphic", 
		"representations of hourly climate data for your chosen location, and to ",
		"help you see visually the unique overall patterns and subtle details that",
		"characterize each different climate that would otherwise be lost in tables",
		"of numbers.  Climate Consultant seeks to translate outdoor conditions to",
		"indoor comfort, so makes generalized assumptions about building design."};
	int nSentence = sentence.length;
	int xLeft;
	int xRight;
	int yTop;
	int yBottom;
	
	
	// ______________________________________________________________________
	
	//constructor
	public logoPanel(Font dialogFontIn, Font plainFontIn)  {
		
		dialogFont = dialogFontIn;
		String fontFamily = dialogFont.getFamily();
		midFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize() + 5); 
		largeFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize() + 6); 
		titleFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize()+12);
		
		plainFont = plainFontIn;
		
		CC.debugOut.println("logoPanel dialogFont " + dialogFont.getSize());
		CC.debugOut.println("logoPanel midFont " + midFont.getSize());
		
	}
	
	//====================================
	public int getMaxLine(Graphics g) {
		// Width in pixels of the widest sentence in the current midFont.
		int i, k, maxL=0;
		for (i=0;i<sentence.length;++i) {
			k = g.getFontMetrics(midFont).stringWidth(sentence[i]);
			if (k>maxL) maxL = k;
		}
		return maxL;
	}
// ____________________________________________________________
	public BufferedImage loadTranslucentImage(BufferedImage loaded, float transperancy){
	    BufferedImage translucent = new BufferedImage(loaded.getWidth(),
	            loaded.getHeight(), BufferedImage.TYPE_4BYTE_ABGR);
	    Graphics2D g = translucent.createGraphics();
	    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, transperancy));
	    g.drawImage(loaded, null, 0, 0);
	    g.dispose();
	    return translucent;
	}
	
	public int calcSize() { 
		return 0; }
	
	public void paintComponent(Graphics g) {
		
		super.paintComponent(g);
		
		int h = getHeight();
		int w = getWidth();
		int i, maxL, maxH, maxH1, charH, titleH, charW, imgW;
		int startX, startY;
		maxL = getMaxLine(g);
		titleH = g.getFontMetrics(titleFont).getHeight();
		charW = g.getFontMetrics(midFont).charWidth('C');
		charH = g.getFontMetrics(midFont).getHeight();

		imgW = charW;
		
		//max h from text or image
		maxH = (int) (1.5* titleH) + sentence.length*charH;
		// Height of the image column, counting the image as 20 character widths tall plus one
		// title height.
		maxH1 = 1*titleH + 20*imgW; //y position plus image height
		
		CC.debugOut.println("logo panel paint maxH " + maxH + " maxH1 " + maxH1 + " h " + h);
		
		//set for space constraints	
		if (maxL + 20*imgW + 8 > w 
		||   Math.max(maxH, maxH1) > h ) {
		String fontFamily = dialogFont.getFamily();
		midFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize() + 2); 
		largeFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize() + 3); 
		titleFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize()+9);
		
			maxL = getMaxLine(g);
			titleH = g.getFontMetrics(titleFont).getHeight();
			charW = g.getFontMetrics(midFont).charWidth('C');
			charH = g.getFontMetrics(midFont).getHeight();
			imgW = charW;
			maxH = (int) (1.5* titleH) + sentence.length*charH;		}
		//====
		g.setFont(titleFont);
	
		//center the image and text block horizontally
		startX = (w -(maxL + 20*imgW + 8)) /2;
		startY = 1*titleH;
		
		//draw image scaled to 20 character widths, keeping its aspect ratio
		float scale = (float) CC.logoImage.getWidth(this) / 
		                 (float) CC.logoImage.getHeight(this);
		
		// The image top sits half a title height above startY, which puts it 0.5*titleH from the
		// panel top; the whole source image is mapped into that box.
		g.drawImage(CC.logoImage, startX, startY-(int) (0.5*titleH), startX +20*imgW,
				//minus 1/2 title height
				startY - (int) (0.5*titleH) + (int) (20*imgW/scale),
				0, 0, CC.logoImage.getWidth(this), CC.logoImage.getHeight(this), null);
		
		g.setColor(Color.black);
		g.setFont(largeFont); 
		
		startY += charH;
		g.setColor(Color.black);
		
		
		//sentences to the right of the image
		g.setFont(midFont);
		CC.debugOut.println("logoPanel paint midFont " + midFont.getSize());
		CC.debugOut.println("logoPanel paint image height " + CC.logoImage.getHeight(this));
		charH = g.getFontMetrics().getHeight();
		
		for (i=0; i<nSentence; ++i) {
			// The first baseline is titleH + 2*charH, because startY already gained charH and the
			// loop adds (i+1)*charH; x clears the image width and the 8 pixel gap.
			g.drawString(sentence[i], startX + 20*charW + 8, startY + (i+1)*charH);
		}		

		
		
	}// end of paint
}
