package fr.pcsoft.wdjava.core.context;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.dialogue.DialogManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The context of the generated code's processes. Each process (initialisation, a window's opening and closing, a
 * click, a menu choice) runs on one worker thread, one at a time; WDContexte knows the control and the
 * window of the running process, counts the processes and tells when they have settled.
 */
public final class WDContexte {

    /** Thrown by the functions that end the running process (ferme, utilise, finProgramme, repriseSaisie). */
    public static final class ArretTraitement extends Error {
        ArretTraitement() {
            super(null, null, false, false);
        }
    }

    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "Traitements");
        t.setDaemon(true);
        return t;
    });
    private static final AtomicInteger enCours = new AtomicInteger();
    private static volatile Thread threadWorker;
    private static volatile boolean attenteUtilisateur;
    private static volatile Throwable derniereErreur;
    private static WDObjet moiMeme;
    private static WDFenetre maFenetre;

    private WDContexte() {
    }

    /** The control (or window, or menu option) whose process runs. */
    public static WDObjet getMoiMeme() {
        return moiMeme;
    }

    /** The window of the running process. */
    public static WDFenetre getMaFenetre() {
        return maFenetre;
    }

    /** Queues a process; called from the worker itself, it runs at once inside the running process. */
    public static void executer(WDFenetre fenetre, WDObjet objet, Runnable code) {
        if (Thread.currentThread() == threadWorker) {
            WDObjet ancienObjet = moiMeme;
            WDFenetre ancienneFenetre = maFenetre;
            moiMeme = objet;
            maFenetre = fenetre;
            try {
                code.run();
            } finally {
                moiMeme = ancienObjet;
                maFenetre = ancienneFenetre;
            }
            return;
        }
        enCours.incrementAndGet();
        worker.execute(() -> {
            threadWorker = Thread.currentThread();
            moiMeme = objet;
            maFenetre = fenetre;
            try {
                code.run();
            } catch (ArretTraitement fin) {
                // The process was ended on purpose.
            } catch (Throwable e) {
                derniereErreur = e;
                try {
                    DialogManager.getInstance().afficherErreur(e.getMessage() != null ? e.getMessage() : e.toString());
                } catch (Throwable ignoree) {
                    // The error is kept for the runner even when it cannot be shown.
                }
            } finally {
                moiMeme = null;
                maFenetre = null;
                enCours.decrementAndGet();
            }
        });
    }

    /** Ends the running process: the code after the call does not run. */
    public static ArretTraitement arreterTraitement() {
        throw new ArretTraitement();
    }

    /** True while the running process waits for the user's answer in a modal box. */
    public static void setAttenteUtilisateur(boolean attente) {
        attenteUtilisateur = attente;
    }

    /** No process runs, or the running one waits for the user. */
    public static boolean isStable() {
        return enCours.get() == 0 || attenteUtilisateur;
    }

    /** The last error that escaped a process, and forgets it. */
    public static Throwable prendreDerniereErreur() {
        Throwable e = derniereErreur;
        derniereErreur = null;
        return e;
    }
}
