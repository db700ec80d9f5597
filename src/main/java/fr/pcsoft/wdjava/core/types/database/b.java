package fr.pcsoft.wdjava.core.types.database;

import fr.pcsoft.wdjava.core.WDObjet;

/** An item of a data file: read as a value, it gives the current record's value; assigned, it changes it. */
public class b extends WDObjet {

    final WDFichierHF fichier;
    final String nom;
    final boolean automatique;
    String valeur = "";

    b(WDFichierHF fichier, String nom, boolean automatique) {
        this.fichier = fichier;
        this.nom = nom;
        this.automatique = automatique;
    }

    @Override
    public String getString() {
        return valeur;
    }

    @Override
    public void setValeur(WDObjet valeur) {
        this.valeur = valeur.getString();
    }

    public String getNom() {
        return nom;
    }

    public WDFichierHF getFichier() {
        return fichier;
    }
}
