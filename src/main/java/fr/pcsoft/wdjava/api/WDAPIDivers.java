package fr.pcsoft.wdjava.api;

import android.view.View;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDContexte;
import fr.pcsoft.wdjava.thread.MainThread;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.mb;

/** Miscellaneous functions of the generated code. */
public final class WDAPIDivers {

    private WDAPIDivers() {
    }

    /** Shows or hides the busy indicator of the current window. */
    public static void sablier(boolean actif) {
        WDFenetre fenetre = WDContexte.getMaFenetre();
        if (fenetre != null) {
            fenetre.setSablier(actif);
        }
    }

    /** Gives the focus to the control and ends the running process. */
    public static void repriseSaisie(WDObjet champ) {
        View vue = champ instanceof mb ? ((mb) champ).getVue() : null;
        if (vue != null) {
            MainThread.executer(() -> vue.requestFocusFromTouch());
        }
        throw WDContexte.arreterTraitement();
    }
}
