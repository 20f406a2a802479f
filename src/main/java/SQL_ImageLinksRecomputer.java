/**
 * Rebuilds the picture_list of every row in a chosen table from the names in the images table.
 * recomputeAll reads all image names and all row names once, then calls recomputeNext for each row
 * with the same image list. recomputeNext may first read the current list and return early, then
 * collects the matching image names, writes the new list, and prints each step to the terminator.
 */
class SQL_ImageLinksRecomputer {

    private static String sqlText(String s) {
        return s.replace("\\", "\\\\").replace("'", "''");
    }

    public static void recomputeNext(String mat, String[] images, Terminator terminator, SQLConnector conn
            , String dataTable, boolean overWrite) {
        terminator.myPrint("Recompute: " + mat);
        // A null name or image column prints "no images" and changes nothing.
        if (mat == null || images == null) {
            terminator.myPrint("\tno images");
            return;
        }
        String query = "select picture_list from " + dataTable + " where name ='" + sqlText(mat) + "';";
        String[][] sq = SQLConnector.query(conn, query);
        // The early return needs a current list longer than one character after trimming, so a
        // blank or one-character list is replaced.
        if (!overWrite) {
            if (sq != null && sq[0] != null && sq[0][1] != null &&
                    sq[0][1].trim().length() > 1) {
                terminator.myPrintln("\t---> DID NOT OVERWRITE");
                return;
            }    //--------
        }    //------
        String imageList = "";
        for (int i = 0; i < images.length; i++) {
            // The thumb_ image is put at the front and the others are appended, so the thumbnail
            // always leads. For mat A and images A_2, thumb_A, A the list becomes thumb_A, A_2, A.
            if (images[i].equalsIgnoreCase("thumb_" + mat)) {
                imageList = images[i] + ", " + imageList;
            } else if (images[i].equalsIgnoreCase(mat)) {
                imageList = imageList + images[i] + ", ";
            } else {
                // Only the suffixes _1 to _19 are accepted, so A_20 is left out. A_3 is appended
                // in the order of the images list, which is sorted by name.
                for (int j = 1; j < 20; j++) {
                    if (images[i].equalsIgnoreCase(mat + "_" + j)) {
                        imageList = imageList + images[i] + ", ";
                    }
                }    //----for j
            }    //-----else
        }    //-----for i
        // Drops the trailing separator. If no image matched, the list stays empty and an empty
        // picture_list is written.
        if (imageList.endsWith(", ")) imageList = imageList.substring(0, imageList.length() - 2);
        query = "update " + dataTable + " set picture_list='" + sqlText(imageList) + "' where name ='" + sqlText(mat) + "';";
        terminator.myPrintln("\t--->\t" + imageList + "\t");
        terminator.myPrintln("\tquery: " + SQLConnector.command(conn, query));
    }    //------recomputeNext

    public static void recomputeAll(Terminator terminator, SQLConnector conn
            , String dataTable, String overWrite) {
        String query = "select name from images order by name;";
        String[][] fromImages = SQLConnector.query(conn, query);
        query = "select name from " + dataTable + " order by name;";
        String[][] mats = SQLConnector.query(conn, query);
        // Only this exact label keeps non-blank lists.
        if (overWrite.equalsIgnoreCase("links replacing blank links only")) {
            // Index 0 of each column is skipped and rows start at 1; fromImages[0] is the image
            // name column, passed whole to every call.
            for (int i = 1; i < mats[0].length; i++) {
                recomputeNext(mats[0][i], fromImages[0], terminator, conn, dataTable, false);
            }    //------for i
        } else {
            for (int i = 1; i < mats[0].length; i++) {
                recomputeNext(mats[0][i], fromImages[0], terminator, conn, dataTable, true);
            }    //------for i
        }    //----else
    }    //------recomputeAll


}    //------SQL_ImageLinksRecomputer
