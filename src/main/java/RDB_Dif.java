/*
 * Compares two directory trees of text files line by line and reports differences to the console
 * and an optional log. compare lists and pairs the subdirectories under both roots and passes each
 * pair to compareDirs. compareDirs prints the names found on one side only and hands the shared
 * names to compareFiles, which prints each differing line pair with the numeric gaps from
 * NumericDifs. With ignoring_3mid set, names are matched after uuu rewrites them, so files that
 * differ only in the rewritten parts are still paired.
 */
import java.io.File;
import java.text.DecimalFormat;
import java.util.StringTokenizer;

public class RDB_Dif{
	
	/**
	 * Normalizes a name for matching: Foreign or foreign becomes Class2 or class2; failing that,
	 * Domestic or domestic becomes Class1 or class1; failing that, a name that starts with four
	 * digits has its fifth to seventh characters replaced, so "1234abc.txt" becomes "1234UUU.txt".
	 */
	public static String uuu(String n) {
		if(n==null) return null;
		if(n.contains("oreign")) {
			n=n.replaceAll("Foreign","Class2");
			n=n.replaceAll("foreign","class2");
			return n;
		}else  if(n.contains("omestic")) {
			n=n.replaceAll("Domestic","Class1");
			n=n.replaceAll("domestic","class1");
			return n;
		}else if(Character.isDigit(n.charAt(0)) && Character.isDigit(n.charAt(1)) && Character.isDigit(n.charAt(2)) && Character.isDigit(n.charAt(3)) )
			n = n.substring(0,4)+"UUU"+n.substring(7);
		return n; 		  
	}
	
	public static String[] uuu(String[] n) {
		if(n==null) return null;
		String[] m= new String[n.length];
		for(int ii=0; ii<n.length;ii++)
			m[ii]=uuu(n[ii]);
		return m;
	}
	
	boolean printing;
	boolean ignoring_hc = false;
	boolean ignoring_3mid = false; //ignore name classifications
	file logFile;
	DecimalFormat df;
	
	/**
	 * Takes the absolute value, formats it to six decimals and flags it when it is above 0.05, so
	 * -0.07 gives " (>5%) 0.070000".
	 */
	public String numdif(Double d){
		if(df==null) df = new DecimalFormat("0.000000");
		if(d<0) d=-d;
		String s="";
		if(d>0.05) s=" (>5%) ";
		return s+df.format(d);
	}

	/**
	 * Holds the previous numeric-difference row so that repeats can print as a dot; its initial
	 * "." can never match a row, because each row starts with the arrow.
	 */
	String prevDifs=".";
	/**
	 * Pairs the whitespace tokens of both lines and appends |left-right| wherever both tokens
	 * parse as numbers; other pairs are skipped, and a token-count mismatch returns only the
	 * arrow. For example, "a 1.0 2.0" against "a 1.1 2.0" gives the arrow, 0.100000 and 0.000000.
	 */
	public String NumericDifs(String left, String right, String fault){
		String out="-->\t";
		StringTokenizer lt=new StringTokenizer(left);
		StringTokenizer rt=new StringTokenizer(right);
		if(lt.countTokens()!=rt.countTokens()) return out;
		double ln,rn;
		while(lt.hasMoreTokens()){	
			left=lt.nextToken(); right= rt.nextToken();
			try{ln = Double.valueOf(left); rn = Double.valueOf(right); out+="\t"+ numdif( ln - rn );} catch(Exception X){} 
		}
		lt=new StringTokenizer(prevDifs);
		rt=new StringTokenizer(out);
		// prevDifs keeps the full row even when a dot is returned, so a whole run of identical
		// rows collapses to dots.
		prevDifs=out;
		if(lt.countTokens()!=rt.countTokens()) return out;
		// identical to the previous line's differences: print only a dot
		while (lt.hasMoreTokens()){
			if(!lt.nextToken().equals(rt.nextToken())) break;
			if (!lt.hasMoreTokens()) out="."; 
		}
		return out;
	}
	
	String[] omittedExtensions;
	dirComparator dc;
	public boolean pass(String f){
		if(omittedExtensions!=null) for(int x=0; x<omittedExtensions.length;x++)
			if(f.endsWith(omittedExtensions[x])) return false;
		return true;
	}
	public void compareFiles(String[] l, String left, String right){ compareFiles(l,l,left,right); }
	/**
	 * Walks both name lists in step, so l and r must correspond by position. A filtered left name
	 * still pops the right stack so that the two stay aligned. Contents are compared only when
	 * both files are readable and have the same line count.
	 */
	public void compareFiles(String[] l, String[] r,  String left, String right){
		stringStack L= new stringStack(l);
		stringStack R= new stringStack(r);
		while(!L.empty()){	
			if (pass( L.pop() )){
				String headdif="";
				file f1=new file(left+"/"+L.pop);
				file f2=new file(right+"/"+ R.pop() );
				if(f1.isReadable() && f2.isReadable())
				{
					myPrintln(L.pop);
					myPrintln(R.pop);
					String[] F1=f1.to_mem_c();
					String[] F2=f2.to_mem_c();
					if(F1.length != F2.length){
						myPrintln("\tFILE LENGTHS DIFFER");
					}else{
						for(int ii=0; ii<F1.length;ii++){
							F1[ii]=file.purge(F1[ii]);
							F2[ii]=file.purge(F2[ii]);
							
							// The third word of the latest line containing UUU is kept in headdif
							// and passed to NumericDifs.
							if( F1[ii].contains("UUU")) headdif=file.word(3, F1[ii]);
							
							if(!F1[ii].equals(F2[ii]))
							{
								boolean ok=true;
								if(ignoring_hc && (ii==0 || ii==1 || ii==5 || ii==6 ) ) ok=false;
								if(ok){
									// Tabs are shown as underscores so that column breaks stay
									// visible; the right line and its differences share one output
									// line.
									myPrintln(F1[ii].replaceAll("\t","_____"));
									myPrint(F2[ii].replaceAll("\t","_____"));
									myPrintln("\t"+ NumericDifs(F1[ii],F2[ii],headdif)); 	
								}
							}
						}			
					}		
				}else if (	f1.isReadable() ||  f2.isReadable()	){
					// Reached when exactly one file is readable; when neither is, nothing is
					// printed.
					myPrintln("Unexpected error encountered while comparing:");
					myPrintln(f1.getName());
					myPrintln(f2.getName()); 
				}			
			} else R.pop();
		}
	}
	static String[] putNext(String[]m, String n){
		for(int ii=0; ii<m.length;ii++)
			if(m[ii]==null){ 
				m[ii]=n;
				break;
			}
		return m;
	}
	/**
	 * Returns, in order, the original names from m whose uuu form occurs in g, nulling unmatched
	 * entries of m in place before compacting. For example, g={"1234UUU.txt"} and
	 * m={"1234abc.txt","9999xyz.txt"} give {"1234abc.txt"}.
	 */
	static String [] purgeWith(String[] g, String[] m){
		if (g==null) return null;
		if (m==null) return g;
		int ect=0;
		for(int ii=0;ii<m.length;ii++){
			String str=uuu( m[ii] ); 
			int jj=0;
			while(jj<g.length && !str.equals(g[jj]) ){
				if(jj==g.length-1){ 
					m[ii]=null;
					ect++; 
				}
				jj++;
			}			
		}		
		String[] out= new String[ m.length - ect];
		for(int i=0; i<m.length; i++)
			 out= putNext(out,m[i]);	
		
		return out;
	}
	
	public void compareDirs(String left, String right){
		if(left.contains(".svn") && right.contains(".svn")) return;
		if( ignoring_3mid){
			String[]l=dc.getFileList(left);
			String[]r=dc.getFileList(right);
			String[]ml=uuu(l);
			String[]mr=uuu(r);
			String[] a=dc.minus(ml,mr);
			String[] b=dc.minus(mr,ml);
			myPrintln("\nUnmatched\n" + left);
			myPrint( a );
			myPrintln("\nUnmatched\n" + right);
			myPrint( b );
			myPrintln("\nCOMPARING:");			
			String[] common=dc.AND( ml, mr );
			// The real file names are restored from the common uuu forms because the files on disk
			// keep those names; compareFiles pairs the two results by position.
			compareFiles( purgeWith(common, l), purgeWith(common, r), left,right );
		}else{
			String[]l=dc.getFileList(left);
			String[]r=dc.getFileList(right);
			String[] a=dc.minus(l,r);
			String[] b=dc.minus(r,l);
			myPrintln("\nUnmatched\n" + left);
			myPrint( a );
			myPrintln("\nUnmatched\n" + right);
			myPrint( b );
			myPrintln("\nCOMPARING:");
			compareFiles( dc.AND( l,r ) ,left,right);
		}
	
	}
	
	public void compare(String left, String right){
			dc=new dirComparator();
		
			new recursedir();
		
			left=file.fslash(left);
			right=file.fslash(right);
			 
			// A missing root ends the process with status 1 before any comparison starts.
			if(!(new File(left)).exists() ){ myPrintln("NOT FOUND: "+left); System.exit(1); }
			if(!(new File(right)).exists() ){ myPrintln("NOT FOUND: "+right); System.exit(1); }
		
			String leftDirs= left + "\n" +  recursedir.recurse(left) ;  leftDirs=file.fslash(leftDirs);
			myPrintln("\n\n" + leftDirs);
				
			String rightDirs = right + "\n" + recursedir.recurse(right) ; rightDirs=file.fslash(rightDirs); 
			myPrintln("\n\n" + rightDirs);
			
			StringTokenizer st=new StringTokenizer(leftDirs,"\n");
			StringTokenizer rt=new StringTokenizer(rightDirs,"\n");
		
			// Equal counts pair the directories purely by position; otherwise only relative paths
			// present under both roots are compared.
			boolean different=st.countTokens()!=rt.countTokens(); 
		
			if(different){
				myPrintln("\nDirectory structures are different!!!");
				String[] Ldirs= new stringStack().push( st).toArray();
				String[] Rdirs= new stringStack().push( rt).toArray();
				for(int i=0; i<Ldirs.length; i++) Ldirs[i]=Ldirs[i].replace(left,"");
				for(int i=0; i<Rdirs.length; i++) Rdirs[i]=Rdirs[i].replace(right,"");
				String[] common = new dirComparator().AND(Ldirs,Rdirs);
			
				String ld="", rd="";
				if(common!=null)
					for(int i=0; i<common.length; i++){
						if(common[i]!=null){
							ld+= left + common[i]+"\n";
							rd+= right + common[i]+"\n";				
						}
					}
			
					st=new StringTokenizer(ld,"\n");
					rt=new StringTokenizer(rd,"\n");
			}
			
			while(st.hasMoreTokens()) compareDirs(st.nextToken(),rt.nextToken());	
			if(printing){ try{ logFile.close(); }catch(Exception e){ System.out.println("Failed to save log file"); } }
	}
	
	/**
	 * Opens a log only for a non-empty save path without '<' or '>'; a path containing '>' prints
	 * "No log file." and one containing '<' prints nothing.
	 */
	public RDB_Dif(String[] E, String savePath, boolean hc, boolean dirData){
		ignoring_hc=hc;
		ignoring_3mid=dirData;
		printing = true;
		omittedExtensions=E;
		
		if(savePath!=null && savePath.length()>0 && !savePath.contains("<")){
			if(!savePath.contains(">")){
				logFile = new file(savePath); logFile.reWrite();
				System.out.println("Log file: " + savePath);
			}else System.out.println("No log file.");
		}
		
	}
		
	/**
	 * Reads the extensions to skip from omit.txt when it exists and takes the log path from
	 * args[2]; a missing argument prints "No log file.", and both ignore flags stay false.
	 */
	public RDB_Dif(String[] args){
 		printing = true;
 		omittedExtensions=null;
 		if(new file("omit.txt").exists()) omittedExtensions= new file("omit.txt").to_mem_c();
 		
 		try{
 			logFile = new file(args[2]); logFile.reWrite();
 			System.out.println("Log file: " + args[2]);
 		}catch(Exception e){ System.out.println("No log file."); }
 	 
	}
	
	public static void main(String[] argz){
		new RDB_Dif(argz).compare(argz[0],argz[1]);
	}
	
	/**
	 * Writes nothing unless printing is set, and mirrors to the log only when one is open.
	 */
	public void myPrintln(String S){
		if(printing){
			System.out.println(S);
			if(logFile!=null) logFile.println(S);
		}		
	}
	public void myPrint(String S){
		if(printing){
			System.out.print(S);
			if(logFile!=null) logFile.print(S);
		} 
	}
	public void myPrint(String[] S){
		if(printing && S!=null){
			for(int i=0; i< S.length; i++)
				if(S[i]!=null){
					System.out.println(S[i]);
					if(logFile!=null) logFile.println(S[i]);
				}
		}
	}
}
