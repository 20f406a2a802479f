/**
 * Builds fixed-layout, newline-separated header texts around the minWL and maxWL strings, each
 * passed through SQL_CalcSolar.f3. getNMF returns a long header whose lines after the first four
 * are constants; getBCK returns only the shorter head. Both are static and keep no state, and in
 * each only the second line depends on the arguments.
 */
class headerPlaceholder{

  public static String getNMF(String minWL, String maxWL){
    StringBuilder sb = new StringBuilder();
    String cr = "\n";
    String tab = "\t";
    sb.append("0000UUUTMP");
    sb.append(cr);

    // The two values are separated by single spaces, followed by the constant fields.
    sb.append(SQL_CalcSolar.f3(minWL)+" "+SQL_CalcSolar.f3(maxWL)+" 1 0 0 0 0 0.0 0.0 0 0 0");
    sb.append(cr);

    sb.append("NEFDS13.0");
    sb.append(cr);

    sb.append("DB11-1");
    sb.append(cr);

    // Together with the newline above, this leaves two empty lines.
    sb.append(cr).append(cr);

    sb.append("253.15   353.15");
    sb.append(cr);
    // Fields in these rows are separated by tabs.
    sb.append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777");
    sb.append(cr);
    sb.append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777");
    sb.append(cr);
    sb.append("-777").append(cr);
    sb.append("0.0").append(tab).append("-777").append(cr);
    sb.append("0.0").append(tab).append("-777").append(cr);
    sb.append("-777").append(tab).append("-777").append(cr);
    // The rows of ten fields end with a space before their newline.
    sb.append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777").append(" ");

    sb.append(cr);
    sb.append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777").append(" ");

    sb.append(cr);
    sb.append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777").append(tab).append("-777").append(" ");

    sb.append(cr);
    sb.append("-777");
    sb.append(cr);
    sb.append("0.0").append(tab).append("0.0");
    sb.append(cr);
    // No newline follows the last line.
    sb.append("0.00");

    return sb.toString();
  }

  /**
   * Same first four lines as getNMF, without the fixed fields after maxWL and without a final
   * newline.
   */
  public static String getBCK(String minWL, String maxWL){
    StringBuilder sb = new StringBuilder();
    String cr = "\n";
    sb.append("0000UUUTMP");
    sb.append(cr);

    // Just the two values, separated by one space, with no further fields.
    sb.append(SQL_CalcSolar.f3(minWL)+" "+SQL_CalcSolar.f3(maxWL));
    sb.append(cr);

    sb.append("NEFDS13.0");
    sb.append(cr);

    sb.append("DB11-1");
    return sb.toString();
  }
}
