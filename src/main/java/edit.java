/*
 * Button presses reach actionPerformed, which stores the button label in cmd and lets cmdProcess
 * act on it, so cmd_set followed by cmdProcess does the same as a click. In record mode the
 * listeners and the Find and Replace branches append tagged steps to steps. Open clears that
 * sequence, and Done sends it after a FIL line that names the file. Save and Open both take their
 * path from the trimmed file-name field at the moment of the command.
 */
import java.awt.BorderLayout;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The text editor window: a file-name field, the text, and Open and Save commands. Save writes the
 * text back to the named file. With a MultiViewGUI host, Next shows the host's next file. With chk
 * set (record mode), clicks, keys, Find and Replace are recorded in the form EditorGUI.performEdit
 * replays, and Done hands that sequence to host.equals.
 */
public class edit extends JFrame implements ActionListener{

	Terminator host;
	boolean[] chk;
	String cmd = "";
	TextField fileName = new TextField("");
	TextArea text = new TextArea("");
	JPanel commands = new JPanel();
	TextField findText = new TextField(10);
	TextField withText = new TextField(10);
	/**
	 * Each step begins with a newline, so Done can append the whole sequence directly after the
	 * FIL line.
	 */
	String steps = "";

	public edit(Terminator host, boolean[] chk){
		super("Edit");
		this.host = host;
		this.chk = chk;
		setLayout(new BorderLayout());
		add("North", pair.ll(button("Open"), fileName));
		add("Center", text);
		commands.add(button("Save"));
		if(host instanceof MultiViewGUI) commands.add(button("Next"));
		if(chk!=null){
			text.addKeyListener(new KeyAdapter(){
				public void keyPressed(KeyEvent e){
					String name = KeyEvent.getKeyText(e.getKeyCode());
					// keyPressed records only these named keys, and keyTyped records only
					// non-control characters, so a single keystroke is not logged twice.
					if(name.matches("Left|Right|Up|Down|Home|End|Enter|Delete|Backspace")) record("KEY: "+name);
				}
				public void keyTyped(KeyEvent e){
					if(!Character.isISOControl(e.getKeyChar())) record("KEY: "+e.getKeyChar());
				}
			});
			text.addMouseListener(new MouseAdapter(){
				public void mouseReleased(MouseEvent e){
					// The click is logged as column and line of the caret, both counted from zero.
					// With "alpha\nbeta" and caret 6, the text before the caret is "alpha\n". The
					// -1 limit keeps the trailing empty piece, giving ["alpha",""], so the step is
					// "CLK: 0 1".
					String before = text.getText().substring(0, text.getCaretPosition());
					String[] lines = before.split("\n", -1);
					record("CLK: "+lines[lines.length-1].length()+" "+(lines.length-1));
				}
			});
			commands.add(findText);
			commands.add(button("Find"));
			commands.add(button("Replace with"));
			commands.add(withText);
			commands.add(button("Done"));
		}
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

	void record(String step){ steps += "\n"+step; }

	public void cmdProcess(){
		file f = new file(fileName.getText().trim());
		if(cmd.equals("Open")){
			// Opening a file starts a new recording, even when the file does not exist.
			steps = "";
			if(!f.exists()){ text.setText(""); return; }
			String[] lines = f.to_mem_c();
			StringBuilder sb = new StringBuilder();
			// A newline is appended after every line, so non-empty loaded text always ends with a
			// newline.
			for(int i=0;i<lines.length;i++) sb.append(lines[i]).append("\n");
			text.setText(sb.toString());
			text.setCaretPosition(0);
		}else if(cmd.equals("Save")){
			f.reWrite();
			f.print(text.getText());
			f.close();
		}else if(cmd.equals("Next")){
			((MultiViewGUI)host).viewNext();
		}else if(cmd.equals("Find")){
			// The search starts one past the caret, so pressing Find again moves on to the next
			// match. When nothing is found the caret stays where it is, but the step is still
			// recorded.
			int at = text.getText().indexOf(findText.getText(), text.getCaretPosition()+1);
			if(at>=0) text.setCaretPosition(at);
			record("FND: "+findText.getText());
		}else if(cmd.equals("Replace with")){
			// With an empty find field nothing is replaced and nothing is recorded.
			if(findText.getText().length()==0) return;
			text.setText(file.replace(text.getText(), findText.getText(), withText.getText()));
			record("REP: "+findText.getText());
			record("WTH: "+withText.getText());
		}else if(cmd.equals("Done")){
			// The recorded sequence goes to the host as a single string, and the return value is
			// ignored.
			host.equals("FIL: "+fileName.getText().trim()+steps);
		}
	}

	public void actionPerformed(ActionEvent e){
		cmd_set(e.getActionCommand());
		cmdProcess();
	}
}
