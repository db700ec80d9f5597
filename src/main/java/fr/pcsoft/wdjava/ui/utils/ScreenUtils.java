package fr.pcsoft.wdjava.ui.utils;

import android.app.Activity;

/** The screen's rotation, in degrees. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getRotationDegrees(Activity activite) {
        return activite.getWindowManager().getDefaultDisplay().getRotation() * 90;
    }

    /** The same rotation in degrees, under the name that CameraController uses. */
    public static int getRotation(Activity activite) {
        return getRotationDegrees(activite);
    }
}
