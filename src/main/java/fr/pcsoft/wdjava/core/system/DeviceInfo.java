package fr.pcsoft.wdjava.core.system;

import android.os.Build;

/** What the device is. */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** 1 when a capture's output must be inserted in the MediaStore first (scoped storage, Android 10 and later). */
    public static int getMediaStoreMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? 1 : 0;
    }

    public static boolean isModel(DeviceModel modele) {
        return modele.nomModele.equalsIgnoreCase(Build.MODEL);
    }
}
