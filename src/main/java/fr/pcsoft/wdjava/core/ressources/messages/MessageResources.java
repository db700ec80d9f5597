package fr.pcsoft.wdjava.core.ressources.messages;

/** The same messages as Messages, under the name that some media classes use. */
public final class MessageResources {

    private MessageResources() {
    }

    public static String getMessage(String cle) {
        return Messages.getMessage(cle);
    }
}
