/*
 * Lists folder contents and treats the resulting name arrays as sets. getFileList filters a
 * listing by extension and sorts it with subfolders first. union, minus and AND are built on
 * insert and remove, which fill or null out slots in place, so their results can hold null entries
 * that callers must skip. matEquals and its helpers compare material file names by a four-digit
 * prefix and the text at index 10. compare prints two folders' listings with their union,
 * differences and intersection.
 */
import java.io.File;
import java.lang.reflect.Array;
import java.util.StringTokenizer;

public class dirComparator {

	// ****************************************************************************
	// BEGIN *****    Set of functions for comparing two material filenames
	// ****************************************************************************
	
	String path1, path2, pref1, pref2;
	
	public static boolean equalsAt(int where, String arg, String arg2){
		return stringAt(where, arg).equals(stringAt(where, arg2));
	}
	
	/**
	 * Returns the text from index where up to the first '.', or "." when the name is too short or
	 * that text is empty. Example: stringAt(10, "1234abcdefXY.nmf") gives "XY".
	 */
	public static String stringAt(int where, String arg){
		if(arg.length() < where)return ".";
		String t = arg.substring(where);
		if(file.contains(t, "."))t = t.substring(0, t.indexOf("."));
		if(t.length()<1)t=".";
		return t;
	}
	
	/**
	 * True for names under 11 characters or with '.' at index 10.
	 */
	public static boolean pointorchop(String arg){
		boolean ret = false;
		if(arg.length()<11)ret=true;
		else if(arg.length()>10){
			if(arg.charAt(10)=='.')ret=true;
		}
		return ret;
	}
	
	/**
	 * Both names need at least four characters, the first name must start with four digits, and
	 * both four-character prefixes must match. The names are then equal if both pass pointorchop,
	 * or if both are longer than 10 and match at index 10. Example: "1234abcdef.nmf" and
	 * "1234ghijkl.ngf" match.
	 */
	public static boolean matEquals(String arg, String arg2){
		if(arg!=null){
			if(arg.length()>=4){
				if(arg2!=null){
					if(arg2.length()>=4){
						String one, two;
						one = arg.substring(0,4);
						two = arg2.substring(0,4);
						if(Character.isDigit(one.charAt(0))){
							if(Character.isDigit(one.charAt(1))){
								if(Character.isDigit(one.charAt(2))){
									if(Character.isDigit(one.charAt(3))){
										if(one.equals(two)){								
											if(pointorchop(arg) && pointorchop(arg2)) return true;
											if(arg.length()>10 && arg2.length()>10){
												if(equalsAt(10, arg, arg2)) return true;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	// ****************************************************************************
	// END *****    Set of functions for comparing two material filenames
	// ****************************************************************************
	
	
	
	public static String[] add(String[] arg, String[] arg2){
		// Concatenates two arrays. When either is null or empty, the other array itself is
		// returned, not a copy.
		if(arg==null) return arg2;
		if(arg2==null) return arg;
		if(arg.length < 1) return arg2;
		if(arg2.length < 1) return arg;
		int a1, a2;
		a1 = arg.length;
		a2 = arg2.length;
		String[] x = new String[a1 + a2];
		int l;
		for(l = 0; l < a1; l++)
			x[l] = arg[l];
		for(int y = 0; y < a2;y++){
			x[l+y] = arg2[y];
		}
		return x;
	}
	
	public static String[] nullPurge(String[] arg){
		int LOC = 0;
		for(int I = 0; I < arg.length; I++)
			if(arg[I]!=null)LOC++;
		String[] x = new String[LOC];
		LOC = 0;
		for(int I = 0; I < arg.length; I++){
			if(arg[I]!=null){
				x[LOC] = arg[I];
				LOC++;
			}
		}
		return x;
	}
	
	public String[] getFileList(String path){
		return getFileList(path, "*");
	}
	
	public void chopExtensions(String[] arg){
		// Cuts each name at its last '.', in place. A name with no '.' makes substring throw; the
		// exception is caught and that name is left as is.
		for(int LCV = 0; LCV < Array.getLength(arg); LCV++){
			try{
				if(arg[LCV]!=null)
					arg[LCV] = arg[LCV].substring(0, arg[LCV].lastIndexOf('.'));
			}
			catch(Exception e){}
		}
	}
	
	
	public String[] getFileList(String path, String type){
		
		String[] retsubs = null;
		
		// A type holding several newline-separated extensions is listed once per extension, and
		// the lists are merged with union. The result is null only if every listing was null.
		if(file.contains(type, "\n")){
			StringTokenizer st = new StringTokenizer(type, "\n");
			while(st.hasMoreTokens()){
				String[] temps = getFileList(path, st.nextToken());
				if(retsubs==null)retsubs = temps; else{if(temps!=null)retsubs = union(retsubs, temps);}
			}
					
			return retsubs;
		}
		else return getFileList(path, type, "");
	}
	
	
	
	
	
	int lastPrefixLength = 0;
	
	public String[] getFileList(String path, String type, String prefixer){
		
		String ret[] = null;
		File file = new File(path);
		ret = file.list();
		
		if(ret!=null){
			int lcv = 0;
			int extras = 0;
			int len = Array.getLength(ret);
			lastPrefixLength = prefixer.length();
			// extras counts names that fail both the exact and the case-insensitive suffix test,
			// so ret2 is sized for exactly the names the next loop keeps. The type "*" keeps every
			// name.
			if(!type.equals("*")){
				for(lcv = 0; lcv < len; lcv++)
					if(!ret[lcv].endsWith(type))if(!ret[lcv].toLowerCase().endsWith(type.toLowerCase()))extras++;
			}
			String[] ret2 = new String[len-extras];
			int count = 0;
			for(lcv = 0; lcv < len; lcv++){
				if(ret[lcv].toLowerCase().endsWith(type.toLowerCase()) || type.equals("*")){
					ret2[count] = prefixer+ret[lcv];
					count++;
				}	
			}

			// ************************************
			// ***** begin subdirectory recorder: subdirectories are marked
			// ***** with a leading char 1 so they sort ahead of files
			// ************************************
			char SUB = 1;
			for(int LCV = 0; LCV < ret2.length; LCV++){
				if((new File(path+"/"+ret2[LCV]).isDirectory())){
					ret2[LCV] = SUB + ret2[LCV];
				}
			}
			ret2 = stringStack.sort(ret2);
			for(int LCV = 0; LCV < ret2.length; LCV++){
				if(ret2[LCV].charAt(0) == SUB){
					ret2[LCV] = ret2[LCV].substring(1);
				}
			}
			// *************************************
			//// **** end subdirectory recorder
			//*************************************
			
			
			return ret2;
		}
		else return null;
	}
	
	
	public static void insert(String[] ar, String ins){
		insert(ar, ins, "");
	}
	
	/**
	 * Puts ins into the first null slot, unless an entry before it already matches once
	 * restrip.length() leading characters are ignored, so duplicates are dropped. Only entries
	 * ahead of the first null are checked, which suits arrays filled front to back as union fills
	 * them.
	 */
	public static void insert(String[] ar, String ins, String restrip){	// restrip is prefix to strip before comparing
		int res = restrip.length();
		if(ins==null)return;
		for(int LCV = 0; LCV < Array.getLength(ar); LCV++){
			if(ar[LCV]==null){ar[LCV] = ins; return;}
			else if(ar[LCV].substring(res).equals(ins.substring(res))) return;
		}
	}
	
	public static void remove(String[] ar, String rem){
		remove(ar, rem, "", "");
	}

	/**
	 * Nulls every entry matching rem after dropping restripAr.length() leading characters from the
	 * entry and restripRem.length() from rem. This leaves holes rather than shifting entries.
	 */
	public static void remove(String[] ar, String rem, String restripAr, String restripRem){
		if(rem==null) return;
		for(int LCV = 0; LCV < Array.getLength(ar); LCV++){
			if(ar[LCV]!=null){
				if(ar[LCV].substring(restripAr.length()).equals(rem.substring(restripRem.length()))){
					ar[LCV] = null;	
				}
			}
		}
	}

	// returns the names found in both fileList1 and fileList2
	public String[] AND(String[] fileList1, String[] fileList2){
		return AND(fileList1, fileList2, "", "");
	}
	// same as above, but strips the given prefixes from the names before comparing
	public String[] AND(String[] fileList1, String[] fileList2, String prefix1, String prefix2){
		// Computes the intersection as the union minus the symmetric difference. Names present in
		// only one list are nulled out of the merged list, leaving the shared ones with null slots
		// between them.
		fileList1 = minus(union(fileList1, fileList2, prefix1, prefix2), 
				            union(minus(fileList1, fileList2, prefix1, prefix2), 
				            		minus(fileList2, fileList1, prefix1, prefix2)),prefix1, prefix2);
		return fileList1;
	}
	
	public String[] union(String[] fileList1, String[] fileList2){
		return union(fileList1, fileList2, "", "");
	}

	public String[] union(String[] fileList1, String[] fileList2, String prefix1, String prefix2){
		if(fileList1==null)return fileList2;
		if(fileList2==null)return fileList1;
		int length1 = Array.getLength(fileList1);
		int length2 = Array.getLength(fileList2);
		String[] returned = new String[length1 + length2];
		for(int LCV = 0; LCV < length1; LCV++)
			insert(returned, fileList1[LCV], prefix1);
		for(int LCV = 0; LCV < length2; LCV++)
			insert(returned, fileList2[LCV], prefix2);
		return returned;
	}
	
	public String[] minus(String[] fileList1, String[] fileList2){
		return minus(fileList1, fileList2, "", "");
	}
	
	public String[] minus(String[] fileList1, String[] fileList2, String prefix1, String prefix2){
		// A null first list gives null, and a null second list returns the first list itself.
		// Otherwise, each entry of a copy of the first list that matches one in the second is
		// nulled.
		if(fileList1==null)return null;
		if(fileList2==null)return fileList1;
		
		// returns just those in 1 but NOT in 2
		
		int length1 = Array.getLength(fileList1);
		int length2 = Array.getLength(fileList2);
		String[] returned = new String[length1];
		for(int LCV = 0; LCV < length1; LCV++)
			returned[LCV] = fileList1[LCV];
		for(int LCV = 0; LCV < length2; LCV++){
			remove(returned, fileList2[LCV], prefix1, prefix2);
		}
		return returned;
	}
	
	public String[] getEnum(String[] myList){
		String[] strings = new String[myList.length];
		for(int LCV = 0; LCV < Array.getLength(myList); LCV++){
			if(myList[LCV]!=null){
				// Prefixes each non-null name with its index and a colon, padded to five
				// characters, so index 3 gives "3:   " before the name. Null entries stay null.
				String temp2 = LCV+":";
				while(temp2.length() < 5)temp2+=" ";
				strings[LCV] = temp2 + myList[LCV];
			}	
		}
		return strings;
	}
	
	public static void print(String[] All_Mat_Names){
		printAll(All_Mat_Names, false);
	}
	
	public static void print(String[] All_Mat_Names, String pref){
		printAll(All_Mat_Names, false, pref);
	}
	
	public static void printAll(String[] All_Mat_Names, boolean includeNull){
		printAll(All_Mat_Names, includeNull, "");
	}
	
	public static void printAll(String[] All_Mat_Names, boolean includeNull, String strip){
		for(int LCV = 0; LCV < Array.getLength(All_Mat_Names); LCV++){
			if(All_Mat_Names[LCV]==null && includeNull)System.out.println("null");
			if(All_Mat_Names[LCV]!=null) System.out.println(All_Mat_Names[LCV].substring(strip.length()));
		}
	}
	
	public dirComparator(){
		path1 = ".";
		path2 = ".";
		pref1 = "";
		pref2 = "";
	}
	
	public dirComparator(String path1, String path2){
		this.path1 = path1;
		this.path2 = path2;
		pref1 = "";
		pref2 = "";
	}
	
	public dirComparator(String path1, String path2, String pref1, String pref2){
		this.path1 = path1;
		this.path2 = path2;
		this.pref1 = pref1;
		this.pref2 = pref2;
	}
	
	public void compare(){
		System.out.println();
		System.out.println(path1 + ":");
		// Extensions are cut before comparing, so one base name with different extensions in the
		// two folders counts as the same entry.
		String[] sq1 = getFileList(path1, "*");
		chopExtensions(sq1);
		print(sq1);
		System.out.println();
		System.out.println(path2 + ":");
		String[] sq2 = getFileList(path2, "*");
		chopExtensions(sq2);
		print(sq2);
		System.out.println();
		System.out.println("Total unique:");
		String[] sq3 = union(sq1, sq2);
	
		print(sq3);
		System.out.println();
		System.out.println("In " + path1 + " but NOT in " + path2 + ":");	// sq1 not in sq2
		print(minus(sq3, sq2));
		System.out.println();
		System.out.println("In " + path2 + " but NOT in " + path1 + ":");   // sq3 not in sq1
		print(minus(sq3, sq1));
		System.out.println();
		System.out.println("In " + path2 + " AND in " + path1 + ":");
		print(AND(sq2, sq1));
	}
	
	public static void main(String[] argv){
		new dirComparator("db1","db2");
	}
}
