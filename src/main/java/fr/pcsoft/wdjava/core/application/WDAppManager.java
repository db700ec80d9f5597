package fr.pcsoft.wdjava.core.application;

import android.content.Context;

/** The application's context, known from the program's start. */
public final class WDAppManager {

    private static Context context;

    private WDAppManager() {
    }

    public static Context getContext() {
        return context;
    }

    static void setContext(Context c) {
        context = c.getApplicationContext();
    }
}
