/*
 * Maps one full-resolution spectral file onto the fixed energy grid of a database file. input must
 * run first: it loads the grid, builds bin edges, reads the header, detects version 9 or 10 and
 * sums each data line's two values into the bin for its energy. write then prints a header filled
 * with placeholders and the per-bin averages for grid energies 0.3-15.0, passed through
 * DHR_Corrector together with the kept raw lines. write prints through the GUI given to setGUI.
 */
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.util.StringTokenizer;

class FullResConverter {
    // FULL Resolution nef format
    int x = 1, y = 2;
    /**
     * Length of every per-bin array; a database with more values than this throws inside input,
     * whose catch prints the error.
     */
    static final int nefNormalMax = 565;
    String full_fname, norm_fname, out_fname;
    DataInputStream FULLfile, NORMfile;
    PrintStream OUTfile;
    String nefVersionDetected;
    public String MatchPoint = "", FullResCode = "";
    String[] header;
    /**
     * nefNormal holds the database energies, computed_NormalRange the upper edge of each bin, and
     * the sums and numValues_InRange the per-bin totals and counts.
     */
    float[] nefNormal, computed_NormalRange, sumPer_NormalRange, sumPer_NormalRange3;
    int[] numValues_InRange;
    Terminator GUI;

    public void setGUI(Terminator GUI) {
        this.GUI = GUI;
    } // setGUI

    public FullResConverter(String full_fname, String norm_fname, String out_fname) {
        this.full_fname = full_fname;
        this.norm_fname = norm_fname;
        this.out_fname = out_fname;
        nefNormal = new float[nefNormalMax];
        computed_NormalRange = new float[nefNormalMax];
        sumPer_NormalRange = new float[nefNormalMax];
        sumPer_NormalRange3 = new float[nefNormalMax];
        numValues_InRange = new int[nefNormalMax];
        header = new String[25];
    }

    public void computeRanges() {
        // Ranges are computed from database values
        // average of current value and value to right
        // except for last value which is set to 15
        for (int i = 0; i < (nefNormalMax - 1); i++)
            computed_NormalRange[i] = (nefNormal[i] + nefNormal[i + 1]) / 2.0f;
        // Energies 1.0 and 1.2 next to each other give an edge of 1.1; the last slot has no right
        // neighbour.
        computed_NormalRange[nefNormalMax - 1] = 15.0f;
    }

    /**
     * Returns -1 when no bin fits; in both loops a later match overwrites an earlier one.
     */
    public int getRange(Float energy) {
        int index = -1; // primed with showback warning value
        // With database energies 0.30, 0.31 and 0.32, an energy of 0.315 lies in [0.31, 0.32) and
        // gives index 1.
        if (energy.floatValue() < 0.8) { // below 0.8 the bins are bounded by the database values themselves
            for (int j = 1; j < nefNormalMax; j++)
                if (energy >= nefNormal[j - 1] && energy < nefNormal[j])
                    index = j - 1;
        }
        // Otherwise bin j spans (edge j-1, edge j], centred on database energy j: edges 0.95 and
        // 1.1 put 1.05 in bin j. Energies above 15 stay at -1.
        if (index < 0) {
            // find the proper range/index into which energy fits
            // start at 1
            for (int j = 1; j < nefNormalMax; j++)
                if (energy > computed_NormalRange[j - 1] && energy <= computed_NormalRange[j])
                    index = j;
        }
        return index;
    } // getRange

    /**
     * All three strings are parsed before anything is added, so a bad line throws
     * NumberFormatException and leaves the sums unchanged; input uses that exception to skip the
     * line. Bins at or below 0 are not counted.
     */
    public void InRange_AddValue(String SS, String S2, String S3) {
        int z = 0;
        float energy = Float.valueOf(SS).floatValue();
        float value = Float.valueOf(S2).floatValue();
        float value2 = Float.valueOf(S3).floatValue();
        z = getRange(energy);
        if (z > 0) {
            sumPer_NormalRange[z] += value; // accumulate
            sumPer_NormalRange3[z] += value2; // accumulate
            numValues_InRange[z]++;
        }
    }

    /**
     * Four-decimal scientific notation, e.g. 0.012345 gives 1.2345E-02; negatives give -777.
     */
    public String vformat(Float S) {
        DecimalFormat myformat1 = new DecimalFormat("0.0000E00");
        if (S >= 0.0f)
            return myformat1.format(S);
        else
            return "-777";
    } // vformat

    public String format(Float F) {
        DecimalFormat myformat2 = new DecimalFormat("0.000000E00");
        if (F >= 0.0f)
            return myformat2.format(F);
        else
            return "-777";
    } // format

    public void writeHeader(PrintStream OUTfile, String[] header) {
        // blank out missing header lines; -777 is written for values not available
        for (int j = 0; j < header.length; j++)
            if (header[j] == null) header[j] = " ";
        int k = 0;
        for (int j = 0; j < 2; j++) {
            k++;
            OUTfile.println(header[j]);
        }
        // Each pass below increments k and prints header[k - 1], since j + (k - j - 1) is k - 1.
        // Version 9 prints header[2] and header[3]; for version 10, k jumps by 3, which gives
        // header[5] and header[6].
        if (!nefVersionDetected.equals("9"))
            k = k + 3;
        for (int j = 2; j < 4; j++) {
            k++;
            OUTfile.println(header[j + (k - j - 1)]);
        }
        for (int j = 0; j < 2; j++)
            OUTfile.println("-777\t-777\t-777\t-777\t-777");
        for (int j = 0; j < 3; j++)
            OUTfile.println("-777");
        for (int j = 0; j < 3; j++)
            OUTfile.println("-777\t-777\t-777\t-777\t-777\t-777\t-777\t-777\t-777\t-777");
        OUTfile.println("-777");
        // The last header line that input read closes the header.
        if (nefVersionDetected.equals("9"))
            OUTfile.println(header[6]);
        else
            OUTfile.println(header[9]);
    } // writeHeader

    /**
     * Needs input to have run first, for the bins, the version and nfr_mem. Any exception is
     * printed, and the output may be left partly written.
     */
    public void write() {
        try {
            OUTfile = new PrintStream(new FileOutputStream(out_fname));
            DecimalFormat myformat2 = new DecimalFormat(".000");
            writeHeader(OUTfile, header);
            int indx = 0, counter = 0; //indx = index
            for (int i = 0; i < nefNormalMax; i++)
                if (nefNormal[i] >= 0.3 && nefNormal[i] <= 15.0) counter++;
            String[] OutputArray = new String[counter];

            for (int i = 0; i < nefNormalMax; i++)
                if (nefNormal[i] >= 0.3 && nefNormal[i] <= 15.0) {
                    // Empty bins get -777 for both averages instead of dividing by a zero count.
                    if (numValues_InRange[i] > 0)
                        OutputArray[indx] = myformat2.format(nefNormal[i]) + "   "
                                + format(Float.valueOf((sumPer_NormalRange[i] / numValues_InRange[i]))) + "   "
                                + vformat(Float.valueOf((sumPer_NormalRange3[i] / numValues_InRange[i])));
                    else
                        OutputArray[indx] = myformat2.format(nefNormal[i]) + "   " + "-777   -777";
                    indx++;
                } // if
            GUI.myPrint("Interpolating 0.3-0.8: ");
            OutputArray = DHR_Corrector.correct(OutputArray, nfr_mem, GUI);
            for (int i = 0; i < OutputArray.length; i++) {
                // Each corrected line is written as its file.word fields 2 and 3, split on spaces,
                // commas and tabs.
                String s = file.word(2, OutputArray[i], " ,\t") + "   " + file.word(3, OutputArray[i], " ,\t");
                OUTfile.println(s);
            }
            OUTfile.println("0");
            OUTfile.close();
        } // try
        catch (Exception e) {
            e.printStackTrace();
        }
    } // write

    /**
     * True for exactly two numbers above -778, so -777 placeholders count: '0.3 0.012' passes and
     * a text line fails. input tests the seventh line with this: in version 9 the data already
     * starts there, while version 10 has three more header lines.
     */
    public boolean nef9(String dataLine) {
        boolean isNef9 = false;
        StringTokenizer st = new StringTokenizer(dataLine, ", \t\n\r\f");
        if (st.countTokens() == 2)
            try {
                float D1 = Float.valueOf(st.nextToken()).floatValue();
                float D2 = Float.valueOf(st.nextToken()).floatValue();
                if (D1 > -778.0f && D2 > -778.0f)
                    isNef9 = true;
            } catch (Exception e2) {
            }
        return isNef9;
    } // nef9

    /**
     * Raw data lines with the -777.0 suffix, in file order; write hands them to DHR_Corrector.
     */
    String[] nfr_mem = new String[9999];

    public void input() {
        try {

            String S1 = new String();

            String S = new String();
            String SS = new String(" ");
            NORMfile = new DataInputStream(new FileInputStream(norm_fname));
            // SS is primed with a space so the loop runs. readLine returns null at end of file. Lines
            // are joined with a space, so values on different lines stay separate tokens.
            while (SS != null) {
                S = S + " " + SS;
                SS = NORMfile.readLine();
            }
            NORMfile.close();
            int i = 0;
            StringTokenizer st = new StringTokenizer(S);

            for (; st.hasMoreTokens(); ) {
                S1 = st.nextToken();
                // A non-numeric token throws and ends input through the outer catch.
                nefNormal[i] = Float.valueOf(S1).floatValue();
                i++;
            }
            computeRanges();

            SS = new String(" ");
            String S3 = SS;
            FULLfile = new DataInputStream(new FileInputStream(full_fname));
            nefVersionDetected = "9";
            for (int j = 0; j < 7; j++) {
                header[j] = FULLfile.readLine();
            }
            MatchPoint = header[5];
            FullResCode = header[2];
            if (!nef9(header[6])) {
                nefVersionDetected = "10";
                for (int j = 7; j < 10; j++) {
                    header[j] = FULLfile.readLine();
                }
                MatchPoint = header[8];
            }
            for (int m = 0; m < nfr_mem.length; m++) nfr_mem[m] = null;
            int kept = 0;

            while (S3 != null) {
                S3 = FULLfile.readLine();
                if (S3 != null) {
                    // The suffix gives a two-column line a third token, so its second value is
                    // -777; a three-column line just gets an unused fourth token.
                    S3 = S3 + "\t-777.0";
                    StringTokenizer st2 = new StringTokenizer(S3, ", \t\n\r\f");
                    try {
                        InRange_AddValue(st2.nextToken(), st2.nextToken(), st2.nextToken());
                        // A line is kept only when InRange_AddValue parsed its three tokens; short
                        // lines and text lines throw and are skipped.
                        nfr_mem[kept++] = S3;
                    } catch (Exception e2) {
                    }
                } // if
            } //while
            FULLfile.close();
        } // try
        catch (Exception e) {
            e.printStackTrace();
        }
    } // input

    /**
     * Batch run over fixed relative folders; each listed .nfr name gets .nmf appended to form its
     * output name.
     */
    public static void main(String[] args) {
        String dirname = "Full_Resolution";
        String extensions = ".nfr";
        String[] convertNamesARGV = new dirComparator().getFileList(dirname, extensions);
        int count = convertNamesARGV.length;
        for (int i = 0; i < count; i++) {
            if (convertNamesARGV[i] != null) {
                System.out.println(convertNamesARGV[i]);
                FullResConverter frc =
                        new FullResConverter(
                                "Full_Resolution_nef10/" + convertNamesARGV[i],
                                "Database_Utility_Libraries/nefextended.dat",
                                "working_folder_FullRes/" + convertNamesARGV[i] + ".nmf"
                        );
                frc.input();
                frc.write();
            } // if
        } // for
        System.out.println("End.");
    } // main

} // FullResConverter
