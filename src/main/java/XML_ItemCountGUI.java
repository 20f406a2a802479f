/*
 * Counts the distinct SelectionItem names in one XML file and reports them by category.
 * performAction loads the file named in the input field onto a stringStack and pops lines until it
 * is empty, classifying each new name once. The total goes to the SelectionItemCount field, and
 * the nonzero category counts go to the report. The constructor builds that field and sets button1
 * off.
 */
import java.awt.TextField;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class XML_ItemCountGUI extends Terminator
{
	TextField SelectionItemCount;
		
	public void provideHelp()
	{
		helpCanvas.setLayoutGrid(j,2,MAINPANELHEIGHT+1);		
		helpCanvas.setMessage(menuButton[0],0,0,"File name (with path) of an XML configuration file");
		helpCanvas.setMessage(null,0,3,"The number of occurrences of 'SelectionItem' keyword in the XML file");
		helpCanvas.setMessage(null,0,5,"File name (with path) to capture the program's runtime report.");
	}
	
	
	
	
	public void performAction()
	{
		// The field is cleared first, so a failed run leaves it empty instead of showing the
		// previous total.
		SelectionItemCount.setText("");
		myPrintln ( "\nCounting SelectionItems in:\n\t"+MatInputDir.getText());
		try
		{
			file lfile = new file(MatInputDir.getText().trim());
			stringStack ss = new stringStack( lfile.to_mem_c());
			String[] seen = new String[ss.length];
			
			int 
				total    = 0,
				singles  = 0;
			
			int
				grt95  = 0,
				grt97  = 0,
				grt100 = 0,
				grt101 = 0;
			
			int
				vnir	= 0,
				grayb	= 0,
				regular	= 0,
				other	= 0;			
			
			while(!ss.empty())
			{
				String key = ss.pop();
				if(key.contains("SelectionItem"))
				{					
					// The name is read with file.word from ss.pop, using a double quote as the
					// delimiter.
					String fName = file.word(2, ss.pop,"\"");
					
					// seen holds the names already counted, and the first null slot ends the list.
					// It has one slot per input line, so each distinct name is classified exactly
					// once.
					for(int i=0; i<seen.length; i++)
					{
						// A null slot means fName is new, so it is classified, counted in total
						// and stored. The tests run in order and the first match wins: "95_CCC"
						// counts as a single material, not a 9.5 archived group, and "~" matters
						// only when no prefix matches.
						if(seen[i]==null)
						{														
							{	if(fName.contains("UUU")||
								   fName.contains("CCC")||
								   fName.contains("SNF")||
								   fName.contains("SRL"))
									singles ++;
								else
								if(fName.startsWith("gray"))
									grayb ++;
								else
								if(fName.startsWith("VNIR"))
									vnir ++ ;
								else
								if(fName.startsWith("95_"))
									grt95 ++;
								else
								if(fName.startsWith("97_"))
									grt97 ++;
								else								
								if(fName.startsWith("100_"))
									grt100 ++;
								else								
								if(fName.startsWith("101_"))
									grt101 ++;
								else
								if(fName.contains("~"))
									regular ++;
								else
								{
									System.out.println("Can't classify: "+fName);
									other ++;
								}
								total ++;
							}
							
							seen[i] = fName;
							break;
						}
						else
						if(seen[i].equals(fName))
						{
							//duplicates are counted only once
							break;
						}
					}
				}
			}
			SelectionItemCount.setText("Total items found: "+total+"");
			myPrintln(     "	Total SelectionItems    = " + total+"\n");
			// Category lines are printed only for nonzero counts.
			if(grt95>0) 
			myPrintln(     "	NEF 9.5 Archived Groups = " + grt95);
			if(grt97>0) 
			myPrintln(     "	NEF 9.7 Archived Groups = " + grt97);			
			if(grt100>0) 
			myPrintln(     "	NEF 10.0 Archived Groups= " + grt100);

			if(grt101>0) 
			myPrintln(     "	NEF 10.1 Archived Groups= " + grt101);
			
			if(vnir>0) 
			myPrintln(     "	VNIR Group Materials    = " + vnir);
			
			if(regular>0) 
			myPrintln(     "	Regular Group Materials = " + regular);	
			
			if(singles>0) 
			myPrintln(     "	Single Materials        = " + singles);
			
			if(grayb>0) 
		    myPrintln(     "	GrayBody                = " + grayb);				
			
			if(other>0)
			myPrintln(     "	Other                   = " + other);
		} 
		catch (Exception e) { myPrintln("Can not process file."); }
	}
	
	
	
	
	
	
	public XML_ItemCountGUI (int x, int y)
	{
		//do not activate the run button:
		button1 = false;
		
		this.x = x;
		this.y = y;		
		printing = true; 
		
		prefName = "xml_pref.txt";
		
		//customize!
		MAINWINDOWTITLE = "XML Item Count GUI";
		MAINBUTTONTITLE = "Count XML SelectionItems";		
		MAINPANELHEIGHT = 7;
		MAINFRAMEHEIGHT = 295;		
		
		SelectionItemCount = new TextField();

		CUSTOMPANEL = new JPanel[2];
		CUSTOMPANEL[0] = pair.q(new JLabel("SelectionItem Count:"));
		CUSTOMPANEL[1] = pair.q(SelectionItemCount);	
	}
}
