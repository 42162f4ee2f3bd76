package com.bratenor.nsc1;

import android.content.Context;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * The app under test (robolectric.properties): NSCApp on one external storage folder for the whole
 * run, because the app keeps its storage folders in static fields (FileUtil) while Robolectric gives
 * each test a folder of its own. The folder is emptied for each test, as a new phone's would be, and
 * removed when the run ends.
 */
public class TestApp extends NSCApp {
    private static Path storage;

    @Override
    protected void attachBaseContext(Context base) {
        try {
            if (storage == null) {
                // not in the system's temporary folder: the app takes a path holding "tmp" for a new photo
                storage = Files.createTempDirectory(Paths.get(System.getProperty("user.home")), "nsc-storage");
                Runtime.getRuntime().addShutdownHook(new Thread(() -> empty(true)));
            } else {
                empty(false);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
        super.attachBaseContext(base);
    }

    /** Deletes what the storage folder holds, and the folder too when it goes. */
    private static void empty(boolean folderToo) {
        try (Stream<Path> files = Files.walk(storage)) {
            files.sorted(Comparator.reverseOrder()).filter(p -> folderToo || !p.equals(storage)).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
