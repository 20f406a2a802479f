class LMD_Retriever{

//---------------------------------------------------------------------------------------
public static void pushLMD(stringStack toDo, String lmdDirName, String xml){
	String lmdName=lmdDirName+"/"+file.cutExtension(xml)+".lmd";
	// If no .lmd exists for this XML name, nothing is pushed.
	if (!(new file(lmdName)).exists()){
		return;
	}
	toDo.push(XMLfromLMDmaker.makeXMLfromLMD((new file(lmdName)).to_mem_c()));
}

}
