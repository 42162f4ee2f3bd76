package com.bratenor.nsc1.ui.activity.home;

import com.bratenor.nsc1.bin.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer of the pictures of a form: "image_urls" is an ArrayList of ImageItem, shown
 * from "image_index" by their imagePath.
 */
public class PangZhanPicture extends PhotoActivity {

    @Override
    protected List<String> getImagePaths() {
        List<ImageItem> items = (List<ImageItem>) getIntent().getSerializableExtra(EXTRA_IMAGE_URLS);
        List<String> paths = new ArrayList<String>();
        if (items != null) {
            for (ImageItem item : items) {
                paths.add(item.imagePath);
            }
        }
        return paths;
    }
}
