package fr.pcsoft.wdjava.core.application;

/** Platform metrics that the project describes for its reference screen. */
public enum EWDInfoPlateforme {
    DPI_ECRAN,
    HAUTEUR_ACTION_BAR,
    HAUTEUR_BARRE_BAS,
    HAUTEUR_BARRE_SYSTEME,
    HAUTEUR_BARRE_TITRE,
    HAUTEUR_ECRAN,
    LARGEUR_ECRAN
}
