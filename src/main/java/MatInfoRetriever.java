public class MatInfoRetriever{
String[] mem;
//---------------------------------------------------------------------------------------
public String[] getBRDF_Wavelengths(){
	// Only data whose fourth line starts with "NEF" is handled. Anything else returns null.
	if (mem[3].startsWith("NEF")) return getBRDF_Wavelengths10();
	return null;
}

//---------------------------------------------------------------------------------------
public String[] getBRDF_Wavelengths10(){
	//the measured BRDF data is after the measured DHR data
	int counter=Integer.valueOf((file.purge(mem[20]))).intValue()+21;
	//check to see if measured BRDF data exists
	if (Integer.valueOf((file.purge(mem[counter]))).intValue()<2) return null;

	//get number of wavelengths in BRDF data
	int numberOfWavelengths=Integer.valueOf(file.purge(mem[counter+1]));
	// counter points at the BRDF flag line, and a value below 2 means no data. For example, if
	// mem[20] holds 3, the DHR wavelengths fill indices 21-23, the flag is at 24, the count at 25,
	// and the first block at 26.
	String[] wavelengths=new String[numberOfWavelengths];
	counter+=2;
	for (int n=0;n<numberOfWavelengths;n++){
		wavelengths[n]=file.word(1,mem[counter]);
		// Each BRDF wavelength block spans 59 lines. Its first word is the wavelength.
		counter+=59;
	}
	return wavelengths;
}
//---------------------------------------------------------------------------------------
public String[] getDHR_Wavelengths(){
	if (mem[3].startsWith("NEF")) return getDHR_Wavelengths10();
	return null;
}
//---------------------------------------------------------------------------------------
//the DHR wavelength count is at line 20, the wavelengths follow it
public String[] getDHR_Wavelengths10(){
	//get number of wavelenghts in DHR data
	String[] wavelengths=new String[Integer.valueOf((file.purge(mem[20]))).intValue()];
	// setMatMem must be called first. Otherwise mem is null.
	for (int n=0;n<wavelengths.length;n++) wavelengths[n]=file.word(1,mem[n+21]);
	return wavelengths;
}
//---------------------------------------------------------------------------------------
public MatInfoRetriever setMatMem(String[] memIn){
	// The array is kept by reference, not copied.
	mem=memIn;
	return this;
}
}
