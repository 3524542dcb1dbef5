/*
 * Builds XMLEncoder instances that write File objects by their path, and offers a shared listener
 * that silently drops any exception reported to it.
 */
package com.teldato.util;

import java.beans.DefaultPersistenceDelegate;
import java.beans.ExceptionListener;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.OutputStream;

public class PersistenceDelagates{
    public static final ExceptionListener IGNORE=new IgnoreExceptions();
    static public class IgnoreExceptions implements ExceptionListener{
        public void exceptionThrown(Exception e){}
    }
    static public XMLEncoder makeEncoder(OutputStream out) {
        XMLEncoder x=new XMLEncoder(out);
        addDelagates(x);
        return x;
    }
    static public void addDelagates(XMLEncoder out){
        // File has no no-argument constructor, so each File is written as a constructor call
        // taking its path property.
        out.setPersistenceDelegate(File.class, new DefaultPersistenceDelegate(new String[]{"path"}));
    }
}
