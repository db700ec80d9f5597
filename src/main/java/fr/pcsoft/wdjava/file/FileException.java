package fr.pcsoft.wdjava.file;

/** A file operation that failed. */
public class FileException extends Exception {

    public FileException(String message, Throwable cause) {
        super(message, cause);
    }
}
