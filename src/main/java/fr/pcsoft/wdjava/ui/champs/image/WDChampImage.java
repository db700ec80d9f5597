package fr.pcsoft.wdjava.ui.champs.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.context.WDContexte;
import fr.pcsoft.wdjava.ui.champs.mb;

/** An image control: it shows the drawable mapped to its image file, and reacts to a click once its listener is on. */
public class WDChampImage extends mb {

    private int modeAffichage;
    private boolean ecouteClic;

    public void setTransparence(int transparence) {
    }

    /** The first parameter is the display mode: 3 stretches the image over the control, others keep its proportions. */
    public void setParamImage(int mode, int position, boolean hauteQualite, int zoom) {
        this.modeAffichage = mode;
    }

    public void setSymetrie(int symetrie) {
    }

    public void setZoneClicage(boolean zone) {
    }

    public void setPCodeMultitouch(boolean multitouch) {
    }

    public void setChargementEnTacheDeFond(boolean tacheDeFond) {
    }

    public void setOrientationExif(boolean exif) {
    }

    public void setParamAnimation(boolean anime, int duree, boolean boucle, boolean inverse) {
    }

    public void setAnimationInitiale(boolean anime) {
    }

    protected void activerEcouteurClic() {
        ecouteClic = true;
    }

    public void clicSurBoutonGauche() {
    }

    @Override
    public View creerVue(Context context, float echelle) {
        ImageView image = new ImageView(context);
        int id = WDProjet.getInstance().getIdRessource(valeurInitiale);
        if (id != 0) {
            image.setImageResource(id);
        }
        image.setScaleType(modeAffichage == 3 ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
        image.setContentDescription(nom);
        image.setFocusable(true);
        if (ecouteClic) {
            image.setOnClickListener(v -> WDContexte.executer(fenetre, this, this::clicSurBoutonGauche));
        }
        vue = image;
        return image;
    }
}
