package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The program's activities in the order they were created; the current one is the last still running. */
public final class ActivityTracker {

    private static final List<Activity> activites = new ArrayList<>();

    private ActivityTracker() {
    }

    /** The program starts: the activities of an earlier run are forgotten. */
    public static synchronized void demarrer(Activity lanceur) {
        activites.clear();
        activites.add(lanceur);
    }

    public static synchronized void ajouter(Activity activite) {
        activites.add(activite);
    }

    public static synchronized void retirer(Activity activite) {
        activites.remove(activite);
    }

    public static synchronized Activity getCurrentActivity() {
        for (int i = activites.size() - 1; i >= 0; i--) {
            if (!activites.get(i).isFinishing()) {
                return activites.get(i);
            }
        }
        return activites.isEmpty() ? null : activites.get(activites.size() - 1);
    }
}
