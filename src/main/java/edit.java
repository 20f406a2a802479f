import java.awt.BorderLayout;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The text editor window: a file-name field, the text, and Open and Save commands. Save writes the
 * text back to the named file.
 */
public class edit extends JFrame implements ActionListener{

	Terminator host;
	boolean[] chk;
	String cmd = "";
	TextField fileName = new TextField("");
	TextArea text = new TextArea("");
	JPanel commands = new JPanel();

	public edit(Terminator host, boolean[] chk){
		super("Edit");
		this.host = host;
		this.chk = chk;
		setLayout(new BorderLayout());
		add("North", pair.ll(button("Open"), fileName));
		add("Center", text);
		commands.add(button("Save"));
		add("South", commands);
		resize(600, 500);
		if(host!=null) move(host.x, host.y);
		addWindowListener(new FrameListener(this));
		show();
	}

	JButton button(String label){
		JButton b = new JButton(label);
		b.addActionListener(this);
		return b;
	}

	public void tf_set(String name){ fileName.setText(name); }

	public void cmd_set(String command){ cmd = command; }

	public void cmdProcess(){
		file f = new file(fileName.getText().trim());
		if(cmd.equals("Open")){
			if(!f.exists()){ text.setText(""); return; }
			String[] lines = f.to_mem_c();
			StringBuilder sb = new StringBuilder();
			for(int i=0;i<lines.length;i++) sb.append(lines[i]).append("\n");
			text.setText(sb.toString());
			text.setCaretPosition(0);
		}else if(cmd.equals("Save")){
			f.reWrite();
			f.print(text.getText());
			f.close();
		}
	}

	public void actionPerformed(ActionEvent e){
		cmd_set(e.getActionCommand());
		cmdProcess();
	}
}
