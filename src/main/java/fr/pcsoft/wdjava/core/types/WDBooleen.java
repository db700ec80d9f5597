package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/** A boolean variable: a value assigned to it is converted to its boolean; as a string it is "1" or "0". */
public class WDBooleen extends WDObjet {

    private boolean valeur;

    public WDBooleen() {
    }

    public WDBooleen(boolean valeur) {
        this.valeur = valeur;
    }

    @Override
    public String getString() {
        return valeur ? "1" : "0";
    }

    @Override
    public int getInt() {
        return valeur ? 1 : 0;
    }

    @Override
    public boolean getBoolean() {
        return valeur;
    }

    @Override
    public void setValeur(WDObjet valeur) {
        this.valeur = valeur.getBoolean();
    }

    @Override
    public void setValeur(boolean valeur) {
        this.valeur = valeur;
    }

    @Override
    protected boolean isNumerique() {
        return true;
    }
}
