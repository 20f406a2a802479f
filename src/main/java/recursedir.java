/*
 * Builds a depth-first, newline-separated listing of every folder below a starting folder.
 * getDirList reads one folder, sorts the entry names with mergeSort and keeps only the subfolders
 * as full paths. recurse prints each of those and then the listing of its own subfolders. smaller
 * sets the sort order used by merge.
 */
import java.io.File;
import java.util.StringTokenizer;

public class recursedir{
  
    public static String getPathOf(String loc){
        try{
            // Gives the canonical path with a trailing slash. On an I/O error it prints the trace
            // and returns null.
            return file.fslash(new File(loc).getCanonicalPath())+"/";
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return null;
    }
    
    /**
     * Compares by raw char code, so it is case-sensitive: "B" (66) sorts before "a" (97). When one
     * string is a prefix of the other, the shorter comes first, so "ab" precedes "abc".
     */
    public static boolean smaller(String s1, String s2){
        int shortest = s1.length();
        if(shortest>s2.length()) shortest = s2.length();
        for(int i = 0; i<shortest; i++){
            char c1 = s1.charAt(i);
            char c2 = s2.charAt(i);
            if(c1!=c2)
                return c1<c2;
        }
        return s1.length()<s2.length();
    }

    /**
     * Both inputs must already be sorted. Once either side runs out, the two tail loops copy what
     * remains of the other.
     */
    public static String[] merge(String[] list1, String[] list2){
        int i = 0;
        int j = 0;
        int k = 0;
        String[] list3 = new String[list1.length+list2.length];        
        while((i < list1.length)&&(j < list2.length)){
            if(smaller(list1[i], list2[j])){
                list3[k] = list1[i];
                i++;k++;
            }else{
                list3[k] = list2[j];
                j++;k++;
            }
        }
        while (i < list1.length){
            list3[k] = list1[i];
            i++;k++;
        }
        while (j < list2.length){
            list3[k] = list2[j];
            j++;k++;
        }
        return list3;
    }
    
    public static String[] mergeSort(String[] list){
        if(list.length>1){
            // For an odd length the extra item goes to list2; for example, 5 items split into 2
            // and 3.
            int midpoint = list.length/2;
            String[] list1 = new String[midpoint];
            String[] list2 = new String[list.length-midpoint];
            int i = 0;
            while (i<midpoint){
                list1[i] = list[i];
                i++;
            }
            i = midpoint;
            while(i < list.length){
                list2[i - midpoint] = list[i];
                i++;
            }
            list = merge(mergeSort(list1),mergeSort(list2));
        }
        return list;
    }

    public static String getDirList(String folder){
        String list = "";
        File dir = new File(folder);
        try{
            String path = dir.getCanonicalPath();
            // dir.list() gives null for a non-directory or an unreadable folder, which ends in the
            // catch and returns an empty list.
            String[] contents = mergeSort(dir.list());
            File check;
            for(int i=0;i<contents.length;i++){
                // Full paths let isDirectory check the real entry rather than a name relative to
                // the working directory, and let recurse pass them straight back in.
                contents[i]=path+"/"+contents[i];
                check=new File(contents[i]);
                if(check.isDirectory()) list=list+contents[i]+"\n";
            }
        }catch(Exception ex){
            list="";
        }
        return list;
    }
    
    public static String recurse(String dir){
        String list="";
        StringTokenizer tokens = new StringTokenizer(getDirList(dir),"\n");
        String temp;
        while(tokens.hasMoreTokens()){
            // Each folder is written before its subtree. A folder with no subfolders yields an
            // empty list, which ends that branch.
            list=list+(temp=tokens.nextToken())+"\n"+recurse(temp);
        }
        return list; 
    }
    
    public static void main(String[] args){
        new recursedir();
        String list="";
        list=recurse("C:/Documents and Settings/Sample User/Desktop/BulkUtils");
        System.out.println(list);
    }
}
