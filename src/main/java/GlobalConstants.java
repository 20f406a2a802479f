/**
 * Shared fixed names: jar and version labels, newline-separated extension lists for folder
 * listings (FunkyDelete uses AllExtensions), and the path of the user preferences folder.
 */
public class GlobalConstants {
    public static final String NEF_Jar_File = "NEF14_1.jar", NEF_Version = "NEFDS14.1";
    public static final String DB_Version = "DB12-3", defClassName = " ", defSubClassName = " ";
    public static final String AllExtensions = ".java\n.nmf\n.ngb\n.ngf\n.bck\n.atm\n.nfr\n.sen\n.sol\n.ctm\n.xml\n.lmd\n.txt\n.lk\n.sql\n.html";
    public static final String DataExtensions = ".java\n.nmf\n.ngb\n.ngf\n.bck\n.atm\n.nfr\n.sen\n.sol\n.ctm\n.xml\n.html";
    public static final String PrefPath = "Database_Utility_Libraries/User_Preferences";
}
