package fr.pcsoft.wdjava.core.parcours;

/** A walk through records: each test reads the next one and says whether there was one. */
public interface IWDParcours {

    boolean testParcours();

    void finParcours();
}
