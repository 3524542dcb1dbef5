/*
 * Checks that a File property written by the encoder from PersistenceDelagates.makeEncoder is read
 * back equal by a plain XMLDecoder.
 */
package com.teldato.util;

import static org.junit.Assert.assertEquals;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;

public class PersistenceDelagatesTest {
    /**
     * A public static class with a getter, a setter and an implicit public no-argument
     * constructor, so the encoder can treat it as a bean and the decoder can rebuild it.
     */
    public static class Holder {
        private File file;
        public File getFile() { return file; }
        public void setFile(File file) { this.file=file; }
    }

    @Test
    public void fileSurvivesTheEncoder() {
        Holder holder=new Holder();
        holder.setFile(new File("some/dir/name.png"));
        ByteArrayOutputStream out=new ByteArrayOutputStream();
        XMLEncoder encoder=PersistenceDelagates.makeEncoder(out);
        encoder.setExceptionListener(PersistenceDelagates.IGNORE);
        encoder.writeObject(holder);
        // Closing writes out the whole XML document before the bytes are read back.
        encoder.close();
        Holder read=(Holder)new XMLDecoder(new ByteArrayInputStream(out.toByteArray())).readObject();
        // File equality compares paths, so the relative path must come back as written.
        assertEquals(holder.getFile(), read.getFile());
    }
}
