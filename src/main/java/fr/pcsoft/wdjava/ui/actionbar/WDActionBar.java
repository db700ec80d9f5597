package fr.pcsoft.wdjava.ui.actionbar;

import fr.pcsoft.wdjava.ui.champs.mb;

/** A window's action bar: it shows the window's title, and its left button closes the window. */
public class WDActionBar extends mb {

    private boolean boutonGauche;

    public void setParamBoutonGauche(boolean visible, int type, String image, String libelle) {
        this.boutonGauche = visible;
    }

    public boolean isBoutonGauche() {
        return boutonGauche;
    }

    public void setParamBoutonDroit(boolean visible, int type, String image, String libelle) {
    }

    public void setStyleActionBar(int couleurFond, int couleurTexte, boolean ombre) {
    }

    public void setImageFond(String image) {
    }
}
