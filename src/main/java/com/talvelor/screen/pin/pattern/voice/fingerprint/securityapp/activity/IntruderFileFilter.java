package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Keeps the picture files (.jpg, .jpeg, .png) when IntruderActivity lists the .MyPhotos folder.
 */
public class IntruderFileFilter implements FileFilter {

    public final IntruderActivity activity;

    public IntruderFileFilter(IntruderActivity intruderActivity) {
        this.activity = intruderActivity;
    }

    @Override
    public boolean accept(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
    }
}
