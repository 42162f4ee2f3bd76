/*
 * Tests BitmapUtils.getThumbnailFile on photos made on the spot: a flat gray JPEG is written,
 * turned into a thumbnail, decoded again, and checked for size and for a light stamp. Native
 * graphics mode makes Robolectric encode and decode real pixels, which both the size checks and
 * the pixel count need.
 */
package com.bratenor.nsc1.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.tencent.map.geolocation.TencentLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

    /**
     * Each call writes to the same photo.jpg under the files directory, so every test starts from
     * its own freshly written photo.
     */
    private File grayPhoto(int width, int height) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        File file = new File(context.getFilesDir(), "photo.jpg");
        FileOutputStream os = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.JPEG, 90, os);
        os.close();
        return file;
    }

    // decodeStream, as decodeFile needs java.io opened to Robolectric.
    private Bitmap decode(File file) throws Exception {
        FileInputStream is = new FileInputStream(file);
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        is.close();
        return bitmap;
    }

    /** Pixels near white in the lower left quarter, where the stamp goes; the photo is all gray. */
    private int stampPixels(Bitmap thumb) {
        int count = 0;
        // For a 666-row thumbnail the rows run from 666*3/4 = 499 to 665, and the columns cover
        // the left half, 500 of 1000, giving 83,500 pixels to check.
        for (int y = thumb.getHeight() * 3 / 4; y < thumb.getHeight(); y++) {
            for (int x = 0; x < thumb.getWidth() / 2; x++) {
                // Only red is read: Color.GRAY has red 0x88 = 136, far below 220, so any pixel
                // counted here has to come from the stamp.
                if (Color.red(thumb.getPixel(x, y)) > 220) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void thumbnailStaysWithinMaxSizeAndKeepsTheStamp() throws Exception {
        File photo = grayPhoto(3000, 2000);
        // The fix supplies just a latitude, a longitude and a time, the values the stamp can draw.
        TencentLocation fix = new TencentLocation() {
            public double getLatitude() {
                return 22.543096;
            }

            public double getLongitude() {
                return 114.057865;
            }

            public long getTime() {
                return 1700000000000L;
            }
        };

        // The longer side is scaled to the 1000 limit: 3000x2000 becomes 1000 by 2000*1000/3000 =
        // 666.67, cut down to 666.
        File thumbFile = BitmapUtils.getThumbnailFile(RuntimeEnvironment.getApplication(), fix, photo.getPath(), 1000).file;

        // The thumbnail goes to a new file and is not written over the source photo.
        assertNotEquals(photo, thumbFile);
        Bitmap thumb = decode(thumbFile);
        assertEquals(1000, thumb.getWidth());
        assertEquals(666, thumb.getHeight());
        assertTrue(stampPixels(thumb) > 100);
    }

    @Test
    public void withoutFixTheTimeIsStillStamped() throws Exception {
        // A portrait photo checks that the limit applies to the longer side: 1200 becomes 1000 and
        // 800 becomes 800*1000/1200 = 666.
        File photo = grayPhoto(800, 1200);

        // A null location must not fail, and the stamp count below shows something is still drawn.
        File thumbFile = BitmapUtils.getThumbnailFile(RuntimeEnvironment.getApplication(), null, photo.getPath(), 1000).file;

        Bitmap thumb = decode(thumbFile);
        assertEquals(666, thumb.getWidth());
        assertEquals(1000, thumb.getHeight());
        assertTrue(stampPixels(thumb) > 100);
    }
}
