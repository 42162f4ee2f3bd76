/*
 * Round-trips bytes through FileUtil and SecretUtil under Robolectric. A photo under PIC_DIR is
 * saved as a .bit file, read back through SecretUtil, copied as an attachment and deleted again,
 * and the weather file is written twice to show that a second write replaces the first.
 */
package com.bratenor.nsc1.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    /**
     * Reads in 100-byte chunks until read returns -1, then closes the stream, so each caller gets
     * the whole content as one array.
     */
    private static byte[] readAll(InputStream is) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[100];
        int n;
        while ((n = is.read(b)) != -1) {
            out.write(b, 0, n);
        }
        is.close();
        return out.toByteArray();
    }

    @Test
    public void photoIsStoredAsBitUnderTmpAndReadsBackThroughSecretUtil() throws Exception {
        byte[] data = new byte[3000];
        for (int i = 0; i < data.length; i++) {
            // The i*7 pattern wraps within a byte and makes every chunk differ, so a lost, doubled
            // or reordered chunk breaks the comparison.
            data[i] = (byte) (i * 7);
        }
        FileUtil.mkFiledirs(FileUtil.PIC_DIR);
        File photo = new File(FileUtil.PIC_DIR, "1.jpg");
        FileOutputStream os = new FileOutputStream(photo);
        os.write(data);
        os.close();

        // The returned name is relative to SAVE_DIR: "tmp/", thirteen digits and ".bit".
        String name = FileUtil.saveFile(photo.getPath(), false, "tmp", true, true, "");
        assertTrue(name, name.matches("tmp/\\d{13}\\.bit"));
        // Saving moves the photo, since the source file is gone afterwards.
        assertFalse(photo.exists());
        File saved = new File(FileUtil.SAVE_DIR, name);
        // Whatever form the .bit file is stored in, SecretUtil has to give back exactly the
        // original bytes.
        assertArrayEquals(data, readAll(SecretUtil.getImgInputStream(saved.getPath())));

        // an attachment is a copy of the .bit file under FILE_DIR_PATH, read back the same way
        File attachment = new File(FileUtil.FILE_DIR_PATH + "id1.bit");
        FileUtil.copyFile(saved, attachment);
        // A plain byte copy still reads back, so the stored form does not depend on the file's
        // name or folder.
        assertArrayEquals(data, readAll(SecretUtil.getImgInputStream(attachment.getPath())));
        FileUtil.deleteFile(attachment.getPath());
        assertFalse(attachment.exists());
    }

    @Test
    public void writingTheWeatherFileReplacesIt() throws Exception {
        FileUtil.writeTxtToFile("[\"旧\"]", FileUtil.SAVE_DIR + "/", "weather.json");
        FileUtil.writeTxtToFile("[\"晴\"]", FileUtil.SAVE_DIR + "/", "weather.json");
        // WEATHER_PATH must name the same file as SAVE_DIR + "/weather.json", and only the second
        // text is left in it.
        assertEquals("[\"晴\"]", new String(readAll(new java.io.FileInputStream(FileUtil.WEATHER_PATH)), "UTF-8"));
    }
}
