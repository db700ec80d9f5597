package fr.pcsoft.wdjava.core.application;

import android.app.Activity;
import android.os.Bundle;

import fr.pcsoft.wdjava.api.WDAPICapteur;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.core.context.WDContexte;
import fr.pcsoft.wdjava.thread.MainThread;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * The launcher activity: the program's start. Its init (the project's initialisation) and then its run
 * (which opens the first window) run as one process.
 */
public abstract class WDAbstractLanceur extends Activity {

    public abstract void init();

    public abstract void run();

    @Override
    protected void onCreate(Bundle etat) {
        super.onCreate(etat);
        // A new run starts with no window and no activity of an earlier run.
        WDFenetre.terminerToutes();
        WDAPIHF.fermerBases();
        ActivityTracker.demarrer(this);
        WDAppManager.setContext(this);
        WDAPICapteur.demarrer(this);
        WDContexte.executer(null, null, () -> {
            try {
                init();
                run();
            } finally {
                MainThread.executer(() -> finish());
            }
        });
    }

    @Override
    protected void onDestroy() {
        ActivityTracker.retirer(this);
        super.onDestroy();
    }
}
