/**
 * Window that runs the CalcSolar round trip on materials. performPaste first writes spectrum files
 * to the working directory, then runs CalcSolarGUI with that same directory as input and output,
 * then reads the results back into the database.
 */
public class SQL_CalcSolarGUI extends SQL_PasteGUI{

    public SQL_CalcSolarGUI(int x, int y){
      super(x,y);

      pasteType.addItem("CalcSolar");
      tableNames.addItem("materials / material_data");

      InLabel = "Working Directory: ";
      button1 = false;

      this.x = x;
      this.y = y;
      printing = true;
      prefName = "sql_calcsolar_pref.txt";
      
      MAINWINDOWTITLE = "SQL CalcSolar";
      MAINBUTTONTITLE = "Update items using CalcSolar";
      MAINPANELHEIGHT = 12;
      MAINFRAMEHEIGHT = 375;
    }

    @Override
    public void performPaste(SQLConnector connector){

          // CREATE TEMPS FROM SQL
          SQLConnector newConn = SQLConnector.getMaxPacketConnector(connector);
          
          SQL_CalcSolar.calcAll(this, newConn,
               "materials / material_data", MatInputDir.getText().trim());
          
          // RUN calcsolar
          CalcSolarGUI cs = new CalcSolarGUI(0,0);
          cs.setAutoRunParameters(
                  MatInputDir,
                  MatInputDir,
                  logFile);
          
          // pasteAll runs only after performAction returns, because it reads the files in the
          // directory that has just been processed.
          cs.performAction();
          
          // COPY solar data back to SQLdb
          SQL_CalcSolarPaster.pasteAll(this, newConn,
               "materials / material_data", MatInputDir.getText().trim());
    }





}
