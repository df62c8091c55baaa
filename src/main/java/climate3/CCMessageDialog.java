/*
 * Lays out a one-button message dialog over a JFrame. The constructor only stores its inputs. run
 * builds the label and OK button, centers the dialog on CC.mainParent, packs it and adds 20 pixels
 * of width, but does not make it visible. Either OK or the close box disposes it.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CCMessageDialog extends JDialog implements ActionListener, Runnable {
Font dialogFont, plainFont;
String title, message;
JFrame parent;
JButton button1;
JLabel mesLabel;
Dimension dSize, dlgSize;


public CCMessageDialog(JFrame parent, Font df, Font pf, String title, String message) 
   {
   super(parent);
   this.title=title;
   this.message=message;
   dialogFont=df;
   plainFont=pf;
   this.parent=parent;
   try  {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        }
   catch (Exception e)
        {e.printStackTrace();} 
   }
   
public void run() {

setTitle(title);

getContentPane().setLayout(new BorderLayout());

JPanel panel3 = new JPanel();
panel3.setLayout(new FlowLayout());
panel3.setBorder(BorderFactory.createEmptyBorder( 20, 10, 10, 10));
mesLabel=new JLabel(message);

panel3.add(mesLabel);
add("North",panel3);

JPanel panel4 = new JPanel();
panel4.setLayout(new FlowLayout(FlowLayout.CENTER,10,0));
panel4.setBorder(BorderFactory.createEmptyBorder( 10, 0, 10, 0));
button1  = new JButton("OK");
button1.addActionListener(this);
button1.requestFocus();
panel4.add(button1);
add("South",panel4);

// Centering uses the preferred size from before pack. A frame at (100, 50) sized 800×600 and a
// dialog of 300×120 give (100+400−150, 50+300−60) = (350, 290).
dlgSize = getPreferredSize();
Dimension frmSize = CC.mainParent.getSize();
Point loc = CC.mainParent.getLocation();
setLocation( loc.x + frmSize.width / 2 - dlgSize.width / 2,
        loc.y + frmSize.height / 2 - dlgSize.height / 2);
System.out.println("dialog run locx " + loc.x + " locy " + loc.y + " frmsize width " +
 frmSize.width + " frmSize.height " + frmSize.height);

pack();	
dSize = getPreferredSize();
// The packed width is widened by 20 pixels and the height is kept.
setSize(new Dimension(dSize.width + 20 , dSize.height));

System.out.println("dialog run "+ title + " height " + dlgSize.height+ " " + dSize.height);
System.out.println("dialog run "+ title + " width " + dlgSize.width + " " + dSize.width);

}

public void actionPerformed(ActionEvent event) 
   {
   if (event.getSource() == button1) 
      {dispose();}
   }

/**
 * dlgSize and dSize are set only in run, so these printouts read the values run stored.
 */
public void paint(Graphics g) {
super.paint(g);
System.out.println("dialog paint "+ title + " height " + dlgSize.height+ " " + dSize.height);
}

}
