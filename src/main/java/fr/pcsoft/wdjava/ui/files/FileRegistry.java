package fr.pcsoft.wdjava.ui.files;

import android.media.MediaScannerConnection;

import fr.pcsoft.wdjava.core.application.WDAppManager;

/** Registers the files that the app creates with the device's media store. */
public final class FileRegistry {

    private static final FileRegistry instance = new FileRegistry();

    private FileRegistry() {
    }

    public static FileRegistry getInstance() {
        return instance;
    }

    public void addFile(String chemin, int type, int options) {
        MediaScannerConnection.scanFile(WDAppManager.getContext(), new String[]{chemin}, null, null);
    }
}
