package fr.pcsoft.wdjava.ui.dialogue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDContexte;
import fr.pcsoft.wdjava.thread.MainThread;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;

import java.util.concurrent.CompletableFuture;

/**
 * The modal box: a message with up to three buttons, shown on the main thread while the process waits
 * for the button pressed (first button: positive, second: negative, third: neutral).
 */
public final class DialogManager {

    private static final DialogManager instance = new DialogManager();
    private static final int[] TYPES_BOUTON = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return instance;
    }

    /** Shows the box and gives the value of the button pressed. */
    public int showDialog(String message, String image, String[] boutons, int[] valeurs, int boutonDefaut, int boutonAnnulation, int icone, String titre, int mode) {
        return afficher(message, titre, boutons, valeurs, null);
    }

    /** The same box with an input field, whose text goes back to the variable. */
    public int showSaisie(String message, String[] boutons, int[] valeurs, String titre, WDObjet saisie) {
        return afficher(message, titre, boutons, valeurs, saisie);
    }

    /** One-button box for a message or an error. */
    public void afficherMessage(String message) {
        afficher(message, "", new String[]{"OK"}, new int[]{1}, null);
    }

    public void afficherErreur(String message) {
        afficher(message, "Error", new String[]{"OK"}, new int[]{1}, null);
    }

    private int afficher(String message, String titre, String[] boutons, int[] valeurs, WDObjet saisie) {
        CompletableFuture<Integer> reponse = new CompletableFuture<>();
        MainThread.executer(() -> {
            Activity activite = ActivityTracker.getCurrentActivity();
            AlertDialog.Builder boite = new AlertDialog.Builder(activite).setMessage(message).setCancelable(false);
            if (titre != null && !titre.isEmpty()) {
                boite.setTitle(titre);
            }
            EditText champ = saisie == null ? null : new EditText(activite);
            if (champ != null) {
                champ.setText(saisie.getString());
                boite.setView(champ);
            }
            for (int i = 0; i < Math.min(3, boutons.length); i++) {
                final int valeur = i < valeurs.length ? valeurs[i] : i + 1;
                DialogInterface.OnClickListener clic = (dialog, which) -> {
                    if (champ != null) {
                        saisie.setValeur(champ.getText().toString());
                    }
                    WDContexte.setAttenteUtilisateur(false);
                    reponse.complete(valeur);
                };
                if (i == 0) {
                    boite.setPositiveButton(boutons[i], clic);
                } else if (i == 1) {
                    boite.setNegativeButton(boutons[i], clic);
                } else {
                    boite.setNeutralButton(boutons[i], clic);
                }
            }
            boite.show();
            WDContexte.setAttenteUtilisateur(true);
        });
        return reponse.join();
    }

    /** The Android button type of the n-th button (from 0), for whoever answers the box. */
    public static int getTypeBouton(int rang) {
        return TYPES_BOUTON[rang];
    }
}
