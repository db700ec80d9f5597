package fr.pcsoft.wdjava.core.application;

import fr.pcsoft.wdjava.core.WDObjet;

/** Window and procedure parameters. */
public final class WDParametre {

    private WDParametre() {
    }

    /** The parameter handed to a window becomes the window's variable as it is (passed by reference). */
    public static WDObjet traiterParametre(WDObjet parametre, int rang, boolean local, int mode) {
        return parametre;
    }
}
