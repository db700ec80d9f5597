package fr.pcsoft.wdjava.core;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** String to number conversions: the leading number of the string, 0 when there is none. */
public final class Conversion {

    private static final Pattern NOMBRE = Pattern.compile("^\\s*[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");

    private Conversion() {
    }

    static boolean isNombre(String s) {
        return s != null && NOMBRE.matcher(s).matches();
    }

    public static double toDouble(String s) {
        if (s == null) {
            return 0;
        }
        Matcher m = NOMBRE.matcher(s);
        return m.find() ? Double.parseDouble(m.group().trim()) : 0;
    }

    public static int toInt(String s) {
        return (int) toDouble(s);
    }
}
