package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.ui.dialogue.DialogManager;

/** Dialog functions: modal boxes that the process waits for. */
public final class WDAPIDialogue {

    private WDAPIDialogue() {
    }

    public static void info(String message) {
        DialogManager.getInstance().afficherMessage(message);
    }

    public static void erreur(String message) {
        DialogManager.getInstance().afficherErreur(message);
    }

    /** The project's dialog n; gives the value of the button pressed. */
    public static WDObjet dialogue(int numero) {
        return WDProjet.getInstance().afficherDialogue(numero);
    }

    public static WDObjet dialogue(String message, String[] boutons, int[] valeurs, int boutonDefaut, int boutonAnnulation, int icone, String titre, int mode, String... parametres) {
        return new WDEntier(DialogManager.getInstance().showDialog(message, null, boutons, valeurs, boutonDefaut, boutonAnnulation, icone, titre, mode));
    }

    /** The same box with an input field, whose text goes back to the given variable. */
    public static WDObjet saisie(String message, String[] boutons, int[] valeurs, int boutonDefaut, int boutonAnnulation, int icone, String titre, int mode, WDObjet saisie, String... parametres) {
        return new WDEntier(DialogManager.getInstance().showSaisie(message, boutons, valeurs, titre, saisie));
    }
}
