package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** Date and time functions of the generated code. */
public final class WDAPIDate {

    private WDAPIDate() {
    }

    /** Today as YYYYMMDD. */
    public static WDObjet dateDuJour() {
        return new WDChaine(LocalDateTime.now().format(DateTimeFormatter.BASIC_ISO_DATE));
    }

    /** The time as HHMMSSCC (CC: hundredths of a second). */
    public static WDObjet maintenant() {
        LocalDateTime t = LocalDateTime.now();
        return new WDChaine(String.format("%02d%02d%02d%02d", t.getHour(), t.getMinute(), t.getSecond(), t.getNano() / 10_000_000));
    }
}
