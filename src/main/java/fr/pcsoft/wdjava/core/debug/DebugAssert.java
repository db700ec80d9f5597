package fr.pcsoft.wdjava.core.debug;

/** Assertions of the media package; the same log as DebugLog's. */
public final class DebugAssert {

    private DebugAssert() {
    }

    public static void fail(String message) {
        DebugLog.assertFailed(message);
    }
}
