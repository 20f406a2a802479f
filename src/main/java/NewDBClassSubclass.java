public class NewDBClassSubclass
{
//maps the group material files of each directory onto the top-level material files

stringStack GrpMats;
stringStack NMF;
stringStack NFR;

/**
 * Appends the sorted .ngf, .nmf and .nfr files of one folder to the shared stacks as folder/name
 * paths. generate must create the stacks first.
 */
public void mapFiles(String inputDir)
{
myPrintln("Mapping: "+inputDir);
dirComparator getFiles=new dirComparator();
String[] grmArray=getFiles.getFileList(inputDir,".ngf");
grmArray=matUtils.mergeSort(grmArray);
stringStack grmStack=new stringStack(grmArray);
String[] nmfArray=getFiles.getFileList(inputDir,".nmf");
nmfArray=matUtils.mergeSort(nmfArray);
stringStack nmfStack=new stringStack(nmfArray);
String[] nfrArray=getFiles.getFileList(inputDir,".nfr");
nfrArray=matUtils.mergeSort(nfrArray);
stringStack nfrStack=new stringStack(nfrArray);
//now we have a stack with each type of file in alphabetical order
//we can push these to destinations for further processing
while(!grmStack.empty())
{GrpMats.push(inputDir+"/"+grmStack.pop());}
while(!nmfStack.empty())
{NMF.push(inputDir+"/"+nmfStack.pop());}
while(!nfrStack.empty())
{NFR.push(inputDir+"/"+nfrStack.pop());}	
}

/**
 * Matches the whole file name after the last "/", so "B" matches "dir/B.nmf" but not "dir/AB.nmf".
 * Returns the first matching index, or -1 if none match.
 */
public int endMatch(String endString,String[] input)
{
int index=0;
while(index<input.length)
{
if(input[index].endsWith("/"+endString+".nmf"))
{return index;}
index++;
}
return -1;
}

public void NMF_to_NFR_Subst(String nmfFile,String nfrFile)
{
//copy fields 5 and 6 of the NMF into the NFR
String[] nmfMem=new file(nmfFile).to_mem_c(20);
file rewrite=new file(nfrFile);
String[] nfrMem=rewrite.to_mem_c();
// Lines 5 and 6 (components and warnings) are copied from the NMF, and the NFR file is rewritten
// in place.
nfrMem[5]=nmfMem[5];nfrMem[6]=nmfMem[6];
rewrite.to_disk_c(nfrMem);
}

public void NMF_to_NFR_Port()
{
while(!NFR.empty())
{
myPrintln("Updating: "+NFR.pop());
//pop holds the last popped entry
String name=file.fslash(NFR.pop);
name=matUtils.cutPath(name);
// Turns the NFR file name into the NMF name it should match, without the folder.
name=name.replace(".nfr",".nmf");
//find the matching NMF
NMF.restoreAll();
while(!NMF.empty())
{
String poppedNMF=NMF.pop();
// The first NMF whose file name is that name is used, and the search then stops.
if(poppedNMF.endsWith("/"+name))
{
//process
String nmfFile=NMF.pop;
String nfrFile=NFR.pop;
NMF_to_NFR_Subst(nmfFile,nfrFile);
break;
}
}
}
}


//for each nmf in a directory
//match top-level file with the group material files of each directory
public void generate(stringStack dirPaths)
{
// New stacks on each call, so earlier runs add nothing.
GrpMats=new stringStack();
NMF=new stringStack();
NFR=new stringStack();
//map each directory one at a time
while(!dirPaths.empty())
{mapFiles(dirPaths.pop());}

//reverse the group material stack for proper order
GrpMats.reverse();
NMF.reverse();
NFR.reverse();

//turn nmfStack into Array
String[] nmfNames=NMF.toArray();
int x=0;
String[][] nmfMem=new String[nmfNames.length][];
while(x<nmfMem.length)
{
String nmfName=nmfNames[x];
myPrintln("Loading: "+nmfName);
nmfMem[x]=new file(nmfName).to_mem_c();
//now we can safely clear the fields we will be writing to
nmfMem[x][5]="";nmfMem[x][6]="";
x++;
}
//Update nmfMem with group material data
while(!GrpMats.empty())
{
//for each group material found
String name=GrpMats.pop();
myPrintln("Updating with: "+name);
myPrintln("------------------------------------------------");
file temp=new file(name);
String[] grpMem=temp.to_mem();
temp.close();
//pull the entries from the group material file
String comp=grpMem[5];
String warn=grpMem[6];
//extract the component list from the group material file
stringStack compStack=ClassUp.getComponents(grpMem);
//update the nmf content to reflect this information
while(!compStack.empty())
{
//is component of the group
String endComp=compStack.pop();
//find name in list
int u=endMatch(endComp,nmfNames);
if(u>-1)
{
//update this slot
myPrintln("updating: "+nmfNames[u]);
//file name does not already contain components
if(!nmfMem[u][5].contains(comp))
{
// Adds a separator only if the field is longer than one character and does not already end with
// ";". Example: "" plus "A" gives "A", and "AB" plus "C" gives "AB;C".
if(!nmfMem[u][5].endsWith(";")&&nmfMem[u][5].length()>1)
{nmfMem[u][5]+=";";}
nmfMem[u][5]+=comp;
}
//file name does not already contain warnings
if(!nmfMem[u][6].contains(warn))
{
if(!nmfMem[u][6].endsWith(";")&&nmfMem[u][6].length()>1)
{nmfMem[u][6]+=";";}
nmfMem[u][6]+=warn;
}
}
else
{
myPrintln("failed to match: "+endComp);
}
}
}
//save NMF contents to disk
x=0;
while(x<nmfMem.length)
{
String name=nmfNames[x];
myPrintln("Saving: "+name);
file temp=new file(name);
// Every loaded NMF is written back, even if nothing changed.
temp.to_disk(nmfMem[x]);
temp.close();
x++;
}
//save NFR contents
NMF_to_NFR_Port();
}

public void myPrintln(String msgString)
{
System.out.println(msgString);
}
}
