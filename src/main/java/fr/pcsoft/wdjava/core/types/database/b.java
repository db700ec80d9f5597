package fr.pcsoft.wdjava.core.types.database;

import fr.pcsoft.wdjava.core.types.WDChaine;

/** An item of a data file: read as a value, it gives the current record's value; assigned, it changes it. */
public class b extends WDChaine {

    final String nom;
    final boolean automatique;

    b(String nom, boolean automatique) {
        this.nom = nom;
        this.automatique = automatique;
    }

    public String getNom() {
        return nom;
    }
}
