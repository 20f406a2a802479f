/**
 * Drops lab-information blocks from a stream of lines. filter returns null for the Thermal,
 * Electrical, DHR or BRDF LabInformation tag lines and for every line between them, and otherwise
 * returns the line itself. Tags are matched on trimmed whole lines, ignoring case. filteringActive
 * persists across calls, so lines must arrive in order, and any closing tag ends a block.
 */
class XML_LMD_filter
{
	boolean 
		filteringActive = false;
	
	public String filter(String line)
	{
		String trimmed = line.trim();
		if(trimmed.equalsIgnoreCase("<ThermalLabInformation>"))
		{
			filteringActive = true;
		}
		else
		if(trimmed.equalsIgnoreCase("</ThermalLabInformation>"))
		{
			filteringActive = false;
		}
		else			
		if(trimmed.equalsIgnoreCase("<ElectricalLabInformation>"))
		{
			filteringActive = true;				
		}
		else
		if(trimmed.equalsIgnoreCase("</ElectricalLabInformation>"))
		{
			filteringActive = false;
		}				
		else
		if(trimmed.equalsIgnoreCase("<DHRLabInformation>"))
		{
			filteringActive = true;
		}
		else
		if(trimmed.equalsIgnoreCase("</DHRLabInformation>"))
		{
			filteringActive = false;
		}
		else
		if(trimmed.equalsIgnoreCase("<BRDFLabInformation>"))
		{
			filteringActive = true;
		}
		else
		if(trimmed.equalsIgnoreCase("</BRDFLabInformation>"))
		{
			filteringActive = false;
		}
		else
		if(!filteringActive)
		{
			return line;
		}
		
		return null;
	}
}
