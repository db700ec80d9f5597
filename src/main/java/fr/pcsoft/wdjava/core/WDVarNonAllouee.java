package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.exception.WDException;

/**
 * Placeholder of a variable that is not allocated yet: any use of it is a runtime error.
 */
public final class WDVarNonAllouee extends WDObjet {

    public static final WDObjet ref = new WDVarNonAllouee();

    private WDVarNonAllouee() {
    }

    private static WDException erreur() {
        return new WDException("Variable non allouée : elle est utilisée avant sa déclaration.");
    }

    @Override
    public String getString() {
        throw erreur();
    }

    @Override
    public int getInt() {
        throw erreur();
    }

    @Override
    public boolean getBoolean() {
        throw erreur();
    }

    @Override
    public void setValeur(WDObjet valeur) {
        throw erreur();
    }
}
