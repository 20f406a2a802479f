class SQL_DB_Comparator {

    public static void compare(SQL_PasteGUI p,SQLConnector q,String table1,String path) {
        table1 = file.word(1,table1);
        String[][] list = SQLConnector.query(q,"select name from "+table1+";");
        for (int i=0;i<list[0].length;i++) System.out.println(list[0][i]);
    }

}
