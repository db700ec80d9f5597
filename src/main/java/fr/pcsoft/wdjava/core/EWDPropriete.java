package fr.pcsoft.wdjava.core;

/** Properties of the runtime's types that the media package reads. */
public enum EWDPropriete {
    PROP_TYPECODEBARRES,
    PROP_TYPECONTENU,
    PROP_VALEURBRUTE
}
