package fr.pcsoft.wdjava.core.types.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fr.pcsoft.wdjava.core.exception.WDException;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A data file of the analysis, kept in an SQLite table of the same name, and its current record. Its
 * automatic item is the key: an INTEGER PRIMARY KEY that hAjoute fills.
 */
public class WDFichierHF {

    private final String nom;
    private final List<b> rubriques = new ArrayList<>();
    private final SQLiteDatabase base;
    private boolean trouve;

    public WDFichierHF(String nom, SQLiteDatabase base) {
        this.nom = nom;
        this.base = base;
    }

    /** A name without case or accents, as names are compared. */
    public static String normaliser(String nom) {
        return Normalizer.normalize(nom, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    public String getNom() {
        return nom;
    }

    public void ajouterRubrique(String nomRubrique, boolean automatique) {
        rubriques.add(new b(nomRubrique, automatique));
    }

    public b getRubriqueSansCasseNiAccent(String nomRubrique) {
        for (b rubrique : rubriques) {
            if (normaliser(rubrique.nom).equals(normaliser(nomRubrique))) {
                return rubrique;
            }
        }
        throw new WDException("La rubrique " + nomRubrique + " n'existe pas dans le fichier " + nom + ".");
    }

    private b getCle() {
        for (b rubrique : rubriques) {
            if (rubrique.automatique) {
                return rubrique;
            }
        }
        return rubriques.get(0);
    }

    public boolean isTrouve() {
        return trouve;
    }

    public void creerSiInexistant() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(nom).append(" (");
        for (int i = 0; i < rubriques.size(); i++) {
            b rubrique = rubriques.get(i);
            sql.append(i == 0 ? "" : ", ").append(rubrique.nom).append(rubrique.automatique ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT");
        }
        base.execSQL(sql.append(")").toString());
    }

    /** Empties the current record. */
    public void raz() {
        for (b rubrique : rubriques) {
            rubrique.setValeur("");
        }
    }

    /** Adds the current record as a new record; its key gets the new identifier. */
    public void ajouter() {
        ContentValues valeurs = new ContentValues();
        for (b rubrique : rubriques) {
            if (!rubrique.automatique) {
                valeurs.put(rubrique.nom, rubrique.getString());
            }
        }
        getCle().setValeur(Long.toString(base.insertOrThrow(nom, null, valeurs)));
    }

    /** Reads the first record in the item's order after the given key value (all when null). */
    public boolean lirePremier(b ordre, String apres) {
        trouve = false;
        try (Cursor c = base.query(nom, null, apres == null ? null : ordre.nom + " > ?", apres == null ? null : new String[]{apres}, null, null, ordre.nom + " ASC", "1")) {
            trouve = c.moveToFirst();
            if (trouve) {
                for (b rubrique : rubriques) {
                    String v = c.getString(c.getColumnIndexOrThrow(rubrique.nom));
                    rubrique.setValeur(v == null ? "" : v);
                }
            }
            return trouve;
        }
    }

    /** The next record in key order after the current one; from the first when the current has no key. */
    public boolean lireSuivant() {
        b cle = getCle();
        return lirePremier(cle, cle.getString().isEmpty() ? null : cle.getString());
    }

    /** Deletes the current record. */
    public boolean supprimer() {
        b cle = getCle();
        return base.delete(nom, cle.nom + " = ?", new String[]{cle.getString()}) > 0;
    }
}
