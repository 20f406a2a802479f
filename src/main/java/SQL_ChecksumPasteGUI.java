/**
 * Window that pastes checksums for one chosen table pair, or for all five in a row when ALL is
 * selected.
 */
public class SQL_ChecksumPasteGUI extends SQL_PasteGUI{


    /**
     * Each entry is an "info / data" pair that SQL_ChecksumPaste.pasteAll splits into words.
     */
    String tables[] = {"materials / material_data",
                       "backgrounds / background_data",
                       "irradiances / irradiance_data",
                       "sensors / sensor_data",
                       "atmospheres / atmosphere_data"};

    public SQL_ChecksumPasteGUI(int x, int y){
      super(x,y);

      pasteType.addItem("data_check");
      for (int i=0;i<tables.length;i++) tableNames.addItem(tables[i]);
      tableNames.addItem("ALL");
      


      button0 = false;
      button1 = false;

      this.x = x;
      this.y = y;
      printing = true;
      prefName = "sql_checksum_pref.txt";
      MAINWINDOWTITLE = "SQL Checksum Paste GUI";
      MAINBUTTONTITLE = "Paste checksums to SQL";
      MAINPANELHEIGHT = 10;
      MAINFRAMEHEIGHT = 335;
    }

    @Override
    public void performPaste(SQLConnector connector){

       // ALL is not a table pair itself, so it is expanded into one pasteAll call per listed pair.
       if ( tableNames.getSelectedItem().equalsIgnoreCase("ALL")){

         for (int i=0;i<tables.length;i++){
           SQL_ChecksumPaste.pasteAll(this, connector,
              tables[i], pasteType.getSelectedItem());
         }

       } else {

        SQL_ChecksumPaste.pasteAll(this, connector,
              tableNames.getSelectedItem(), pasteType.getSelectedItem());
      }
    }

}
