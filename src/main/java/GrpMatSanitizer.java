// This class abbreviates Group Material file names.

public class GrpMatSanitizer {

  /**
   * replaceAll takes regular expressions, and each rule rewrites every occurrence in the string.
   */
  public static String sanitizeName(String s0) {

    String s = s0.trim();

    // Replacements run in sequence, so later rules see the output of earlier ones.

    // camouflage is left whole for its own rule below.
    if(s.contains("95_cam"))s = s.replaceAll("cam(?!ouflage)", "mac");

    if(s.contains("military")){
      if(s.contains("military~"))s = s.replaceAll("military", "lim");
      else s = s.replaceAll("military", "m");
      s = s.replaceAll("aircraft", "ria");
      s = s.replaceAll("vehicle", "hev");
      s = s.replaceAll("vessel", "sev");
      s = s.replaceAll("domestic", "class1");
      s = s.replaceAll("foreign", "class2");
    }

    if(s.contains("camouflage")){
      s = s.replaceAll("camouflage", "mac");
      s = s.replaceAll("domestic", "class1");
      s = s.replaceAll("foreign", "class2");
      s = s.replaceAll("natural~cotton", "cotton");
      s = s.replaceAll("synthetic~dacron", "synthetic");
      // This must run before the "rubberized" rule, which would otherwise leave
      // "synthetic~plastic-rub".
      s = s.replaceAll("synthetic~plastic-rubberized", "synthetic~plas");
      s = s.replaceAll("plasticized", "plas");
      s = s.replaceAll("rubberized", "rub");
      s = s.replaceAll("untreated_cloth", "untreated");

    }

    return s;
  } 

}
