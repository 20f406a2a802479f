class GenHeader {
    /**
     * Cuts at the last dot. A name with no dot is returned unchanged.
     */
    public static String cutExtension(String S) {
        return ((S.contains(".")) ? (S.substring(0, S.lastIndexOf("."))) : S);
    }

    public static String gen(String S) {
        if (S.endsWith(".ngb") || S.endsWith(".ngf")) return cutExtension(S) + ";NEFgroup;No header information available";
        if (S.endsWith(".nmf") || S.endsWith(".bck") || S.endsWith(".nfr")) {
            // a 'W' before the last three characters of the name marks a weathered sample
            String sub = cutExtension(S);
            // "abcW123.nmf" gives "abcW123" and then "abcW", which ends with W. A base name of
            // three characters or fewer has no W before its last three.
            if (sub.length() > 3 && sub.substring(0, sub.length() - 3).endsWith("W"))
                return cutExtension(S) + "; weathered; 0.0 months; N/A Environment; No header information available";
        }
        return cutExtension(S) + ";No header information available";
    } // gen
} // class
