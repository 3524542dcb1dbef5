package com.teldato.util;

import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * A simple wrapper class to turn StringTokenizer into an Iterable and Iterator.
 * The remove method is not implemented; it only fails an assertion when
 * assertions are enabled.
 */
public class StringTokenizerIterator 
extends StringTokenizer 
implements Iterator<String>, Iterable<String> {

    public StringTokenizerIterator(String str, String delim, boolean returnDelims) {
        super(str, delim, returnDelims);
    }
    public StringTokenizerIterator(String str, String delim) {
        super(str, delim);
    }
    public StringTokenizerIterator(String str) {
        super(str);
    }

    public boolean hasNext() {
        return hasMoreTokens();
    }
    public String next() {
        // At the end of the input, nextToken throws NoSuchElementException, as Iterator expects.
        return nextToken();
    }
    public void remove() {
    	// With assertions off, this does nothing and the token stays consumed.
    	assert false : "Unsupported Method";
    }
    /**
     * The iterator is the object itself, so a second for-each continues from where the first
     * stopped.
     */
    public Iterator<String> iterator() {
        return this;
    }
}
