/**
 * Reads two list files and trims every line. It then prints through the port the lines of A not
 * found in B, followed by those of B not found in A, using dirComparator.minus on copies of both
 * arrays.
 */
class ListComparator{

public static String[] trim(String[] in){
	String[] out=in.clone();
	for (int i=0;i<out.length;i++) out[i]=out[i].trim();
	return out;
}
//---------------------------------------------------------------------------------------
public static void compare(Terminator port, String filenameA, String filenameB){
	dirComparator theDirComparator=new dirComparator();
	String[] A=trim((new file(filenameA)).to_mem_c());
	String[] B=trim((new file(filenameB)).to_mem_c());
	port.myPrint("NOT IN "+filenameB+":\n");
	port.myPrint(theDirComparator.minus(A.clone(),B.clone()));
	port.myPrint("\nNOT IN "+filenameA+":\n");
	port.myPrint(theDirComparator.minus(B.clone(),A.clone()));
	port.myPrint("\n");
}

}
