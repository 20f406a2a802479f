/*
 * Drives the conversion of a folder of material files to NEF 10 as a Terminator tool. The
 * constructor sets window titles, the preferences file and a solar calculator. performAction first
 * lets MiscNef10Converter try the folder and stops if it succeeds. Otherwise it runs AllCalc over
 * the input and output folders with a single "NEF 10" choice and returns, closing the log each
 * time. The code after that converts .nmf files through working_folder_nef10 and then substitutes
 * BRDF data.
 */
import java.awt.Choice;
import java.text.DecimalFormat;
import java.util.StringTokenizer;

public class nef10converterGUI extends Terminator
  {
    CalcSolar solar;
    DecimalFormat format;
    /**
     * Places help text for the two folder buttons and the log file field on the help canvas grid.
     */
    public void provideHelp()
    {
      helpCanvas.setLayoutGrid(j,8,MAINPANELHEIGHT+1);
      helpCanvas.setMessage(menuButton[0],0,0,"Path to the folder containing any NEF 9 data files.");
      helpCanvas.setMessage(menuButton[1],0,2,"Path of folder to which to output NEF 10 files. NMF files will\nbe submitted to the 'Perform All Calculations' procedure.");
      helpCanvas.setMessage(null,0,5,"File name (with path) to capture the program's runtime report.");
    }
  public nef10converterGUI(int x_,int y_)
  {
    x=x_;
    y=y_;
    solar=new CalcSolar("Database_Utility_Libraries/solar.dat");
    format=new DecimalFormat("0.000000");
    printing=true;
    prefName="10_pref.txt";
    MAINWINDOWTITLE="Nef 10 Converter";
    MAINBUTTONTITLE="Convert to NEF 10";
  }
  public void  performAction()
  {
    L=0;
    String[] temp=new String[2];
    String nefNumberAccount;
    boolean res=true;
    boolean success;
    success=true;
    // Special addition for NEF 9 arrays
    MiscNef10Converter mNefTen=new MiscNef10Converter(logFile);
    // A true result ends the action once the log is closed.
    if(mNefTen.convert(MatInputDir.getText(), MatOutputDir.getText()))
    {
      if(logFile!=null)logFile.close();
      return;
    }
    nefNumberAccount="10";
    // AllCalc takes its format from a Choice, so one holding just "NEF 10" is built.
    Choice c=new Choice();
    c.addItem("NEF "+nefNumberAccount);
    AllCalc AC=new AllCalc(0,0);
    AC.SetNefc(c);
    AC.SetSingleOrGroup("Material");
    AC.SetSource(MatInputDir.getText());
    AC.performAllCalc(MatInputDir,MatOutputDir,logFile,true);
    if(success)
    {
      if (logFile!=null) logFile.close();
      return;
    }
    dirComparator dc=new dirComparator();
    String[] list=dc.getFileList(MatInputDir.getText());
    for(int i=0;i<list.length;i++)
    {
      //  Convert to Nef 10
      if(list[i]==null) continue;
      if(list[i].endsWith(".nmf")||mNefTen.validFile(list[i],temp))
      {
        String startPrintString;
        String message;
        StringTokenizer ss;
        message=new String();
        startPrintString =new String();
        // L, the status column width, comes from the first listed name, and later names are padded
        // with spaces up to it.
        if(L==0)L=MatInputDir.getText().length()+list[0].length()+3;
        while((MatInputDir.getText().length()+list[i].length()+startPrintString.length())<L) startPrintString=(startPrintString+" ");
        ss=new StringTokenizer(list[i]);
        // .nmf files are converted into working_folder_nef10; other valid files are only reported,
        // using res from the last conversion.
        if(ss.nextToken().endsWith(".nmf"))
        {
          res=nef10converter.convert(MatInputDir.getText()+"/"+list[i],"working_folder_nef10/"+list[i]);
          if(res) message="Format converted to NEF 10   ";
          else message="Format Unmodified    ";
          startPrintString=startPrintString+message;
          myPrintln(file.fslash(MatInputDir.getText())+"/"+list[i]+startPrintString);
        }
        else
          {
            if(res) message="--Nef10-Convert->   ";
            else message="---Unmodified--->   ";
            startPrintString=startPrintString+message;
            myPrintln(file.fslash(MatInputDir.getText())+"/"+list[i]+startPrintString+file.fslash(MatOutputDir.getText())+"/"+list[i]);
          }
      }
    }
    // BRDF Substitute
    BRDFSubstitute bSub=new BRDFSubstitute();
    for(int i=0;i<list.length;i++)
    {
      String startPrintString;
      String message;
      if(list[i]==null) continue;
      if(list[i].endsWith(".nmf"))
      {
        startPrintString =new String();
        if(L==0)L=MatInputDir.getText().length()+list[0].length()+3;
        while((MatInputDir.getText().length()+list[i].length())<L) list[i]=(list[i]+" ");
        file valid=new file("working_folder_nef10/"+list[i]);
        if(valid.exists())
        {
          // The returned status string decides which message is shown and whether the fallback
          // below runs.
          String subResult=bSub.sub("working_folder_nef10/"+list[i],file.fslash(MatOutputDir.getText())+"/"+list[i],false);
          boolean boo=(subResult.equals("BRDF SUBSTITUTED"));
          if(boo) message="---New-BRDF--->   ";
          else message="--BRDF-Absent->   ";
          // The working file is reloaded. Unless its version is reported invalid, entries 11 and
          // 12 are replaced by CalcSolar's two results at six decimals, and a third token "2" on
          // entry 2 marks the BRDF missing. The lines go to the output folder either way.
          if(!boo)
          {
            file grab=new file("working_folder_nef10/"+list[i]);
            String inputLines[]=grab.to_mem();
            grab.close();

            if(!(subResult.equals("INVALID NEF VERSION")))
            {
              solar.load(null,inputLines);
              double[] solarDoubles;

              solarDoubles=solar.compute();

              inputLines[11]=format.format(solarDoubles[0]);
              inputLines[12]=format.format(solarDoubles[1]);

              if(file.word(3,inputLines[2]).equals("2"))message="-MISSING-BRDF->   ";
            }

            file w_file;
            w_file=new file(file.fslash(MatOutputDir.getText())+"/"+list[i]);
            w_file.to_disk(inputLines);
            w_file.close();
          }
          startPrintString=startPrintString+message;

          if((!(subResult.equals("INVALID NEF VERSION"))))
          myPrintln(file.fslash(MatInputDir.getText())+"/"+list[i]+startPrintString+file.fslash(MatOutputDir.getText())+"/"+list[i]);
          else  myPrintln(file.fslash(MatInputDir.getText())+"/"+list[i]+startPrintString+file.fslash(MatOutputDir.getText())+"/"+list[i]);
        }
        else
        {
          // Reached when no working copy exists for this file.
          message="Aborted due to internal failure.";
          myPrintln(file.fslash(MatInputDir.getText())+"/"+list[i]+startPrintString+message);
        }
      }
    }
    if (logFile!=null) logFile.close();
  }
  }
