/**
 * Configures the shared paste window for Eigen vector interpolation. The input and output fields
 * name the source and destination directories, and the main button runs
 * SQL_CovarianceInterpolator.interpolateAll on them with the current connection.
 */
public class SQL_CovarianceInterpolatorGUI extends SQL_PasteGUI {
    public SQL_CovarianceInterpolatorGUI(int x, int y) {
        super(x,y);
        InLabel ="Eigen vector files directory:";
        OutLabel="Interpolated output directory:";
        this.x = x;
        this.y = y;
        printing = true;
        prefName = "sql_wdg_pref.txt";
        MAINWINDOWTITLE = "Interpolate Eigen vectors";
        MAINBUTTONTITLE = "Interpolate Eigen vectors";
        MAINPANELHEIGHT=14;
        MAINFRAMEHEIGHT=420;
    }
    public void performPaste(SQLConnector sql_connection) {
        SQL_CovarianceInterpolator.interpolateAll(this,sql_connection,
                MatInputDir.getText().trim(),MatOutputDir.getText().trim());
    }
}
