package fr.pcsoft.wdjava.core.parcours.hf;

import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.types.database.WDFichierHF;

/** FOR EACH on a data file: every record in key order, each pass with that record as the current one. */
public final class WDParcoursFichier implements IWDParcours {

    private final WDFichierHF fichier;
    private boolean premier = true;
    private boolean fini;

    private WDParcoursFichier(WDFichierHF fichier) {
        this.fichier = fichier;
    }

    public static IWDParcours pourTout(WDFichierHF fichier, Object rubrique, boolean avant) {
        return new WDParcoursFichier(fichier);
    }

    @Override
    public boolean testParcours() {
        if (fini) {
            return false;
        }
        if (premier) {
            fichier.raz();
            premier = false;
        }
        fini = !fichier.lireSuivant();
        return !fini;
    }

    @Override
    public void finParcours() {
        fini = true;
    }
}
