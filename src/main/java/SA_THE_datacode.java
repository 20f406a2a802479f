/*
 * Rewrites line[2] in place, replacing its eighth and ninth tokens with file.word(1, …) of
 * line[11] and line[12], and rejoins the tokens with single spaces.
 */
import java.util.StringTokenizer;

class SA_THE_datacode {
	
	public static String[]  toDatacode(String[] line){
		StringTokenizer st= new StringTokenizer(line[2]);
		int ect=0;
		line[2]="";
		while(st.hasMoreTokens()){
			String tok=st.nextToken()+" "; 
			if (ect==7) tok= file.word( 1, line[11] )+" ";
			if (ect==8) tok= file.word( 1, line[12] )+" "; 
			line[2]+= tok;
			ect++;
		}
		
		return line;
	}
	
}
