package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier;

/** String functions of the generated code. */
public final class WDAPIChaine {

    private WDAPIChaine() {
    }

    /** The n-th piece (from 1) between separators; empty past the last piece. */
    public static WDObjet extraitChaine(WDObjet chaine, int rang, WDChaineU separateur) {
        String s = chaine.getString();
        String sep = separateur.getString();
        int debut = 0;
        for (int i = 1; i < rang; i++) {
            int pos = sep.isEmpty() ? -1 : s.indexOf(sep, debut);
            if (pos < 0) {
                return new WDChaineU("");
            }
            debut = pos + sep.length();
        }
        int fin = sep.isEmpty() ? -1 : s.indexOf(sep, debut);
        return new WDChaineU(rang < 1 ? "" : s.substring(debut, fin < 0 ? s.length() : fin));
    }

    public static WDObjet taille(WDObjet chaine) {
        return new WDEntier(chaine.getString().length());
    }

    /** The first n characters: the whole string when n is past its length, empty when n is 0 or less. */
    public static WDObjet gauche(WDObjet chaine, int n) {
        String s = chaine.getString();
        return new WDChaineU(s.substring(0, Math.max(0, Math.min(n, s.length()))));
    }

    /** The last n characters, by the same rules as gauche. */
    public static WDObjet droite(WDObjet chaine, int n) {
        String s = chaine.getString();
        return new WDChaineU(s.substring(s.length() - Math.max(0, Math.min(n, s.length()))));
    }

    public static WDObjet remplace(WDObjet chaine, WDChaineU recherche, WDChaineU remplacement) {
        String s = chaine.getString();
        return new WDChaineU(recherche.getString().isEmpty() ? s : s.replace(recherche.getString(), remplacement.getString()));
    }

    /** Replaces %1, %2… by the parameters; a marker with no parameter stays as it is. */
    public static WDObjet chaineConstruit(WDChaineU format, String... parametres) {
        String s = format.getString();
        StringBuilder resultat = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            int fin = i + 1;
            while (fin < s.length() && Character.isDigit(s.charAt(fin))) {
                fin++;
            }
            int rang = s.charAt(i) == '%' && fin > i + 1 ? Integer.parseInt(s.substring(i + 1, fin)) : 0;
            if (rang >= 1 && rang <= parametres.length) {
                resultat.append(parametres[rang - 1]);
                i = fin - 1;
            } else {
                resultat.append(s.charAt(i));
            }
        }
        return new WDChaineU(resultat.toString());
    }
}
