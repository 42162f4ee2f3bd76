/*
 * Checks that tapping a photo tile's delete control in AdditionGridAdapter removes the entry at
 * that tile's position from the static Bimp.tempSelectBitmap list. It must do so even when another
 * entry has an equal path.
 */
package com.bratenor.nsc1.adapter.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.FrameLayout;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.bin.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoGridAdapterTest {

    /**
     * Builds an ImageItem with only its id and path set; the paths name no existing file.
     */
    private ImageItem item(String id, String path) {
        ImageItem item = new ImageItem();
        item.imageId = id;
        item.imagePath = path;
        return item;
    }

    @Test
    public void deleteTakesOutThePhotoAtItsOwnPlace() {
        // The first and the third photo share a path, so only their place tells them apart.
        ImageItem a = item("a", "/no/such/a.bit");
        ImageItem b = item("b", "/no/such/b.bit");
        ImageItem c = item("c", "/no/such/a.bit");
        // Bimp.tempSelectBitmap is static and outlives this test, so it is cleared before filling
        // and again at the end, so that other tests never see these three items.
        Bimp.tempSelectBitmap.clear();
        Bimp.tempSelectBitmap.add(a);
        Bimp.tempSelectBitmap.add(b);
        Bimp.tempSelectBitmap.add(c);
        AdditionGridAdapter adapter = new AdditionGridAdapter(RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // getView(2, ...) builds the tile of c, the third photo. Its delete must take out index 2
        // and leave a and b, although a has the same path as c.
        adapter.getView(2, null, parent).findViewById(R.id.delete).performClick();

        assertEquals(2, Bimp.tempSelectBitmap.size());
        assertSame(a, Bimp.tempSelectBitmap.get(0));
        assertSame(b, Bimp.tempSelectBitmap.get(1));
        // The add tile follows the photos.
        assertEquals(3, adapter.getCount());
        Bimp.tempSelectBitmap.clear();
    }
}
