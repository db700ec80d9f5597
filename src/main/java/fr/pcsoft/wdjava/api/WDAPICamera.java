package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.media.CameraController;

/** Camera functions of the generated code. */
public final class WDAPICamera {

    private WDAPICamera() {
    }

    /** Starts the device's camera app (2: a photo) and gives the path of what it took, empty when nothing. */
    public static WDObjet videoLanceAppli(int type) {
        return new WDChaine(CameraController.getInstance().capturePicture(type));
    }
}
