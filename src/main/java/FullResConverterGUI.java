/*
 * Runs every full-resolution file in the chosen input folder through a chain of stages: conversion
 * to a grid file, gap filling, conversion to NEF 10, a solar calculation, and finally AllCalc,
 * which writes results to the output folder. Each stage reads the fixed working folder that the
 * stage before it wrote. The header values saved in the first stage are reused by the solar step.
 */
import java.awt.TextField;
import java.util.StringTokenizer;

public class FullResConverterGUI extends Terminator {

    /**
     * Places help text beside the two folder buttons and the log-file row on the help grid.
     */
    public void provideHelp() {
        helpCanvas.setLayoutGrid(j, 8, MAINPANELHEIGHT + 1);
        helpCanvas.setMessage(menuButton[0], 0, 0, "Path to the folder containing NFR full-resolution files");
        helpCanvas.setMessage(menuButton[1], 0, 2, "Path of folder to which to output NMF material data files. The NMF\nfiles will be forwarded to the 'Perform All Calculations' procedure.");
        helpCanvas.setMessage(null, 0, 5, "File name (with path) to capture the program's runtime report.");
    }

    /**
     * Reads the count from file.word 1 of M[20], then word 2 of that many lines starting at M[21].
     * A count of 3 with values 0.2, 0.5 and 0.1 gives '0.1\t0.5'; a count of 0 gives
     * '999.0\t-999.0'.
     */
    public String MinMaxDHR(String[] M) {
        int numDHR = Integer.valueOf(file.word(1, M[20]));
        double min = 999, max = -999, d;
        for (int i = 0; i < numDHR; i++) {
            d = Double.valueOf(file.word(2, M[i + 21]));
            if (d > max) max = d;
            if (d < min) min = d;
        }
        return min + "\t" + max;
    } // MinMax

    /**
     * The stages run in order, and each reads the files of the one before. matchPoints and
     * fullResCodes share convertNamesARGV's indices.
     */
    public void performAction() {
        L = 0;
        logFile = new file(Save.getText());
        // An empty name or one containing '<' means no log file; otherwise the log is opened for
        // appending and closed at the end.
        if (logFile.getName().length() < 1) logFile = null;
        if (logFile != null && logFile.getName().contains("<")) logFile = null;
        if (logFile != null) logFile.append();

        dirComparator myComp = new dirComparator();
        String[] convertNamesARGV = myComp.getFileList(MatInputDir.getText(), ".nfr");
        // A folder that cannot be listed holds no files to convert.
        if (convertNamesARGV == null) convertNamesARGV = new String[0];

        // The breaks below fire only once the index passes this value, so any smaller folder runs
        // in full.
        int reduceRun = 999999; // processing stops after this index

        String[] fullResCodes = new String[convertNamesARGV.length];
        String[] matchPoints = new String[convertNamesARGV.length];

        // CONVERT

        for (int i = 0; i < convertNamesARGV.length; i++)
            if (convertNamesARGV[i] != null) {
                myPrintln("Computing normalized DHR for:  " + convertNamesARGV[i]);
                FullResConverter frc =
                        new FullResConverter(
                                MatInputDir.getText() + "/" + convertNamesARGV[i],
                                "Database_Utility_Libraries/nefextended.dat",
                                "working_folder_FullRes/" + convertNamesARGV[i] + ".tmp"
                        );
                frc.setGUI(this);
                frc.input();
                matchPoints[i] = frc.MatchPoint;
                fullResCodes[i] = frc.FullResCode;
                frc.write();
                if (i > reduceRun) break;
            } // if

        // Fill in missing data points
        DataPointFiller fillIn = new DataPointFiller();
        for (int i = 0; i < convertNamesARGV.length; i++)
            if (convertNamesARGV[i] != null) {
                myPrint("Checking for missing data points:  " + convertNamesARGV[i] + "\t");
                // The .tmp file is filled in place, since it is both the source and the target.
                myPrintln(fillIn.fill("working_folder_FullRes/" + convertNamesARGV[i] + ".tmp", "working_folder_FullRes/" + convertNamesARGV[i] + ".tmp"));
            } // for

        // Convert to NEF10

        for (int i = 0; i < convertNamesARGV.length; i++)
            if (convertNamesARGV[i] != null) {
                myPrintln("Converting to NEF 10 format:  " + convertNamesARGV[i]);
                nef10converter.convert(matchPoints[i],
                        "working_folder_FullRes/" + convertNamesARGV[i] + ".tmp",
                        "working_folder_nef10/" + convertNamesARGV[i]
                );
                if (i > reduceRun) break;
            } // for

        // CalcSolar
        CalcSolar Solar = new CalcSolar("Database_Utility_Libraries/solar.dat");

        for (int i = 0; i < convertNamesARGV.length; i++)
            if (convertNamesARGV[i] != null) {
                myPrintln(convertNamesARGV[i] + ":  CalcSolar computed.");
                Solar.load("working_folder_nef10/" + convertNamesARGV[i]);
                double[] x = Solar.compute();
                // The match point saved from the first stage's header is passed to OutSet with 19.
                Solar.OutSet(matchPoints[i], 19);
                String footBegin = "0";
                try {
                    // third token of the full-resolution code line
                    StringTokenizer st2 = new StringTokenizer(fullResCodes[i]);
                    st2.nextToken();
                    st2.nextToken();
                    footBegin = st2.nextToken();
                } catch (Exception e2) {
                }

                // The first run of ten zeros in entry 2 is replaced; with footBegin 3 it becomes '
                // 3 0 0 0 0 1 1 0 0 0'.
                Solar.OutSet(
                        Solar.OutView(2).replaceFirst("0 0 0 0 0 0 0 0 0 0", " " + footBegin + " " + "0 0 0 0 1 1 0 0 0")
                        , 2);
                String[] A = Solar.getMemClone();
                Solar.OutSet(MinMaxDHR(A), 18); // min and max DHR
                // footBegin also goes to the entry four from the end of A, after the min and max
                // DHR went to 18.
                Solar.OutSet(footBegin, A.length - 4);
                // The output name swaps .nfr for .nmf, so that AllCalc below finds it in
                // working_folder_CalcSolar.
                Solar.write(x, "working_folder_CalcSolar/" + convertNamesARGV[i].replace(".nfr", ".nmf"));
                if (i > reduceRun) break;
            } //for

        AllCalc AC = new AllCalc(0, 0);
        AC.SetSingleOrGroup("Material");
        AC.SetOutputDir(MatOutputDir);
        AC.performAllCalc(new TextField("working_folder_CalcSolar"), MatOutputDir, logFile, true);

        System.out.println("End.");
        if (logFile != null) logFile.close();
    } //performAction

    public FullResConverterGUI(int x, int y) {
        this.x = x;
        this.y = y;
        prefName = "fr_pref.txt";
        MAINWINDOWTITLE = "Full Resolution Converter";
        MAINBUTTONTITLE = "Convert to nmf";
    } // constructor


} // class
