import java.util.Stack;
import java.util.StringTokenizer;

// string stack that functions like a linked list/queue hybrid.
// basically a stack object, but modified to suit my taste and not 
// quite so much trouble when doing strings
public class stringStack{
    // stacks
    Stack stack;
    Stack backup;
    // name value
    String myname;
    // size value
    int size;
    // fake extra property to act like a simpler list
    /*
    When I refer to length, the length does not include the backup.
    */
    public int length;
    // last item popped
    public String pop;
    // last item pushed
    public String push;
    
    // pad x with spaces on the right up to len characters
    public static String l(int len, String x){
        // Strings at or over len are returned as they are, not truncated. l(5,"ab") gives "ab   ".
        int difference = x.length();
        if(difference<len){
            difference = len - difference;
            char[] temp1 = x.toCharArray();
            char[] temp2 = new char[len];
            int i=0;
            while(i<x.length()){
                temp2[i]=temp1[i];
                i++;
            }
            for(int j=i;j<len;j++){
                temp2[j]=' ';
            }
            x=new String(temp2);
        }
        return x;
    }
    
    // is s1 smaller than s2?
    public static boolean smaller(String s1, String s2){
        // A null counts as smaller than anything, even another null. Case is ignored, so "abc" and
        // "ABC" compare equal.
        if(s1==null) return true;
        else if(s2==null) return false;
        s1=s1.toUpperCase();
        s2=s2.toUpperCase();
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
    
    // case-insensitive merge sort
    public static String[] sort(String[] list){
        if(list.length>1){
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
            list = merge(sort(list1),sort(list2));
        }
        return list;
    }
    
    // sort stack contents
    public stringStack sort(){
        String[] list=toArray();
        // toArray pops everything into backup, top first. init then rebuilds with fresh stacks, so
        // the smallest item ends on top and earlier pops can no longer be restored.
        if(list.length>1) init(myname,sort(list));
        else init(myname,list);
        return this;
    }

    // pop all items into a String[], top item first
    public String[] toArray(){
        // The array is sized from size, so that count must match the stack. Popped items stay in
        // backup, and restoreAll puts them back.
        String[] grr=new String[size];
        int p=0;
        while(!stack.empty()){
            grr[p]=pop();
            p++;
        }
        return grr;
    }
    
    // plus
    // put input list at top of stack
    // first push goes to size-1 in output list
    // input can be Array or stringStack
    public String toText(){
        String text="";
        while(!stack.empty()){
            text=text+pop()+"\n";
        }
        return text;
    }
    public void plus(String[] list){
        for(int i=0;i<list.length;i++){
            push(list[i]);
        }
    }
    public void plus(stringStack list){
        // Popping reverses the order of list onto this stack. restoreAll then refills list,
        // including any items it had popped before.
        while(!list.empty()){
            push(list.pop());
        }
        list.restoreAll();
    }
    
    // functions like a list
    // IMPORTANT: number of tokens does not include backup
    public int countTokens(){
        return size;
    }
    
    // also functions like a list
    // number of tokens does not include backup
    public int getLength(){
        return size;
    }
    public stringStack reverse(){
        // Items move straight between the Stack objects, so size stays the same, and the old
        // backup is dropped.
        length=size;
        Stack temp=new Stack();
        while(!stack.empty()){
            temp.push(stack.pop());
        }
        stack=temp;
        backup=new Stack();
        return this;
    }
    // return name of stack
    public String getName(){
        return myname;
    }
    // also functions like a list
    // instead of get(index)
    public String peek(){
        // Stack.peek throws EmptyStackException when the stack is empty.
        return stack.peek().toString();
    }
    
    // returns top item of backup
    public String last(){
        return backup.peek().toString();
    }
    // return true if backup is empty
    public boolean full(){
        return backup.empty();
    }
    // tell if stack is empty
    public boolean empty(){
        return stack.empty();
    }
    // push back the last item popped off
    public void restore(){
        if(!backup.empty()){
            // Does nothing when backup is empty, but still brings length in line with size.
            stack.push(backup.pop().toString());
            size += 1;
        }
        length=size;
    }
    // push back all items popped off
    public void restoreAll(){
        while(!backup.empty()){
            restore();
        }
    }
    // pop the top item and put it in the "backup" stack
    // this way all items popped off can be re-inserted into the stack
    public String pop(){
        size -= 1;
        length=size;
        String temp = stack.pop().toString();
        backup.push(temp);
        pop=temp;
        return temp;
    }
    // push a single item
    public stringStack push(String op){
        this.push=op;
        stack.push(op);
        size += 1;
        length=size;
        return this;
    }
    // push String[] to stack in array order
    public stringStack push(String[] list){
        int i=0;
        while(i<list.length){
            push(list[i]);
            i++;
        }
        return this;
    }
    public stringStack push(StringTokenizer list){
        while(list.hasMoreTokens()){
            push(list.nextToken());
        }
        return this;
    }
    
    public stringStack(){
        // The name comes from toString(), which this class does not override.
        init(toString(),new String[]{});
    }
    
    public stringStack(String name){
        init(name,new String[]{});
    }
    
    // constructor with String[]
    public stringStack(String[] vals){
        init(toString(),vals);
    }
    
    // full constructor
    public stringStack(String name, String[] vals){
        init(name,vals);
    }
    
    public void init(String name, Stack vals){
        size = 0;
        length=size;
        myname = name;
        stack = new Stack();
        backup = new Stack();
        // This drains the given Stack. Its top item is pushed first, so its order ends up reversed
        // here.
        while(!vals.empty()){
            push(vals.pop().toString());
        }
    }
    
    // method to set string stack parameters
    public void init(String name, String[] vals){
        size = 0;
        length=size;
        myname = name;
        stack = new Stack();
        backup = new Stack();
        // String[] push must be done backwards
        if(vals!=null){
            // Pushing from the last element leaves vals[0] on top, matching the top-first order of
            // toArray. Null entries are skipped and not counted in size.
            for(int i=vals.length-1; i>-1; i--){
                if(vals[i]!=null) push(new String(vals[i]));
            }
        }
    }
}
