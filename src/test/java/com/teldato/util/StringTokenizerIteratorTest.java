/*
 * Tests that StringTokenizerIterator walks its tokens once, skipping empty ones, and that remove
 * fails.
 */
package com.teldato.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StringTokenizerIteratorTest {
    @Test
    public void forEachWalksTheTokensOnce() {
        // The empty field between the two commas yields no token.
        StringTokenizerIterator tokens=new StringTokenizerIterator("a,b,,c", ",");
        List<String> seen=new ArrayList<String>();
        for (String token: tokens) seen.add(token);
        // The second loop adds nothing, so the tokens can be walked only once.
        for (String token: tokens) seen.add(token);
        assertEquals(Arrays.asList("a", "b", "c"), seen);
    }

    @Test(expected=AssertionError.class)
    public void removeIsUnsupported() {
        // An AssertionError is expected, not UnsupportedOperationException.
        new StringTokenizerIterator("a").remove();
    }
}
