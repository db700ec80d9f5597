package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/** A string variable: any value assigned to it is kept as its text. */
public class WDChaine extends WDObjet {

    private String valeur;

    public WDChaine() {
        this("");
    }

    public WDChaine(String valeur) {
        this.valeur = valeur == null ? "" : valeur;
    }

    @Override
    public String getString() {
        return valeur;
    }

    @Override
    public void setValeur(WDObjet valeur) {
        this.valeur = valeur.getString();
    }

    @Override
    public void setValeur(String valeur) {
        this.valeur = valeur;
    }

    @Override
    public WDObjet opPlus(String suite) {
        WDChaine resultat = creerChaine();
        resultat.valeur = valeur + suite;
        return resultat;
    }

    /** A new empty string of this variable's own kind. */
    protected WDChaine creerChaine() {
        return new WDChaine();
    }
}
