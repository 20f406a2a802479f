/*
 * Wraps one file path in an object that reads it line by line through a DataInputStream or writes
 * it through a PrintWriter, next to static helpers for paths, extensions and substrings. A caller
 * opens a stream with reRead, reWrite or append, then reads or prints, and close flushes and
 * closes whichever streams the object holds. The ds and pw fields are shared by every instance
 * method, so each open replaces the stream reference held before. The _c variants of to_mem and
 * to_disk call close themselves. Most I/O failures are caught and printed, so callers see null, 0,
 * false or an unchanged value instead of an exception.
 */
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.StringTokenizer;

public class file {
    /**
     * The path as given, with leading and trailing spaces and tabs removed by the constructors.
     */
    String fname;
    /**
     * Set by reRead, isReadable and exists; readln and read use whatever stream was opened last.
     */
    DataInputStream ds;
    /**
     * Set by reWrite, append and isWriteable; print and println write to it.
     */
    PrintWriter pw;
    /**
     * Does nothing when no writer has been opened yet.
     */
    public void flush(){if(pw!=null)pw.flush();}

    public static String cutExtension(Object obj){return cutExtension(obj.toString());}
    public static String[] cutExtension(String[] names){
      String[] newNames = new String[names.length];
      for(int i=0;i<names.length;i++){
        newNames[i] = cutExtension(names[i]);
      }
      return newNames;
    }
    /**
     * Returns the text after the last dot: "a.b.txt" gives "txt". A name with no dot comes back
     * whole rather than as an empty string.
     */
    public static String getExtension(String name){
      if(name.contains(".")){
        return name.substring(name.lastIndexOf(".")+1);
      }
      return name;
    }
    /**
     * Cuts from the last dot on: "a.b.txt" gives "a.b". A dot in a directory part counts too, so
     * "dir.x/file" gives "dir".
     */
    public static String cutExtension(String name){
      if(name.contains(".")){
        return name.substring(0,name.lastIndexOf("."));
      }
      return name;
    }
    /**
     * Only forward slashes are path separators here; a backslash path comes back unchanged.
     */
    public static String cutPath(String name){
      if(name.contains("/")){
        return name.substring(name.lastIndexOf("/")+1);
      }
      return name;
    }
    /**
     * Each match becomes a run of spaces of the same length, so the characters after it keep their
     * positions.
     */
    public static String blankOut(String in, String blank){
      String toReplace = "";
      while(toReplace.length()<blank.length()){
        toReplace+=" ";
      }
      return replace(in,blank,toReplace);
    }
    /**
     * Scans left to right and replaces non-overlapping matches, copying into a char buffer sized
     * for the worst case.
     */
    public static String replace(String in, String tofind, String with){
      char[] charsIn = in.toCharArray();
      char[] charsOut;
      char[] charsFind = tofind.toCharArray();
      char[] charsWith  = with.toCharArray();
      int j;
      // Bounds the output as if every input character were part of a match: input length 6, find
      // "ab", with "xyz" gives 6*3/2+1 = 10, enough for "xyzxyzxyz". The next line keeps at least
      // the input length for when the replacement is shorter.
      int maxSize = (charsIn.length*charsWith.length/charsFind.length+1);
      if(maxSize<charsIn.length){maxSize = charsIn.length;}
      charsOut = new char[maxSize];

      if(contains(charsIn,charsFind)){
          j=0;
          for(int i=0;i<charsIn.length;i++){
            if(!matchAt(i,charsIn,charsFind)){
              charsOut[j] = charsIn[i];
            }else{
              // Skips the rest of the match; the loop's own i++ supplies the final step.
              i+=charsFind.length-1;
              for(int k=0;k<charsWith.length;k++){
                  charsOut[j] = charsWith[k];
                  j++;
              }
              // Offsets the j++ below, so j ends just past the written replacement.
              j--;
            }
            j++;
          }
          return new String(charsOut,0,j);
      }
      // With no occurrence, the same input instance is returned.
      return in;
    }
    public static boolean matchAt(int at, char[] bigText, char[] smallText){
        boolean matched = true;
        // A pattern that would run past the end gives false rather than an index error.
        if(at>=bigText.length-smallText.length+1){return false;}
        for(int i=0;i<smallText.length;i++){
            if(bigText[at+i]!=smallText[i]){matched = false;}
        }
        return matched;
    }
    public static boolean matchAt(int at, byte[] bigText, byte[] smallText){
        boolean matched = true;
        if(at>=bigText.length-smallText.length+1){return false;}
        for(int i=0;i<smallText.length;i++){
            if(bigText[at+i]!=smallText[i]){matched = false;}
        }
        return matched;
    }
    public static boolean contains(String bigText, String smallText){return contains(bigText.toCharArray(),smallText.toCharArray());}
    /**
     * A brute-force search. An empty smallText matches at position 0, so the result is true even
     * for an empty bigText.
     */
    public static boolean contains(char[] bigText, char[] smallText){
      boolean found = false;
      if(smallText.length<=bigText.length){
        boolean matched;
        for(int i=0;i<bigText.length-smallText.length+1;i++){
            matched = true;
            for(int j=0;j<smallText.length;j++){
                if(bigText[i+j]!=smallText[j]){matched = false;}
            }
            if(matched){return true;}
        }
      }
      return found;
    }
    /**
     * Works on the bytes of the default charset and swaps each '/' byte for '\\'. On any exception
     * the input comes back unchanged.
     */
    public static String bslash(String in){
      try{byte[] bytes = in.getBytes();
          for(int i=0;i<bytes.length;i++){
            if(bytes[i]=='/'){bytes[i]='\\';}
          }
          in = new String(bytes);
      }catch(Exception e){}
      return in;
    }
    public static String fslash(String in){
      try{byte[] bytes = in.getBytes();
          for(int i=0;i<bytes.length;i++){
            if(bytes[i]=='\\'){bytes[i]='/';}
          }
          in = new String(bytes);
      }catch(Exception e){}
      return in;
    }
    /**
     * Shifts the modification time relative to its current value; a negative msec moves it back. A
     * missing file is reported but the update is still attempted.
     */
    public static void advanceBy(String fileName, long msec){
        try{
            File f = new File(fileName);
            if(!f.exists()){
              System.out.println("File not found :(");
            }

            long targetTime = f.lastModified()+msec;
            f.setLastModified(targetTime);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public String getName(){return fname;}
    /**
     * Starts the process and returns at once, without waiting for it or reading its output.
     */
    public static void exec(String exec){Runtime r = Runtime.getRuntime(); try{r.exec(exec);}catch(Exception e){e.printStackTrace();}}
    /**
     * Every line, the last one too, is followed by '\n': ["ab","c"] gives 3+2=5 chars, "ab\nc\n".
     * A file that cannot be opened gives "".
     */
    public String to_string_c(){
        String[] arr = to_mem_c();
        // When reRead fails, to_mem returns its unfilled array of nulls, so a null first entry
        // means nothing was read.
        if(arr.length>0 && arr[0]==null){arr = new String[0];}
        // A first pass sizes the buffer exactly, with one extra slot per line for its newline.
        int totsiz = 0;
        for(int i=0;i<arr.length;i++){
            totsiz+=arr[i].length()+1;
        }
        char[] array = new char[totsiz];
        int cntsiz = 0;
        for(int i=0;i<arr.length;i++){
            for(int j=0;j<arr[i].length();j++){
                array[j+cntsiz] = arr[i].charAt(j);
            }
            array[arr[i].length()+cntsiz] = '\n';
            cntsiz+=arr[i].length()+1;
        }
        return new String(array);
    }
    /**
     * Reads at most 99999 lines; any lines after that are not read.
     */
    public String[] to_mem_c(){return to_mem_c(99999);}
    public String[] to_mem_c(int maxi){
        String[] out = to_mem(maxi);
        close();
        return out;
    }
    public String[] to_mem(){return to_mem(99999);}
    /**
     * Fills up to maxi slots until readln returns null, then copies the lines read into an exactly
     * sized array, so maxi 3 on a 5-line file gives 3 lines. On an open failure, the full array of
     * maxi nulls comes back. The stream is left open.
     */
    public String[] to_mem(int maxi){
        String[] out = new String[maxi];
        if(reRead()){
            int i=0;
            for(i=0;i<maxi;i++){
                out[i] = readln();
                if (out[i]==null){break;}

            }
            // i is the count of lines read, because the break leaves it at the index where null
            // arrived.
            String[] tmp = new String[i];
            for(int j=0;j<i;j++){
                tmp[j] = out[j];
            }
            return tmp;
        }
        return out;
    }
    /**
     * Opens the writer but does not close it, so output may stay buffered until close or flush.
     */
    public void to_disk(String[] arr, boolean append){
        if(!append){reWrite();}
        else{append();}
        for(int i=0;i<arr.length;i++){
            println(arr[i]);
        }
    }
    public void to_disk_c(String arr,boolean append){
        if(!append){reWrite();}
        else{append();}
        println(arr);
        close();
    }
    /**
     * Writes to whatever writer is already open and opens none itself.
     */
    public void to_disk(String arr){
        println(arr);
    }
    /**
     * first is inclusive and last is exclusive.
     */
    public void to_disk(String[] arr, int first, int last){
        for(int i=first;i<last;i++){
            println(arr[i]);
        }

    }
    public void to_disk(String[] arr){
        to_disk(arr,false);
    }
    public void to_disk_c(String[] arr){
        to_disk(arr,false);
        close();
    }
    public static String wordt(int place, String in, String delim){return word(place,in,delim).trim();}
    public static String word(int place, String in){return word(place,in,null);}
    /**
     * Returns the place-th token, counting from 1: word(2,"a b c") gives "b". If tokens run out,
     * the last token found is kept, so word(5,"a b") gives "b". A place of 0 or an input with no
     * tokens returns the input itself. A null delims means whitespace delimiters.
     */
    public static String word(int place, String in, String delims){
        StringTokenizer tk;
        if(delims!=null){tk = new StringTokenizer(in,delims);}
        else{tk = new StringTokenizer(in);}
        String out = in;
        for(int i=0;i<place;i++){
            try{
                out = tk.nextToken();
            }catch(Exception e){
                break;
            }
        }
        return out;
    }

    public static String Format(String in){
      String out = in;
      // Only a name holding a space is changed. It is stripped of whitespace, and if it is then
      // over 8 chars it is cut to 6 plus "~1": "My Documents" gives "MyDocuments", then
      // "MyDocu~1". A long name without spaces stays as it is.
      if(contains(in," ")){
        out = new String();
        StringTokenizer tk = new StringTokenizer(in);
        while(tk.hasMoreTokens()){
          out+= tk.nextToken();
        }
        if(out.length()>8)  out = out.substring(0,6)+"~1";
      }
      return out;
    }

    /**
     * Applies Format to each slash-separated segment after turning backslashes into slashes. Empty
     * segments vanish, so "/a b/c" gives "ab/c". A path with no segment at all makes nextToken
     * throw.
     */
    public static String pathFormat(String path){
      path = fslash(path);
      StringTokenizer tk = new StringTokenizer(path,"/");
      String out = Format(tk.nextToken());
      while(tk.hasMoreTokens()){
        out+="/";
        out+= Format(tk.nextToken());
      }
      return out;
    }

    /**
     * True only if the file opens for reading, so a directory or an unreadable file gives false.
     */
    public boolean exists(){
        boolean out = false;
        try{
            ds = new DataInputStream(new FileInputStream(fname));
            ds.close();
            out = true;
        }catch(Exception e){
        }
        return out;
    }
    /**
     * Strips only space, tab, newline and carriage return from both ends.
     */
    public static String purge(String in){
        try{
            while(in.startsWith(" ") || in.startsWith("\t") || in.startsWith("\n") || in.startsWith("\r")){
                in = in.substring(1);
            }
            while(in.endsWith(" ") || in.endsWith("\t") || in.endsWith("\n") || in.endsWith("\r")){
                in = in.substring(0,in.length()-1);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return in;
    }
    /**
     * Unlike purge, it strips only spaces and tabs.
     */
    private void selfpurge(){
        try{
            while(fname.startsWith(" ") || fname.startsWith("\t")){
                fname = fname.substring(1);
            }
            while(fname.endsWith(" ") || fname.endsWith("\t")){
                fname = fname.substring(0,fname.length()-1);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public file(String name){
        fname = name;
        selfpurge();
    }
    public file(String dir, String name){
        // Joins with "/" whatever the platform.
        fname = dir+"/"+name;
        selfpurge();
    }
    public void delete(){
        try{
            File f = new File(fname);
            if(f.isFile()){
              f.delete();
            }
            else{
                File f2 = null;
                System.out.println("Delete call to directory!\nInitiating null pointer crash...");
                f2.delete();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public void reWrite(){
        try{
            // Opening with false truncates the file; append below keeps its contents.
            pw = new PrintWriter(new FileOutputStream(fname,false));
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public void append(){
        try{
            pw = new PrintWriter(new FileOutputStream(fname,true));
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public void writeln(String out){
        println(out);
    }
    public void print(String out){
        try{
            pw.print(out);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public void println(String out){
        try{
            // Writes "\n" itself instead of the platform line separator.
            pw.print(out+"\n");
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public void close(){
        if(pw!=null){
            try{
                pw.flush();
                pw.close();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        if(ds!=null){
            try{
                ds.close();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Opens the file in append mode, which creates it if missing, and leaves that writer in pw for
     * later prints.
     */
    public boolean isWriteable(){
        boolean out = true;
        try{
            pw = new PrintWriter(new FileOutputStream(fname,true));
        }catch(Exception e){
            out = false;
        }
        return out;
    }
    /**
     * Leaves the opened stream in ds, so readln reads from the start of the file.
     */
    public boolean isReadable(){
        boolean out = true;
        try{
            ds = new DataInputStream(new FileInputStream(fname));
        }catch(Exception e){
            out = false;
        }
        return out;
    }
    /**
     * Each call reopens at the start of the file.
     */
    public boolean reRead(){
        try{
            ds = new DataInputStream(new FileInputStream(fname));
            return true;
        }catch(Exception e){
            System.out.println("Failed to read >>>"+fname+"<<<");
            e.printStackTrace();
        }
        return false;
    }
    public char read(){
        char out = 0;
        try{
            out = (char)ds.read();
        }catch(Exception e){
            e.printStackTrace();
        }
        return out;
    }
    public String readln(){
        String out = null;
        try{
            // DataInputStream.readLine turns each byte into one char without charset decoding, and
            // returns null at end of stream.
            out = ds.readLine();
        }catch(Exception e){
            e.printStackTrace();
        }
        return out;
    }
    public static void main(String[] argc){
    }

}
