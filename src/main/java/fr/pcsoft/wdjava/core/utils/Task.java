package fr.pcsoft.wdjava.core.utils;

/** A task run and waited for: its result, or the error it ended with. */
public interface Task {

    void run(int mode, String nom, int delai) throws Exception;

    Object getResult();
}
