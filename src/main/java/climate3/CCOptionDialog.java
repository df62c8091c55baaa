/*
 * Lays out a dialog with a message and two caller-supplied button labels. The constructor stores
 * the inputs. run builds the label and buttons, centers the dialog on CC.mainParent and packs it
 * without showing it.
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

public class CCOptionDialog extends JDialog implements ActionListener, Runnable {
Font dialogFont, plainFont;
String title, message;
JFrame parent;
JButton button1, button2;
JLabel mesLabel;
String[] Options = new String[2];


/**
 * The first two labels are copied into this dialog's own array, so later changes to the caller's
 * array do not relabel the buttons. An array shorter than two throws
 * ArrayIndexOutOfBoundsException.
 */
public CCOptionDialog(JFrame parent, Font df, Font pf, String title, String message, String[] Options) {
super(parent);
this.title = title;
this.message = message;
dialogFont = df;
plainFont = pf;
this.parent=parent;
this.Options[0]=Options[0];
this.Options[1]=Options[1];
try
   {setDefaultCloseOperation(DISPOSE_ON_CLOSE);}
catch (Exception e)
   {e.printStackTrace();} 
}
   
public void run() {

setTitle(title);

getContentPane().setLayout(new BorderLayout());

JPanel panel3 = new JPanel();
panel3.setLayout(new FlowLayout());
panel3.setBorder(BorderFactory.createEmptyBorder( 20, 20, 10, 20));
mesLabel = new JLabel(message);

panel3.add(mesLabel);
add("North",panel3);

JPanel panel4 = new JPanel();
panel4.setLayout(new FlowLayout(FlowLayout.CENTER,10,0));
panel4.setBorder(BorderFactory.createEmptyBorder( 10, 0, 10, 0));

button1 = new JButton(Options[0]);
button1.addActionListener(this);
button1.requestFocus();
panel4.add(button1);

button2 = new JButton(Options[1]);
button2.addActionListener(this);
panel4.add(button2);
add("South",panel4);

Dimension dlgSize = getPreferredSize();
Dimension frmSize = CC.mainParent.getSize();
Point loc = CC.mainParent.getLocation();
setLocation( loc.x + frmSize.width / 2 - dlgSize.width / 2,
        loc.y + frmSize.height / 2 - dlgSize.height / 2 );

pack();			
}

/**
 * Only the first button disposes the dialog; events from any other source leave it open.
 */
public void actionPerformed(ActionEvent event) 
{
if (event.getSource() == button1) {dispose();}
}

/**
 * Resets the label text from message on every repaint. mesLabel exists only after run, so run must
 * come first.
 */
public void paint(Graphics g) {
super.paint(g);
mesLabel.setText(message);
}
}
