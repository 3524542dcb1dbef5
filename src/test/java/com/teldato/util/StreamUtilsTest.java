/*
 * Tests StreamUtils.paste, which copies an input stream to an output stream through a buffer of
 * the given size, either to the end of the stream or up to a byte count, returning what was left
 * uncopied.
 */
package com.teldato.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class StreamUtilsTest {
    /**
     * 16 bytes.
     */
    private final byte[] data="0123456789abcdef".getBytes();
    private final ByteArrayOutputStream out=new ByteArrayOutputStream();

    @Test
    public void pasteCopiesToTheEndOfTheStream() throws Exception {
        // A buffer of 3 does not divide 16, so there are five full reads and a last read of 1
        // byte.
        StreamUtils.paste(new ByteArrayInputStream(data), out, 3);
        assertArrayEquals(data, out.toByteArray());
    }

    @Test
    public void pasteCopiesAtMostTheBytesAsked() throws Exception {
        // Two full buffers, then a remainder of 2.
        assertEquals(0L, StreamUtils.paste(new ByteArrayInputStream(data), out, 4, 10));
        // Only the first 10 bytes arrive; the return of 0 means nothing of the requested count was
        // left.
        assertArrayEquals(Arrays.copyOf(data, 10), out.toByteArray());
    }

    @Test
    public void pasteReturnsWhatAShortStreamLeftUncopied() throws Exception {
        // 21 bytes are asked for but the stream holds 16, so paste copies all 16 and returns
        // 21-16=5.
        assertEquals(5L, StreamUtils.paste(new ByteArrayInputStream(data), out, 4, 21));
        assertArrayEquals(data, out.toByteArray());
    }
}
