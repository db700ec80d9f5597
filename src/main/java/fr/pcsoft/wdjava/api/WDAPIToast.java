package fr.pcsoft.wdjava.api;

import android.widget.Toast;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.thread.MainThread;

/** Toast function of the generated code. */
public final class WDAPIToast {

    private WDAPIToast() {
    }

    /** Shows the message in a toast; duration 1 is the long one. */
    public static void toastAffiche(String message, int duree, int position, int alignement) {
        MainThread.executer(() -> Toast.makeText(WDAppManager.getContext(), message, duree == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }
}
