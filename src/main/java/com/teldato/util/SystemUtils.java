package com.teldato.util;

import java.io.File;

public class SystemUtils {
    
    /** Returns the first .jar entry on the class path, or null if there is none. */
    public static String getThisJar(){
        StringTokenizerIterator st=new StringTokenizerIterator(System.getProperty("java.class.path"),File.pathSeparator,false);
        // The match is case-sensitive. Empty class path entries never appear, because delimiters
        // are not returned.
        for (String path: st) if (path.endsWith(".jar")) return path;
        return null;
    }
}
