/*
 * Sets up the inherited paste window as an NMF exporter, offering one table pair and one file type
 * and keeping its choices in its own preference file. performPaste passes the trimmed output
 * directory and both selections to SQL_toNMF.makeAll.
 */
import javax.swing.JLabel;

//###############################################
public class SQL_toNMF_GUI extends SQL_PasteGUI
//###############################################
{
  public SQL_toNMF_GUI(int x, int y) 
  { super(x, y);

    CUSTOMPANEL[4] = pair.l( new JLabel("  Which ables to outgest?"),
                             new JLabel("  What types of files to create?")
                           );

    pasteType.addItem("NMF Files");
 
    tableNames.addItem("materials / material_data");

    button1=false;
    InLabel="NMF Output Directory";
    this.x = x;
    this.y = y;

    printing = true;
    prefName = "sql_to_nmf_pref.txt";

    MAINWINDOWTITLE = "NMF Maker GUI";
    MAINBUTTONTITLE = "Outgest NMF from SQL material database";
    MAINPANELHEIGHT = 12;
    MAINFRAMEHEIGHT = 335;
  }

  public void performPaste(SQLConnector CON)
  { SQL_toNMF.makeAll( this, CON, 
                       MatInputDir.getText().trim(),
                       tableNames.getSelectedItem(), 
                       pasteType.getSelectedItem()
                     );
  }
}
