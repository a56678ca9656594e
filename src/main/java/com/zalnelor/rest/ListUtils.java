package com.zalnelor.rest;

import java.util.List;

public class ListUtils {

    /**
     * For example, ["t:a","x","t:b"] with prefix "t:" gives "a,b". The prefix is passed to
     * replaceAll, so it is read as a regular expression.
     */
    public static String joinWithPrefix(List<String> list, String prefix){
        String res = "";
        for (int i=0; i< list.size(); i++){
            // append only items that starts with prefix
            if (list.get(i).startsWith(prefix)){
                // the first match is appended without ',' in front of it
                if(res.isEmpty()){
                    res += list.get(i);
                }else{
                    res += ","+list.get(i);
                }
            }
        }
        // remove prefix and return
        return res.replaceAll(prefix,"");
    }
}
