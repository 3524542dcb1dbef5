package com.teldato.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * IO stream utility methods.
 * 
 */
public class StreamUtils {
	
    /**
     * Given an input stream and an output steam copy from one to the other, until
     * the input stream has no more data.
     * 
     * @param in					the input stream
     * @param out					the output stream
     * @param bufferSize			the size of the buffer to use. This will be the max
     * 								amount of data copied in each loop cycle.
     * @throws IOException			thow IO exception, if IO issue
     */
	public static void paste(InputStream in, OutputStream out, int bufferSize)
	throws IOException {
        byte b[]=new byte[bufferSize];
        int len=0;
        // The loop stops when read returns -1 at end of stream, or 0, which happens with a zero
        // bufferSize.
        while ((len=in.read(b))>0)
            out.write(b,0,len);
	}

    /**
	 * 
     * Given an input stream and an output steam copy from one to the other, until
     * the input stream has no more data or the given number of bytes was copied.
     * 
     * @param requires			bytes >= 0L
     * @param requires			bufferSize > 0
	 *
     * @param in				the input stream
     * @param out				the output stream
     * @param bufferSize		the size of the buffer to use. This will be the max
     * 							amount of data copied in each loop cycle.
     * @param bytes				the max bytes to copy to the output stream
     * @return					the number of requested bytes that were not copied
     * @throws IOException		thow IO exception, if IO issue
     */
	public static long paste(InputStream in, OutputStream out, int bufferSize, long bytes)
	throws IOException {
        assert bytes >= 0L : "bytes=" + bytes +" but must be >= 0";
        assert bufferSize > 0 : "bufferSize=" + bufferSize +" but must be > 0";
        byte b[]=new byte[bufferSize];
        // Example: bytes=10 with bufferSize=4 gives two full-buffer reads, then one read of the
        // remaining 2.
        long chunks=bytes/bufferSize;//how many chunks?
        long i; for (i=0L;i<chunks;i++){ //copy buffer size chunks; if at all
            int len=in.read(b,0,bufferSize); 
            if (len>0){
                out.write(b,0,len); 
                bytes-=len;
            } else i=chunks; //close loop
        }
        // The remainder gets a single read, so a short read leaves bytes above zero.
        if (bytes>0L){//copy the remainder smaller than buffer size
            int len=in.read(b,0,(int)Math.min(bytes,bufferSize));//a short read above can leave more than bufferSize
            if (len>0){
                out.write(b,0,len);
                bytes-=len;
            }
        }
        // This is 0 only when every requested byte was copied.
        return bytes;
	}
}
