package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDContexte;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/** Window functions. ferme and utilise end the running process. */
public final class WDAPIFenetre {

    private WDAPIFenetre() {
    }

    /** Opens the window above the current one and hands it the parameters. */
    public static void ouvreFille(WDFenetre fenetre, WDObjet... parametres) {
        fenetre.lancer(parametres.length == 0 ? null : parametres);
    }

    /** The title of the next window opened. */
    public static void titreSuivant(String titre) {
        WDFenetre.setTitreSuivant(titre);
    }

    /** Closes the current window (its closing process runs) and ends the running process. */
    public static void ferme() {
        WDFenetre fenetre = WDContexte.getMaFenetre();
        if (fenetre != null) {
            fenetre.fermer();
        }
        throw WDContexte.arreterTraitement();
    }

    /** Opens the window anew after closing every open window, and ends the running process. */
    public static void utilise(WDFenetre fenetre) {
        WDFenetre.terminerToutes();
        fenetre.lancer(null);
        throw WDContexte.arreterTraitement();
    }
}
