package fr.pcsoft.wdjava.ui.dessin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import fr.pcsoft.wdjava.core.WDObjet;

/** An image: assigning it a file path loads the picture of that file. */
public class WDImage extends WDObjet {

    private String chemin = "";
    private Bitmap bitmap;

    public WDImage() {
    }

    @Override
    public String getString() {
        return chemin;
    }

    @Override
    public void setValeur(WDObjet valeur) {
        chemin = valeur.getString();
        bitmap = chemin.isEmpty() ? null : BitmapFactory.decodeFile(chemin);
    }

    /** The picture, null when the file held none. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
