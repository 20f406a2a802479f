/**
 * Finds, cuts and replaces XML elements by plain substring search rather than by parsing. The
 * index methods find an opening tag written as "<label>" or "<label " and a closing "</label>",
 * and return a start plus an end just past the closing tag. get, delete, replaceFromFront and the
 * getFrom variants slice the string with those ranges. Labels may be given with or without angle
 * brackets for the search.
 */
public class XML_EntryManager
{
	/**
	 * Returns the text from the opening tag through the first "/>" after it, even if that "/>"
	 * belongs to a later element. Returns null when either one is missing.
	 */
	public static String getClosedLabel(String mem, String fullLabel)
	{
		//<...../>

		int startIndex = XML_EntryManager.getStartIndex(mem,fullLabel);
		if(startIndex<0) return null;

		int endIndex = mem.indexOf("/>",startIndex+1);
		if(endIndex<0) return null;

		return mem.substring(startIndex,endIndex+2);
	}

	public static int getStartIndex(String mem, String wholeLabel)
	{
		wholeLabel = wholeLabel.replace('<',' ');
		wholeLabel = wholeLabel.replace('>',' ');
		wholeLabel = wholeLabel.trim();
		int startIndex = -1;
		int i = mem.indexOf("<"+wholeLabel+">");
		int j = mem.indexOf("<"+wholeLabel+" ");
		// The "<label>" form is preferred: in "<a x=1/><a>" the result is 8, not 0.
		if(startIndex<0) startIndex=i;
		if(startIndex<0) startIndex=j;
		if(startIndex<0) return -1;
		return startIndex;
	}



	/**
	 * Every line, including the last, gets a trailing newline.
	 */
	public static String toSingleString(String[] mem)
	{
		StringBuilder sb = new StringBuilder();
		for(int i=0; i<mem.length; i++)
		{
			sb.append(mem[i]);
			sb.append("\n");
		}
		return sb.toString();
	}


	/**
	 * Collects the label that starts at each '<', in order. A null from getNextLabel is appended
	 * as the text "null", and any exception ends the scan but keeps what was gathered.
	 */
	public static String[] getAllLabels(String mem)
	{
		String all = "";
		String line = "";
		char buf[] = mem.toCharArray();
		try
		{
			for(int i=0; i<buf.length; i++)
			{
				if(buf[i]=='<')
				{
					String label = getNextLabel(mem.substring(i));
					all = all+label+"\n";
				}
			}
		}
		catch(Exception e)
		{

		}
		System.out.println(all);

		return all.split("\n");
	}


	/**
	 * Returns the span from the last '<' before the first following '>' through that '>', so "<a
	 * <b>" yields "<b>". Returns null when no '>' follows a '<'.
	 */
	public static String getNextLabel(String str)
	{
		try
		{
			char buf[] = str.toCharArray();
			int start = -1;
			int stop = -1;
			for(int i=0; i<buf.length; i++)
			{
				if(buf[i]=='<')
				{
					for(int j=i; j<buf.length; j++)
					{
						if(buf[j]=='<')
						{
							i = j;
						}
						else if(buf[j]=='>')
						{
							start = i;
							stop = j;
							String label = new String(buf,start,stop-start);
							return label+">";
						}
					}
				}
			}
		}	catch(Exception e)
		{
		}




		return null;
	}




	/** Replaces inner stuff of this label... */
	public static String replaceFromFront(String xml, String label, String replacement)
	{
		int range[] = getLabelIndeciesFromFront(xml, label);
		if(range==null) return xml;
		// The range covers the first opening tag through the first closing tag. The new tags are
		// built from label as given and drop the original attributes, so label should be passed
		// without angle brackets here.
		xml = xml.substring(0,range[0])+"<"+label+">\n"+replacement+"\n</"+label+">"+xml.substring(range[1]);
		return xml;
	}


	public static String deleteFromFront(String xml, String label)
	{
		int range[] = getLabelIndeciesFromFront(xml, label);
		if(range==null) return xml;
		xml = xml.substring(0,range[0])+xml.substring(range[1]);
		return xml;
	}
	

	/**
	 * Unlike deleteFromFront, this removes from the first opening tag through the last closing
	 * tag, which takes any same-name siblings in between.
	 */
	public static String delete(String xml, String label)
	{
		int range[] = getLabelIndecies(xml, label);
		if(range==null) return xml;
		xml = xml.substring(0,range[0])+xml.substring(range[1]);
		return xml;
	}


	/** Returns this label together with its opening and (last) closing tags... */
	public static String get(String xml, String label)
	{
		int range[] = getLabelIndecies(xml, label);
		if(range==null) return null;
		xml = xml.substring(range[0],range[1]);
		return xml;
	}


	public static String getFromFront(String xml[], String label)
	{
		return getFromFront(toSingleString(xml),label);
	}

	public static String getFromFront(String xml, String label)
	{
		int range[] = getLabelIndeciesFromFront(xml, label);
		if(range==null) return null;
		xml = xml.substring(range[0],range[1]);
		return xml;
	}

	public static String getFromEnd(String xml, String label)
	{
		int range[] = getLabelIndeciesFromEnd(xml, label);
		if(range==null) return null;
		xml = xml.substring(range[0],range[1]);
		return xml;
	}

	/**
	 * Drops everything through the first '>' and from the character before the next '<', so
	 * "<a>\nx\n</a>" gives "\nx". Throws when no '<' follows.
	 */
	public static String clearOuterLabel(String xml)
	{
		xml = xml.substring(xml.indexOf('>')+1);
		xml = xml.substring(0,xml.indexOf('<')-1);
		return xml;
	}

	/**
	 * Repeatedly takes the first element and cuts the string after it, up to 999 times. Once no
	 * element is left, each pass throws and the exception is ignored. With front false, each piece
	 * loses its tags. Returns null when nothing was found.
	 */
	public static String getAll(String xml, String label, boolean front)
	{
		int range[] = {0,0};

		String all="";
		String temp="";
		for(int i=0; i<999; i++)
		try
		{
			range = getLabelIndeciesFromFront(xml, label);
			temp = xml.substring(range[0],range[1]);
			if(!front)
			{
				temp=temp.replaceAll("</"+label+">","");
				temp = temp.substring(temp.indexOf('>')+1);
			}

			all = all+"\n"+temp;
			xml = xml.substring(range[1]);
		}
		catch(Exception e){}
		if(all.trim().length()==0) return null;
		return all;
	}


	/**
	 * Only a self-closing "<label .../>" found at or after 'from' is returned, plus one character
	 * after "/>" if there is one. If another '<' comes before "/>", the result is null.
	 */
	public static String getLabelParameters(int from, String mem, String label)
	{
		mem = mem.substring(from);
		int labelStart = mem.indexOf("<"+label+" ");
		if(labelStart<0) return null;
		mem = mem.substring(labelStart);

		int i = mem.indexOf("/>");
		if(i<0) return null;
		// Searching from index 2 skips the label's own '<'.
		int j = mem.indexOf('<',2);

		if(!(j>0 && j<i))
		{
			mem= mem.substring(0,Math.min(i+3,mem.length()));
		}
		else
		{
			return null;
		}

		return mem;
	}

	public static int[] getLabelIndecies(String in, String wholeLabel)
	{
		wholeLabel = wholeLabel.replace('<',' ');
		wholeLabel = wholeLabel.replace('>',' ');
		wholeLabel = wholeLabel.trim();
		int startIndex = -1;

		int i = in.indexOf("<"+wholeLabel+">");
		int j = in.indexOf("<"+wholeLabel+" ");

		if(startIndex<0) startIndex=i;
		if(startIndex<0) startIndex=j;

		if(startIndex<0) return null;


		int endIndex = in.lastIndexOf("</"+wholeLabel+">");
		if(endIndex<0) return null;


		// Moves past the closing tag, since "</" plus ">" is 3 characters. For "Name" the end
		// lands 7 past the tag's start.
		endIndex+=(wholeLabel.length()+3);

		if(endIndex>in.length()) return null;

		return new int[] {startIndex,endIndex};
	}

	public static int[] getLabelIndeciesFromFront(String in, String wholeLabel)
	{
		wholeLabel = wholeLabel.replace('<',' ');
		wholeLabel = wholeLabel.replace('>',' ');
		wholeLabel = wholeLabel.trim();



		int startIndex = -1;

		int i = in.indexOf("<"+wholeLabel+">");
		int j = in.indexOf("<"+wholeLabel+" ");

		if(startIndex<0) startIndex=i;
		if(startIndex<0) startIndex=j;

		if(startIndex<0) return null;


		// Unlike getLabelIndecies, this uses the first closing tag, so nested same-name elements
		// end at the inner one.
		int endIndex = in.indexOf("</"+wholeLabel+">");
		if(endIndex<0) return null;


		endIndex+=(wholeLabel.length()+3);

		if(endIndex>in.length()) return null;

		return new int[] {startIndex,endIndex};
	}


	public static int[] getLabelIndeciesFromEnd(String in, String wholeLabel)
	{
		wholeLabel = wholeLabel.replace('<',' ');
		wholeLabel = wholeLabel.replace('>',' ');
		wholeLabel = wholeLabel.trim();
		int startIndex = -1;

		int i = in.lastIndexOf("<"+wholeLabel+">");
		int j = in.lastIndexOf("<"+wholeLabel+" ");

		if(startIndex<0) startIndex=i;
		if(startIndex<0) startIndex=j;

		if(startIndex<0) return null;


		int endIndex = in.lastIndexOf("</"+wholeLabel+">");
		if(endIndex<0) return null;


		endIndex+=(wholeLabel.length()+3);

		if(endIndex>in.length()) return null;

		return new int[] {startIndex,endIndex};
	}


	/**
	 * Cuts through the first '>' and from the last '<'. Unlike clearOuterLabel, it keeps the
	 * character before that '<'. A null input is returned as is.
	 */
	public static String trimOuterLabels(String in)
	{
		if(in!=null)
		{
			in = in.substring(in.indexOf('>')+1);
			in = in.substring(0,in.lastIndexOf('<'));
		}
		return in;
	}
}
