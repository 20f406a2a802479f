/**
 * Holds the 47-line LMD template: comment lines, four "false" availability flags at indices 6, 18,
 * 29 and 39, and blank " ; ; " rows for LMD_Maker to fill by fixed index. Inserting or removing a
 * line shifts every slot after it. getStub copies the array element by element, so callers can
 * edit the result without changing the shared static array.
 */
class LMD_Stub{

static final String[] stub=new String[]{
"// Laboratory Measurement Data",
"// ===========================",
"//",
"// DHR Laboratory Data",
"//",
"// measured data available (0 = no, 1 = yes)",
"false",
"// Row = Laboratory; Date; Instrument; Min. Wave; Max. Wave",
"// Column 1 = UV-VIS-NIR",
" ;  ;  ;  ;  ",
"// GUI Column 2 = MWIR-LWIR",
" ;  ;  ;  ;  ",
"// GUI Column 3 = MWIR-LWIR2",
" ;  ;  ;  ;  ",
"//",
"// BRDF Laboratory data",
"//",
"// measured data available (0 = no, 1 = yes)",
"false",
"// 5 Rows = Laboratory; Date; Instrument; Laser; Wavelength",
" ;  ;  ;  ;  ",
" ;  ;  ;  ;  ",
" ;  ;  ;  ;  ",
" ;  ;  ;  ;  ",
" ;  ;  ;  ;  ",
"//",
"// Thermal Laboratory data",
"//",
"// measured data available (0 = no, 1 = yes)",
"false",
"// Rows = Laboratory; Date; Instrument; Min Temp; Max temp",
"// Column 1 = Specific Heat",
" ;  ;  ;  ;  ",
"// Column 2 = Thermal Conductivity",
" ;  ;  ;  ;  ",
"//",
"// Electromagnetic Laboratory data",
"//",
"// measured data available (0 = no, 1 = yes)",
"false",
"// Rows = Laboratory; Date; Instrument; Min Freq; Max Freq",
"// Column 1 = Electrical Conductivity",
" ;  ;  ;  ;  ",
"// Column 2 = Electrical Permittivity",
" ;  ;  ;  ;  ",
"// Column 3 = Magnetic Permeability",
" ;  ;  ;  ;  ",
};

public static String[] getStub(){
	String[] out=new String[stub.length];
	for (int n=0;n<stub.length;n++) out[n]=stub[n];
	return out;
} 

}
