package fr.pcsoft.wdjava.core.ressources.messages;

/**
 * The framework's messages. The project ships no message table, so a message is its key; %1 and %2 in
 * it are replaced by the parameters.
 */
public final class Messages {

    private Messages() {
    }

    public static String getMessage(String cle) {
        return cle;
    }

    public static String getErrorMessage(String cle) {
        return getMessage(cle);
    }

    public static String formatMessage(String cle, String parametre1) {
        return getMessage(cle).replace("%1", parametre1);
    }

    public static String formatMessage(String cle, String parametre1, String parametre2) {
        return formatMessage(cle, parametre1).replace("%2", parametre2);
    }
}
