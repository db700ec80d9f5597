package fr.pcsoft.wdjava.core.exception;

/** A runtime error: it ends the running process and its message is shown to the user. */
public class WDException extends RuntimeException {

    public WDException(String message) {
        super(message);
    }

    /** A message for the user, followed by the technical detail of its cause. */
    public WDException(String message, String detail) {
        super(detail == null || detail.isEmpty() ? message : message + "\n" + detail);
    }
}
