/**
 * Configures the shared paste window for DHT import. The main input folder supplies the .dht
 * files, and the extra output-folder field is relabelled as the optional .nfr folder.
 */
public class SQL_DHT_PasteGUI extends SQL_PasteGUI
{




  public SQL_DHT_PasteGUI(int x,int y)
   {
    super(x,y);
    usingOutputDir=true;


    pasteType.addItem("DHT Data");
    tableNames.addItem("materials / material_data");

    InLabel= "DHT Data Input Folder";
    OutLabel="Optional NFR Input Folder";

    this.x=x;
    this.y=y;


    printing=true;

    prefName="sql_dht_pref.txt";

    MAINWINDOWTITLE= "DHT to SQL GUI";
    MAINBUTTONTITLE= "Paste DHT to SQL";

    MAINPANELHEIGHT=14; // due to extra output dir
    MAINFRAMEHEIGHT=MAINPANELHEIGHT*20+55;

   } // end constructor



public void performPaste( SQLConnector sql)
{
 // The output-folder field is passed as the .nfr folder.
 SQL_DHT_Paste.pasteAll(this, sql,
                        MatInputDir.getText().trim(),
                        MatOutputDir.getText().trim());
}



} // end SQL_DHT_PasteGUI
