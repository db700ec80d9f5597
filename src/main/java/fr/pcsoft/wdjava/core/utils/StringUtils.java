package fr.pcsoft.wdjava.core.utils;

/** String helpers for camera parameter lists. */
public final class StringUtils {

    private StringUtils() {
    }

    /** The comma-separated entries of a camera parameter list. */
    public static String[] split(String liste) {
        return liste == null || liste.isEmpty() ? new String[0] : liste.split(",");
    }

    /** Replaces every occurrence; an empty search string replaces nothing. */
    public static String replace(String texte, String recherche, String remplacement) {
        return texte == null || recherche.isEmpty() ? texte : texte.replace(recherche, remplacement);
    }
}
