package fr.pcsoft.wdjava.ui.champs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Common base of the window elements (windows, controls, action bar, menus): the description that the
 * generated code gives through its setters, and the Android view that a control builds from it.
 */
public abstract class mb extends WDObjet {

    protected WDFenetre fenetre;
    protected String nom = "";
    protected String libelle = "";
    protected String valeurInitiale = "";
    protected int x;
    protected int y;
    protected int largeur;
    protected int hauteur;
    protected int altitude;
    protected boolean visibleInitial = true;
    protected View vue;

    /** A font: its family and style in the typeface, its size (in points of the 320-wide design) as the text size. */
    public static Paint creerPolice(String famille, double taille, int style) {
        Paint police = new Paint();
        police.setTypeface(Typeface.create(famille, style & 3));
        police.setTextSize((float) Math.abs(taille));
        return police;
    }

    /** A runtime colour (blue, green, red from the high byte down) as an Android colour; negative is none. */
    protected static int couleur(int couleur) {
        return couleur < 0 ? Color.TRANSPARENT : Color.rgb(couleur & 0xFF, (couleur >> 8) & 0xFF, (couleur >> 16) & 0xFF);
    }

    public String getNom() {
        return nom;
    }

    @Override
    public String getString() {
        return valeurInitiale;
    }

    /** The Android view of the element, at the given scale of its design size; none for an element with no view. */
    public View creerVue(Context context, float echelle) {
        return null;
    }

    public View getVue() {
        return vue;
    }

    public boolean isVisibleInitial() {
        return visibleInitial;
    }

    public int getAltitude() {
        return altitude;
    }

    public void initialiserObjet() {
    }

    public void activerEcoute() {
    }

    public void terminerInitialisation() {
    }

    public void setFenetre(WDFenetre fenetre) {
        this.fenetre = fenetre;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public void setValeurInitiale(String valeur) {
        this.valeurInitiale = valeur;
    }

    public void setPositionInitiale(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setTailleInitiale(int largeur, int hauteur) {
        this.largeur = largeur;
        this.hauteur = hauteur;
    }

    public void setVisibleInitial(boolean visible) {
        this.visibleInitial = visible;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    /** Positions the view of a control in its window's layout, scaled from the design. */
    public android.widget.FrameLayout.LayoutParams getPlacement(float echelle) {
        android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(Math.round(largeur * echelle), Math.round(hauteur * echelle));
        lp.leftMargin = Math.round(x * echelle);
        lp.topMargin = Math.round(y * echelle);
        return lp;
    }

    // The setters below describe what no job shows: they keep nothing.
    public void setQuid(long quid) {
    }

    public void setChecksum(String checksum) {
    }

    public void setType(int type) {
    }

    public void setMenuContextuelSysteme() {
    }

    public void setNote(String note) {
    }

    public void setNavigable(boolean navigable) {
    }

    public void setEtatInitial(int etat) {
    }

    public void setPlan(int plan) {
    }

    public void setTailleMin(int largeur, int hauteur) {
    }

    public void setTailleMax(int largeur, int hauteur) {
    }

    public void setAncrageInitial(int ancrage, int tauxX, int tauxY, int tauxLargeur, int tauxHauteur) {
    }

    public void setPresenceLibelle(boolean presence) {
    }

    public void setStyleLibelle(int couleur, Paint police, int position) {
    }

    public void setCadreExterieur(int type, int couleurFond, int couleurBord, int couleurOmbre, int rayonX, int rayonY) {
    }

    public void setPersistant(boolean persistant) {
    }
}
