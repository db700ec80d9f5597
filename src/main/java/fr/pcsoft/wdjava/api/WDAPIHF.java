package fr.pcsoft.wdjava.api;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.exception.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.database.WDFichierHF;
import fr.pcsoft.wdjava.core.types.database.b;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Data-file functions. The files are those that the project's analysis (a raw resource of the
 * analysis's name) describes; their records live in an SQLite database in the app's private storage.
 */
public final class WDAPIHF {

    private static SQLiteDatabase base;
    private static Map<String, WDFichierHF> fichiers;
    private static String derniereErreur = "";

    private WDAPIHF() {
    }

    /** Reads the analysis and opens its database, once per run. */
    private static synchronized Map<String, WDFichierHF> getFichiers() {
        if (fichiers != null) {
            return fichiers;
        }
        Context context = WDAppManager.getContext();
        String analyse = WDProjet.getInstance().getNomAnalyse();
        int id = context.getResources().getIdentifier(analyse, "raw", context.getPackageName());
        if (id == 0) {
            throw new WDException("L'analyse " + analyse + " est introuvable.");
        }
        File chemin = context.getDatabasePath(analyse + ".db");
        chemin.getParentFile().mkdirs();
        base = SQLiteDatabase.openOrCreateDatabase(chemin, null);
        Map<String, WDFichierHF> lus = new LinkedHashMap<>();
        try (BufferedReader lecteur = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(id), StandardCharsets.UTF_8))) {
            WDFichierHF fichier = null;
            for (String ligne; (ligne = lecteur.readLine()) != null; ) {
                String[] mots = ligne.trim().split("\\s+");
                if (mots[0].equals("file")) {
                    fichier = new WDFichierHF(mots[1], base);
                    lus.put(WDFichierHF.normaliser(mots[1]), fichier);
                } else if (mots[0].equals("item") && fichier != null) {
                    fichier.ajouterRubrique(mots[1], mots[2].equals("auto"));
                }
            }
        } catch (IOException e) {
            throw new WDException("L'analyse " + analyse + " est illisible.", e.getMessage());
        }
        fichiers = lus;
        return fichiers;
    }

    /** Closes the database; the next use reads the analysis and opens it again. */
    public static synchronized void fermerBases() {
        if (base != null) {
            base.close();
        }
        base = null;
        fichiers = null;
    }

    public static WDFichierHF getFichierSansCasseNiAccent(String nom) {
        WDFichierHF fichier = getFichiers().get(WDFichierHF.normaliser(nom));
        if (fichier == null) {
            throw new WDException("Le fichier " + nom + " n'existe pas dans l'analyse.");
        }
        return fichier;
    }

    /** An item found by its name in any file of the analysis. */
    public static b getRubriqueSansCasseNiAccent(String nom) {
        WDException erreur = null;
        for (WDFichierHF fichier : getFichiers().values()) {
            try {
                return fichier.getRubriqueSansCasseNiAccent(nom);
            } catch (WDException e) {
                erreur = e;
            }
        }
        throw erreur != null ? erreur : new WDException("La rubrique " + nom + " n'existe pas dans l'analyse.");
    }

    private static WDObjet resultat(Runnable operation) {
        try {
            operation.run();
            return new WDBooleen(true);
        } catch (SQLException e) {
            derniereErreur = e.getMessage();
            return new WDBooleen(false);
        }
    }

    public static WDObjet hCreationSiInexistant(WDFichierHF fichier) {
        return resultat(fichier::creerSiInexistant);
    }

    public static void hRaz(WDFichierHF fichier) {
        fichier.raz();
    }

    public static WDObjet hAjoute(WDFichierHF fichier) {
        return resultat(fichier::ajouter);
    }

    /** Reads the first record in the item's order; hTrouve tells whether there was one. */
    public static void hLitPremier(WDFichierHF fichier, b ordre) {
        resultat(() -> fichier.lirePremier(ordre, null));
    }

    public static WDObjet hTrouve(WDFichierHF fichier) {
        return new WDBooleen(fichier.isTrouve());
    }

    /** Deletes the current record; false when it could not be deleted. */
    public static WDObjet hSupprime(WDFichierHF fichier) {
        return resultat(() -> {
            if (!fichier.supprimer()) {
                throw new SQLException("Aucun enregistrement courant à supprimer dans le fichier " + fichier.getNom() + ".");
            }
        });
    }

    /** The message of the last data error. */
    public static WDObjet hErreurInfo() {
        return new WDChaine(derniereErreur);
    }
}
