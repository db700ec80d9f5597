package fr.pcsoft.wdjava.core.version;

/** Android versions by their API level. */
public enum AndroidVersion {
    FROYO(8),
    GINGERBREAD(9);

    private final int numero;

    AndroidVersion(int numero) {
        this.numero = numero;
    }

    public int getNumero() {
        return numero;
    }
}
