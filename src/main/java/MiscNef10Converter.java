/*
 * Converts files to a NEF 10 layout chosen by extension (.atm, .sen, .sol, .bck, .ngb, .nfr).
 * convert reads each valid file whole and writes the result under the same name in destinationDir.
 * A file whose fourth line already starts with NEFDS is copied unchanged; any other gets a new
 * header ending NEFDS14.1 and DB12-3, followed by data reshaped for its type. nefNormal is loaded
 * once from a fixed path and reused for later files. df is set by convert, so ff and getMinMax
 * need convert to run first.
 */
import java.text.DecimalFormat;
import java.util.StringTokenizer;

public class MiscNef10Converter{
String[] nefNormal;
DecimalFormat df;
file logFile;

//*******************************************************************************************
public static String[] zeroVariancePurge(int start, int end, String[] s){
	StringTokenizer st;
	String nexts;
	String ret;
	double foo;

	for (int n=start;n<end;n++){
		st=new StringTokenizer(s[n]);
		nexts=st.nextToken()+"   "+st.nextToken();
		ret=st.nextToken();
		foo=(Double.valueOf(ret)).doubleValue();
		if ((foo!=-777.0)&&(foo<0.000001))
			ret=".000004";
		s[n]=nexts+"   "+ret;
	}
	return s;
}

//*******************************************************************************************
public String getMinMax(int start, int end, String[] s){
	double min, max, foo;
	 max=-999;
	 min=999;
	for (int n=start;n<end;n++){
		foo=(Double.valueOf(file.word(2,s[n]))).doubleValue();
		if (foo!=-777.0){
			if (foo>max) max=foo;
			if (foo<min) min=foo;
		}
	}
	return df.format(min)+"\t"+df.format(max);
}

//*******************************************************************************************
public static boolean validFile(String in, String[] out){
	boolean result=false;
	if (in.toLowerCase().endsWith(".atm")) result=true;
	if (in.toLowerCase().endsWith(".bck")) result=true;
	if (in.toLowerCase().endsWith(".ngb")) result=true;
	if (in.toLowerCase().endsWith(".nfr")) result=true;
	if (in.toLowerCase().endsWith(".sen")) result=true;
	if (in.toLowerCase().endsWith(".sol")) result=true;
	out[0]=in;
	return result;
}
//*******************************************************************************************
/**takes the string array [in], runs from [start] (inclusive) to [end] (exclusive) and counts
the entries for which the value in the [valueColumn] column is equal to [targetValue].
[limits][0] is set to the first entry whose value differs from [targetValue], [limits][1] to
the entry just before the next matching one.  If [zeroBase] == true, the limits are line
indices (default end "562"); otherwise they are the first word of those lines (default
end "15.000").*/
public static int countBlanks(String[] in, int start, int end, String[] limits, 
							double targetValue, int valueColumn, boolean zeroBase){
	int ret=0;
	limits[0]=null;
	limits[1]=null;
	int n;
	for (n=start;n<end;n++){
		if ((Float.valueOf(file.word(valueColumn,in[n]))).floatValue()==targetValue){
			ret++;
			if ((limits[0]!=null)&&(limits[1]==null)){
				if (zeroBase)	limits[1]=(n-1)+"";
				else			limits[1]=file.word(1,in[n-1]);
			}
		}
		else{
			if (limits[0]==null){
				if (zeroBase)	limits[0]=n+"";
				else			limits[0]=file.word(1,in[n]);
			}
		}
	}
	if (limits[1]==null) {
		if (zeroBase)	limits[1]="562";
		else			limits[1]="15.000";
	}
	return ret;
}

//*******************************************************************************************
public void loadNefNormal(String filename){
	nefNormal=(new file(filename)).to_mem_c();
}

//*******************************************************************************************
public String ff(String in){
	return df.format(Float.valueOf(in));
}

//*******************************************************************************************
//finds nef files with a known extension: .atm, .bck, .ngb, .nfr, .sen, .sol
public boolean convert(String originDir, String destinationDir){
	boolean ret=false;
	HeaderListMaker headerMaker=new HeaderListMaker();
	df=new DecimalFormat("0.000");

	String rootName;
	String[] pRead;
	stringStack toDo;
	dirComparator DC=new dirComparator();


	String[] foo=DC.getFileList(originDir);
	foo=matUtils.mergeSort(foo);
	toDo=new stringStack(foo);

	String[] fileNamer=new String[1];

	while (!toDo.empty()){

		// fileNamer carries the popped name out of validFile, since pop has already removed it
		// from the stack.
		if (!validFile(toDo.pop(),fileNamer)) continue;
		boolean dontConvert=false;
		String nefName=fileNamer[0];
		String lowerName=nefName.toLowerCase();
		file readdy=new file(originDir,nefName);
		pRead=readdy.to_mem();
		readdy.close();
		file writer= new file(destinationDir,nefName);
		writer.reWrite();
		// Only the first line of the file decides this; the extension test repeats the one in
		// validFile.
		if ((pRead[3].toLowerCase().startsWith("nefds"))&&
			((lowerName.endsWith("atm"))||
			(lowerName.endsWith("sen"))||
			(lowerName.endsWith("sol"))||
			(lowerName.endsWith("bck"))||
			(lowerName.endsWith("ngb"))||
			(lowerName.endsWith("nfr"))))
		{
			myPrint("File already in NEF 10 format: "+lowerName);
			writer.to_disk(pRead);
			writer.close();
			ret=true;
			dontConvert=true;
		}
		if (!dontConvert) myPrint("Converting: "+nefName);
		rootName=matUtils.cutExtension(nefName);
		if (!dontConvert){
		
		if (lowerName.endsWith("atm")){
			ret=true;
			df=new DecimalFormat("0.000");
			if (nefNormal==null) loadNefNormal("Database_Utility_Libraries/nefnormal.dat");
			writer.println(rootName);
			String temp=headerMaker.HeaderPurge(pRead[1]);
			if (!temp.startsWith(rootName)) temp=rootName+";"+temp;
			writer.println(temp);
			writer.to_disk(" ");
			writer.to_disk("NEFDS14.1");			
			writer.to_disk("DB12-3");				

			//----------line 6
			writer.println(pRead[2]);
			writer.to_disk(pRead, 1125, pRead.length);
			writer.println("10");
			writer.println("0	10	20	30	40	50	60	70	80	90");
			writer.println("1");
			writer.println("0");
			for (int z=0;z<561;z++)
				writer.println(df.format(Float.valueOf(nefNormal[z]))+"	"+pRead[z+3]);
			writer.to_disk(pRead, 564, 1125);

		}

		else if ((lowerName.endsWith("sen"))||(lowerName.endsWith("sol"))){
			ret=true;
			if (nefNormal==null) loadNefNormal("Database_Utility_Libraries/nefnormal.dat");
			String[] limits=new String[2];			
			// Finds the first nonzero line index in column 1 over lines 2-562 and the end of that
			// run, defaulting to "562". If every value is zero, limits[0] stays null and the
			// parse below throws NumberFormatException.
			countBlanks(pRead,2,563,limits,0.0,1,true);
			writer.println(rootName);
			String temp=headerMaker.HeaderPurge(pRead[1]);
			if (!temp.startsWith(rootName)) temp=rootName+";"+temp;
			writer.println(temp);
			if (lowerName.endsWith("sen")){
				writer.to_disk(ff(nefNormal[Integer.valueOf(limits[0]).intValue()-2])
					+"	"+ff(nefNormal[Integer.valueOf(limits[1]).intValue()-2]));
			}
			else writer.println("0.300 15.000");
			writer.to_disk("NEFDS14.1");			
			writer.to_disk("DB12-3");			


			// Every line from index 2 on must parse as one float. Only positive values are counted
			// and written, each after nefNormal at its index minus 2, so the count matches the
			// rows written.
			int rowCount=0;
			for (int n=2;n<pRead.length;n++) 
				if (Float.valueOf(pRead[n])>0) rowCount++;
			writer.println(rowCount+"");
		
			for (int n=2;n<pRead.length;n++) 
				if (Float.valueOf(pRead[n])>0) 
					writer.writeln(ff(nefNormal[n-2])+" "+pRead[n]);



		}


		else if ((lowerName.endsWith("bck"))||(lowerName.endsWith("ngb"))){
			ret=true;
			String[] limits=new String[2];			
			int blankCount=countBlanks(pRead,3,564,limits,-777.0,2,false);
			writer.println(pRead[0]);
			String temp=headerMaker.HeaderPurge(pRead[1]);
			writer.println(temp);
			writer.to_disk(limits[0]+"	"+limits[1]);
			writer.to_disk("NEFDS14.1");			
			writer.to_disk("DB12-3");				
			writer.to_disk((561-blankCount)+"");			
			for (int n=3;n<564;n++) if (Float.valueOf(file.word(2,pRead[n]))!=-777.0) writer.writeln(pRead[n]);	
			writer.to_disk(pRead,564,pRead.length);
		}
		
		else if (lowerName.endsWith("nfr")){
			ret=true;
			writer.println(pRead[0]);
			writer.println(headerMaker.HeaderPurge(pRead[1]));
			writer.to_disk(file.word(1,pRead[7])+"	"+file.word(1,pRead[6+Integer.valueOf(file.word(1,pRead[4])).intValue()]));
			writer.to_disk("NEFDS14.1");			
			writer.to_disk("DB12-3");				

			if (pRead[5].length()<2) pRead[5]="2.3";
			if (pRead[6].length()<2) pRead[6]=getMinMax(7,pRead.length,pRead);
			zeroVariancePurge(7,pRead.length,pRead);

			writer.to_disk(pRead,2,pRead.length);
		}

		}
		myPrintln(" ");
		writer.close();

	}
	return ret;
}

public MiscNef10Converter(file f){
	logFile=f;
}

public void myPrintln(String s){
	System.out.println(s);
	if (logFile!=null) logFile.println(s);
}

public void myPrint(String s){
	System.out.print(s);
	if (logFile!=null) logFile.print(s);
}

public static void main(String[] a){
	
}
}
