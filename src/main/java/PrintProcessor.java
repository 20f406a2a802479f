/*
 * Collects tokens in contents through add and prints them as a three-column table, grouped by
 * whether a token's last character is 0, 1 or 2. mypop and pairpop format cells from a sorted
 * stack, and print empties contents at the end.
 */
import java.util.StringTokenizer;

 public class PrintProcessor
 {
   String contents="";

   public String pairpop(stringStack s){ return mypop(s)+" "+mypop(s); }
   /**
    * Drops the last three characters of the popped entry, so an 8-character entry yields 5. An
    * empty stack yields the filler ~~~~, and a result shorter than 5 gains one trailing space.
    */
   public String mypop(stringStack s) { String temp;
                                          if (!s.empty()) {
                                              temp=s.pop();
                                              temp=s.pop.substring(0,s.pop.length()-3);
                                          } else {
                                              temp="~~~~";
                                          }
                                          if (temp.length()<5) temp+=" ";
                                          return temp;
                                        }

   /**
    * The arrow joins a and b without spaces, so print sees them as one token when neither contains
    * whitespace.
    */
   public void add(String a,String b) { contents += " "+a+"->"+b+" "; }

   public void add(String a) { contents += " "+a; }

   public void print()
   {
     StringTokenizer st = new StringTokenizer(contents);
     // The first token is skipped and the second is printed as a heading; contents needs at least
     // two tokens or nextToken throws.
     st.nextToken();
     System.out.println(st.nextToken());
     stringStack s0 = new stringStack("0");
     stringStack s1 = new stringStack("1");
     stringStack s2 = new stringStack("2");
     while (st.hasMoreTokens()) {
        String t = st.nextToken();
        // Tokens ending in any other character are dropped.
        if (t.endsWith("0")) {
            s0.push(t);
        } else if (t.endsWith("1")) {
            s1.push(t);
        } else if (t.endsWith("2")) {
            s2.push(t);
        }
     }
     s0.sort(); s1.sort(); s2.sort();
     System.out.print("\"0\" ("+s0.length+")     ");
     System.out.print("\"1\" ("+s1.length+")     ");
     System.out.println("\"2\" ("+s2.length+")     ");
     // Each row pops one entry from every column, and an exhausted column prints the filler.
     while (!s0.empty()||!s1.empty()||!s2.empty()) {
        System.out.println(" "+mypop(s0)+"       "+mypop(s1)+"       "+mypop(s2)+"          ");
     }
     System.out.println();
     // Reset so the next print starts only from later adds.
     contents="";
   }


 }
