import java.awt.BorderLayout;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * A button that opens a small window at x,y where the user types extra text, one command a line.
 * The window only hides when closed, so the text stays for getUserText.
 */
public class AdditionalTextFrame extends JButton implements ActionListener{

	JFrame textFrame;
	TextArea text = new TextArea("");

	public AdditionalTextFrame(String label, int x, int y){
		super(label);
		textFrame = new JFrame(label);
		textFrame.setLayout(new BorderLayout());
		textFrame.add("Center", text);
		textFrame.resize(400, 200);
		textFrame.move(x, y);
		textFrame.addWindowListener(new FrameListener(textFrame));
		addActionListener(this);
	}

	public void actionPerformed(ActionEvent e){
		textFrame.show();
	}

	public String getUserText(){
		return text.getText();
	}
}
