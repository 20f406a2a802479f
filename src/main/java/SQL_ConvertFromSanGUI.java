/*
 * Window that converts a database from its sanitized form to the composition chosen in pasteType.
 * It reads that composition's file and passes its lines to SQL_ConvertFromSan.convertAll.
 */
import javax.swing.JLabel;

public class SQL_ConvertFromSanGUI extends SQL_PasteGUI{

    public SQL_ConvertFromSanGUI(int x, int y){
      super(x,y);
      
      // Replaces the panel's label so the paste-type choice reads as the new classification.
      CUSTOMPANEL[4] = pair.l( leftPasteLabel, new JLabel("    What is the new classification?"));
      
      pasteType.addItem("FOUO");
      pasteType.addItem("SRL");
      pasteType.addItem("SNF");
      tableNames.addItem("All");

      button0 = false;
      button1 = false;

      this.x = x;
      this.y = y;
      printing = true;
      prefName = "sql_from_san_pref.txt";
      MAINWINDOWTITLE = "Convert new Database from Sanitized GUI";
      MAINBUTTONTITLE = "Convert new DB from San";
      MAINPANELHEIGHT = 10;
      MAINFRAMEHEIGHT = 335;
    }

    @Override
    public void performPaste(SQLConnector connector){
        // The selected type names the composition file, e.g. SRL reads
        // Database_Compositions/SRL.txt.
        String fileInput = "Database_Compositions/"+pasteType.getSelectedItem()+".txt";
        String[] comp = (new file(fileInput)).to_mem_c();

        SQL_ConvertFromSan.convertAll(this, connector,
            pasteType.getSelectedItem()+"", comp);
    }

}
