package fr.pcsoft.wdjava.core.task;

/** A task that a runtime function starts and waits for. */
public abstract class WDTask {

    /** Runs the task and waits for its end; throws the error it ended with. */
    public abstract void execute(int mode, String nom, int delai) throws Exception;

    public abstract Object getResult();
}
