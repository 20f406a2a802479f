/**
 * Cleans text files for later parsing. In each line, µ becomes u and < and > are spelled out; then
 * every character other than a tab or printable ASCII is dropped and reported. deleteAll runs
 * deleteNext on every file whose extension is in GlobalConstants.AllExtensions, and each result is
 * written under the same name in the output folder.
 */
class FunkyDelete {
    public static void deleteNext(Terminator GUI, String convertNamesARGV, String MatInputDir, String MatOutputDir) {
        char[] array;
        GUI.myPrint("\nProcessing: " + convertNamesARGV + "\n");
        String[] S = (new file(MatInputDir + "/" + convertNamesARGV)).to_mem_c();
        for (int i = 0; i < S.length; i++) {
            S[i] = S[i].replace('\u00b5', 'u');
            // Replacing before filtering keeps the meaning of these characters: '5 µm <2' becomes
            // '5 um less than2'.
            S[i] = S[i].replaceAll("<", "less than");
            S[i] = S[i].replaceAll(">", "greater than");
            array = S[i].toCharArray();
            char[] filtered = new char[array.length];
            int deleted = 0, j = 0;
            // keep tabs and printable ASCII only
            for (int k = 0; k < array.length; k++)
                if (array[k] == '\t' || (array[k] >= 32 && array[k] <= 126)) {
                    filtered[j] = array[k];
                    j++;
                } else {
                    deleted++;
                    // Each dropped character is logged with its code, e.g. char(233) for é.
                    GUI.myPrint("\tDeleted char(" + (int) array[k] + "):\t" + array[k] + "\n");
                }
            // Only the j kept characters are used, so the unused tail of filtered is left out.
            S[i] = new String(filtered, 0, j);
        } // loop
        (new file(MatOutputDir + "/" + convertNamesARGV)).to_disk_c(S);

    } // deleteNext

    public static void deleteAll(Terminator GUI, String MatInputDir, String MatOutputDir) {
        dirComparator myComp = new dirComparator();
        String[] convertNamesARGV = myComp.getFileList(MatInputDir, GlobalConstants.AllExtensions);
        if (convertNamesARGV == null) {
            GUI.myPrint("no matching files in input directory\n");
            return;
        }
        for (int i = 0; i < convertNamesARGV.length; i++)
            deleteNext(GUI, convertNamesARGV[i], MatInputDir, MatOutputDir);
    } // deleteAll
}
