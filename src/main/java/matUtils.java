/*
 * Static helpers for comparing names and string lists. printDif, smaller, merge and mergeSort work
 * on whole strings. The match methods pick the first candidate whose name agrees with a target
 * under some normalisation and return its index, or the entry itself. matEquals underlies matMatch
 * and matMatchIndex: names must share a four-digit prefix, and then pointorchop and stringAt judge
 * the rest. No state is kept.
 */
import java.util.StringTokenizer;

public class matUtils{
	/**
	 * Compares whitespace tokens position by position, listing only t1's token on a mismatch, then
	 * adds the tail of the longer side: "a b c" against "a x" gives "b\nc".
	 */
	public static String printDif(String t1, String t2){
		if(t1==null){t1 = "";}
		if(t2==null){t2= "";}
		StringTokenizer tk1, tk2;
		tk1 = new StringTokenizer(t1);
		tk2 = new StringTokenizer(t2);
		String out = "";
		while(tk1.hasMoreTokens() && tk2.hasMoreTokens()){
			String tk1t = tk1.nextToken();
			if(!tk1t.equals(tk2.nextToken())){out+="\n"+tk1t;}
		}
		while(tk1.hasMoreTokens()){out+="\n"+tk1.nextToken();}
		while(tk2.hasMoreTokens()){out+="\n"+tk2.nextToken();}
		if(out.startsWith("\n")){out = out.substring(1);}
		return out; 
	}
	/**
	 * Compares by char code, so "Z" is smaller than "a". A proper prefix is smaller, and equal
	 * strings give false.
	 */
	public static boolean smaller(String s1, String s2){
		int minLength = s1.length();
		if(minLength>s2.length()){
			minLength = s2.length();
		}
		for(int i=0;i<minLength;i++){
			char c1 = s1.charAt(i);
			char c2 = s2.charAt(i);
			if(c1!=c2){
				return c1<c2;
			}
		}
		return s1.length()<s2.length();
	}

	public static String[] merge(String[] a1, String[] a2){
		int i1=0,i2=0,i3=0;
		String[] ret = new String[a1.length+a2.length];

		while(i1<a1.length && i2<a2.length){
			// On equal strings smaller is false, so the a2 element is taken first.
			if(smaller(a1[i1],a2[i2])){
				ret[i3] = a1[i1];
				i1++;
				i3++;
			}else{
				ret[i3] = a2[i2];
				i2++;
				i3++;
			}
		}
		while(i1<a1.length){
			ret[i3] = a1[i1];
			i1++;
			i3++;
		}
		while(i2<a2.length){
			ret[i3] = a2[i2];
			i2++;
			i3++;
		}
		return ret;
	}
	/**
	 * Returns the same array when it has 0 or 1 entries, otherwise a new sorted array; the input
	 * is not modified.
	 */
	public static String[] mergeSort(String[] a){
		if(a.length>1){
			int half = a.length/2;
			String[] b1 = new String[half];
			String[] b2 = new String[a.length-half];
			for(int i=0;i<half;i++){
				b1[i] = a[i];
			}
			for(int i=half;i<a.length;i++){
				b2[i-half] = a[i];
			}
			return merge(mergeSort(b1),mergeSort(b2));
		}
		else{
			return a;
		}
	}
	public static boolean equalsAt(int at, String in1, String in2){
		String tmp1 = stringAt(at,in1);
		String tmp2 = stringAt(at,in2);
		return tmp1.equals(tmp2);
	}
	/**
	 * Turns spaces into dots, then takes from index at up to the next dot: stringAt(3,"ab cd.e")
	 * gives "cd". An at past the end, or an empty result, gives ".".
	 */
	public static String stringAt(int at, String in){
		String out = ".";
		if(in.length()<at){return out;}
		in = in.replaceAll(" ",".");
		out = in.substring(at);
		if(out.contains(".")){
			out = out.substring(0,out.indexOf("."));
		}
		if(out.length()<1){
			out = ".";
		}
		return out;
	}
	/**
	 * Like file.purge, and also strips form feeds.
	 */
	public static String purge(String in){
		try{
			while(in.startsWith(" ") || in.startsWith("\t") || in.startsWith("\n") || in.startsWith("\r") || in.startsWith("\f")){
				in = in.substring(1);
			}
			while(in.endsWith(" ") || in.endsWith("\t") || in.endsWith("\n") || in.endsWith("\r") || in.endsWith("\f")){
				in = in.substring(0, in.length()-1);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return in;
	}
	/**
	 * Drops characters 4 to 6 before a case-insensitive compare: "ABCDxyzEFG.txt" becomes
	 * "ABCDEFG". An fname under 7 chars once the extension is cut throws; such candidates are
	 * skipped.
	 */
	public static int generalMatch(String fname, String[] candidates){
		int tmi = -1;
		fname = cutExtension(fname);
		fname = fname.substring(0,4) + fname.substring(7);
		if(candidates!=null){
			for(int i=0;i<candidates.length;i++){
				if(cutExtension(candidates[i]).length()>6){
					String candidateItem = cutExtension(candidates[i]);
					candidateItem = candidateItem.substring(0,4) + candidateItem.substring(7);
					// The first match wins.
					if(candidateItem.equalsIgnoreCase(fname)){
						tmi=i;
						return i;
					}
				}
			}
		}
		return tmi;
	}
	/**
	 * Case-insensitive equality after cutting extensions; a null candidates array gives -1.
	 */
	public static int actualMatch(String fname, String[] candidates){
		int tmi=-1;
		fname=cutExtension(fname);
		if(candidates!=null){
			for(int i=0;i<candidates.length;i++){
				if(cutExtension(candidates[i]).equalsIgnoreCase(fname)){
					tmi = i;
					return i;
				}
			}
		}
		return tmi;
	}
	/**
	 * True for a string starting with two digits and an underscore. Shorter strings throw, and the
	 * catch turns that into false.
	 */
	public static boolean archival(String str){
		boolean out = false;
		try{
			if(Character.isDigit(str.charAt(0)) &&
					Character.isDigit(str.charAt(1)) &&
					str.charAt(2)=='_'){
				out = true;
			}
		}catch(Exception e){

		}
		return out;
	}
	/**
	 * Turns '~' and '-' into '_', then drops a leading two digits plus underscore: "12-abc" gives
	 * "abc". With no catch, a string under 3 chars whose first chars are digits, or an empty one,
	 * throws.
	 */
	public static String versStrip(String str){
		String out = str.replaceAll("~","_").replaceAll("-","_");
		if(Character.isDigit(out.charAt(0)) &&
				Character.isDigit(out.charAt(1)) &&
				out.charAt(2) == '_'){
			out = out.substring(3);
		}
		return out;
	}

	/**
	 * out[0] is the matched candidate, or the item when none matches. out[1] stays null unless the
	 * match differs from the item ignoring case.
	 */
	public static String[] versMatch(String item, String[] candidates){
		String[] out = new String[2];
		out[0] = item;
		String strippedItem = versStrip(item);
		String[] strippedCandidates = candidates.clone();
		for(int i=0;i<strippedCandidates.length;i++){
			strippedCandidates[i] = versStrip(strippedCandidates[i]);
		}
		for(int i=0;i<strippedCandidates.length;i++){
			if(strippedItem.equalsIgnoreCase(strippedCandidates[i])){
				out[0] = candidates[i];
				if(!item.equalsIgnoreCase(candidates[i])){
					out[1]= "WARNING: Version mismatch in file names.\n";
					out[1]+= "matched: "+item+"\n";
					out[1]+="to file: "+candidates[i]+"\n";
				}
				break;
			}
		}
		return out;
	}

	public static void sleep(int ms){
		try{
			Thread.sleep(ms);
		}catch(Exception e){}
	}

	/**
	 * True when the string has at most 10 chars or has a dot at index 10.
	 */
	public static boolean pointorchop(String a){
		boolean out = false;
		if(a.length()<11){out = true;}
		else if(a.length()>10 && a.charAt(10)=='.'){out = true;}
		return out;
	}

	/**
	 * After cutting the path and whitespace, both names need the same four-digit prefix. They then
	 * match if either is exactly 4 chars, if both pass pointorchop, or if both are over 10 chars
	 * with equal stringAt(10). "1234_abcde.txt" and "1234_abcde.dat" both have '.' at index 10, so
	 * they match.
	 */
	public static boolean matEquals(String a, String b){
		a = cutPath(a);
		b = cutPath(b);
		a = purge(a);
		b = purge(b);
		if(a==null || a.length()<4 || b==null || b.length()<4){
			return false;
		}
		String a1 = a.substring(0,4);
		String b1 = b.substring(0,4);
		if(Character.isDigit(a1.charAt(0)) &&
				Character.isDigit(a1.charAt(1)) &&
				Character.isDigit(a1.charAt(2)) &&
				Character.isDigit(a1.charAt(3)) &&
				a1.equals(b1)){
			if(a.length()==4 || b.length()==4){
				return true;
			}
			if(pointorchop(a) && pointorchop(b)){
				return true;
			}
			else if(a.length()>10 && b.length()>10 &&
					stringAt(10,a).equals(stringAt(10,b))){
				return true;
			}
		}
		return false;
	}

	/**
	 * mat is in-out: on a match, mat[0] is overwritten with the matching arr entry.
	 */
	public static boolean matMatch(String arr[], String mat[]){
		boolean ret = false;
		for(int i=0;i<arr.length;i++){
			if(matEquals(arr[i],mat[0])){
				mat[0]=arr[i];
				ret = true;
				return ret;
			}
		}
		return ret;
	}
	public static String matMatch(String a, String[] mat){return matMatch(mat,a);}
	public static String matMatch(String[] arr, String mat){
		String ret  = mat;
		// A name without a four-digit prefix is returned unsearched; one under 4 chars throws
		// here.
		if(!(Character.isDigit(ret.charAt(0)) &&
				Character.isDigit(ret.charAt(1)) &&
				Character.isDigit(ret.charAt(2)) &&
				Character.isDigit(ret.charAt(3)))){
			return ret;
		}
		for(int i=0;i<arr.length;i++){
			if(matEquals(arr[i],mat)){
				ret = arr[i];
				return ret;
			}
		}
		return ret;
	}
	/**
	 * Like matMatch, but returns the index of the match, or -1.
	 */
	public static int matMatchIndex(String ret, String arr[]){
		System.out.println("Matching ---> "+ret);
		if(!(Character.isDigit(ret.charAt(0)) &&
				Character.isDigit(ret.charAt(1)) &&
				Character.isDigit(ret.charAt(2)) &&
				Character.isDigit(ret.charAt(3)))){
			return -1;
		}
		for(int i=0;i<arr.length;i++){
			if(matEquals(arr[i],ret)){
				return i;
			}
		}
		return -1;
	}


	public static String FiveTen(String in){
		// For lengths 5 to 8, inserts "~~~!!!" after the fourth char, then removes every
		// underscore: "1234_ab" gives "1234~~~!!!_ab", then "1234~~~!!!ab".
		if(in.length()>4 && in.length() <9){
			in = in.substring(0,4)+"~~~!!!"+in.substring(4);
		}
		if(in.contains("_")){
			in = in.replaceAll("_","");
		}
		return in;
	}

	/**
	 * Swaps in place and returns the same array.
	 */
	public static long[] swap(long[] a, int index1, int index2){
		long tmp = a[index1];
		a[index1] = a[index2];
		a[index2] = tmp;
		return a;
	}
	public static String cutExtension(Object obj){return cutExtension(obj.toString());}
	public static String[] cutExtension(String[] names){
		String[] newNames = new String[names.length];
		for(int i=0;i<names.length;i++){
			newNames[i] = cutExtension(names[i]);
		}
		return newNames;
	}
	/**
	 * Cuts from the last dot, as file.cutExtension does.
	 */
	public static String cutExtension(String name){
		if(name.contains(".")){
			return name.substring(0,name.lastIndexOf("."));
		}
		return name;
	}
	public static String cutPath(String name){
		if(name.contains("/")){
			return name.substring(name.lastIndexOf("/")+1);
		}
		return name;
	}
}
