package fr.pcsoft.wdjava.core.utils;

import android.os.Environment;

/** Media storage for captures. */
public final class MediaSupport {

    private MediaSupport() {
    }

    /** Makes sure that the pictures folder where captures go exists. */
    public static void prepareCapture() {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
    }
}
