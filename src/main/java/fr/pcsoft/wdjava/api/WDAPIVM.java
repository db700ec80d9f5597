package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.context.WDContexte;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/** Runtime functions: the last error's message, the end of the program, the test mode. */
public final class WDAPIVM {

    private static volatile String derniereErreur = "";

    private WDAPIVM() {
    }

    /** Keeps the message of a failure that a function reported by its answer. */
    static void setErreur(String message) {
        derniereErreur = message;
    }

    /** The message of the last failure. */
    public static WDObjet erreurInfo(int information) {
        return new WDChaine(derniereErreur);
    }

    /** Closes every window, ends the program and the running process. */
    public static void finProgramme() {
        WDFenetre.terminerToutes();
        WDProjet.getInstance().terminer();
        WDAPIHF.fermerBases();
        throw WDContexte.arreterTraitement();
    }

    /** The app as shipped does not run in test mode. */
    public static WDObjet enModeTest() {
        return new WDBooleen(false);
    }
}
