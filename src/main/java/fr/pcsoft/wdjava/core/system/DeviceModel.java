package fr.pcsoft.wdjava.core.system;

/** Device models that need their own handling, by their Build.MODEL name. */
public enum DeviceModel {
    COOLPIX_S800C("COOLPIX S800c");

    final String nomModele;

    DeviceModel(String nomModele) {
        this.nomModele = nomModele;
    }
}
