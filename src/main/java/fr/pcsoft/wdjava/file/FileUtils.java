package fr.pcsoft.wdjava.file;

import fr.pcsoft.wdjava.core.application.WDAppManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** File helpers of the media package. */
public final class FileUtils {

    private FileUtils() {
    }

    /** The file of the path; with creer, its folder is created when missing. */
    public static File getFile(String chemin, boolean creer) {
        File fichier = new File(chemin);
        if (creer && fichier.getParentFile() != null) {
            fichier.getParentFile().mkdirs();
        }
        return fichier;
    }

    /** A new empty file in the app's cache folder. */
    public static File createTempFile(String prefixe, String suffixe) throws IOException {
        return File.createTempFile((prefixe + "tmp").substring(0, Math.max(3, prefixe.length())), suffixe, WDAppManager.getContext().getCacheDir());
    }

    public static void copyFile(String source, String destination) throws FileException {
        try {
            Files.copy(new File(source).toPath(), new File(destination).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new FileException("Impossible de copier " + source + " vers " + destination, e);
        }
    }
}
