/*
 * Builds date strings from the current system time.
 */
import java.text.SimpleDateFormat;
import java.util.Date;

public class GetDateTime {

    /**
     * Parses the trimmed text with Integer.valueOf, so '03' gives Mar; numbers outside 1-12 give
     * UNDEFINED, and non-numeric text throws NumberFormatException.
     */
    public static String nameMonth(String S) {
        int month = Integer.valueOf(S.trim());
        if (month == 1) return "Jan";
        if (month == 2) return "Feb";
        if (month == 3) return "Mar";
        if (month == 4) return "Apr";
        if (month == 5) return "May";
        if (month == 6) return "Jun";
        if (month == 7) return "Jul";
        if (month == 8) return "Aug";
        if (month == 9) return "Sep";
        if (month == 10) return "Oct";
        if (month == 11) return "Nov";
        if (month == 12) return "Dec";
        return "UNDEFINED";
    } // nameMonth

    public static String getNiceDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM dd yyyy");
        Date date = new Date();
        String S = sdf.format(date);
        // The month number becomes its short name, while the day keeps the leading zero from the
        // MM dd yyyy pattern.
        return nameMonth(file.word(1, S)) + " " + file.word(2, S) + ", " + file.word(3, S);
    }

    public static String get() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date();
        return sdf.format(date);
    }
}
