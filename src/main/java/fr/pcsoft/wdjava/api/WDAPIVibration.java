package fr.pcsoft.wdjava.api;

import android.content.Context;
import android.os.Vibrator;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;

/** Vibration function of the generated code. */
public final class WDAPIVibration {

    private WDAPIVibration() {
    }

    /** Vibrates for the given number of milliseconds. */
    public static void vibrationDeclenche(WDObjet duree) {
        Vibrator vibreur = (Vibrator) WDAppManager.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibreur != null) {
            vibreur.vibrate(duree.getInt());
        }
    }
}
