/*
 * Tests that SystemUtils.getThisJar picks a jar entry from the java.class.path property, and
 * restores the property after each test.
 */
package com.teldato.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.After;
import org.junit.Test;

public class SystemUtilsTest {
    /**
     * Captured when each test instance is built, before the test changes the property, so
     * restoreClassPath can put it back.
     */
    private final String classPath=System.getProperty("java.class.path");

    @After
    public void restoreClassPath() {
        System.setProperty("java.class.path", classPath);
    }

    @Test
    public void getThisJarFindsTheFirstJar() {
        System.setProperty("java.class.path", String.join(File.pathSeparator, "classes", "lib/a.jar", "b.jar"));
        // The first entry ending in .jar is returned as it stands, with its folder, and the later
        // b.jar is ignored.
        assertEquals("lib/a.jar", SystemUtils.getThisJar());
        System.setProperty("java.class.path", String.join(File.pathSeparator, "classes", "a.JAR"));
        // The match is case-sensitive, so a.JAR does not count and the result is null.
        assertNull(SystemUtils.getThisJar());
    }
}
