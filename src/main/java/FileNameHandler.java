/**
 * Rebuilds a file name from its base and extension through format, which returns its input
 * unchanged.
 */
public class FileNameHandler {
	
	private static String format (String input) {
		return input; 
		}
	
	public static String uCase (String f) {
		if (file.contains(f, ".")) {
			String ext = file.getExtension(f);
			String basic = file.cutExtension(f);
			return format(basic)+"."+ext;
			}
		else return format(f);
		}

}
