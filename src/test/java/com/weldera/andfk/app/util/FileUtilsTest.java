/*
 * Checks that FileUtils.unzipFile creates parent folders the archive never lists, since its only
 * entry is img/a.txt. Output goes beside the archive, into a folder named after it without ".zip":
 * pack.zip yields pack/img/a.txt.
 */
package com.weldera.andfk.app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void unzipsFilesWhoseFoldersTheArchiveDoesNotList() throws Exception {
        File zip = tmp.newFile("pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("img/a.txt"));
            out.write("hello".getBytes());
        }
        FileUtils.unzipFile(zip);
        assertEquals("hello", new String(Files.readAllBytes(new File(tmp.getRoot(), "pack/img/a.txt").toPath())));
    }
}
