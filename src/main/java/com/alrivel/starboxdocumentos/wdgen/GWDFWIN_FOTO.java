/*
 * Runs a one-shot image upload window. It takes an image path as its single parameter, may rotate
 * the image by 90 degrees depending on a sensor orientation reading, saves it as a JPEG named from
 * the current date and time, deletes the source file, and posts the new JPEG to a web form.
 * declarerGlobale has to run before init, because it binds the parameter and creates the window
 * globals that init reads and extends. initialiserObjet relies on creerChamps having created the
 * two controls, and init ends by closing the window.
 */
package com.alrivel.starboxdocumentos.wdgen;

import fr.pcsoft.wdjava.api.WDAPICapteur;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIDessin;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPIHttp;
import fr.pcsoft.wdjava.api.WDAPIMath;
import fr.pcsoft.wdjava.api.WDAPIToast;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.ui.actionbar.WDActionBar;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.image.WDChampImage;
import fr.pcsoft.wdjava.ui.dessin.WDImage;

public class GWDFWIN_FOTO extends WDFenetre {
    /**
     * Each global starts as the shared unallocated marker and is only replaced in declarerGlobale,
     * so reading one earlier yields the marker rather than a value.
     */
    public WDObjet vWD_gImagen = WDVarNonAllouee.ref;
    public WDObjet vWD_gsNombreFoto = WDVarNonAllouee.ref;
    public WDObjet vWD_gsRutaOriginal = WDVarNonAllouee.ref;
    public WDObjet vWD_gImagenOriginal = WDVarNonAllouee.ref;
    /**
     * Holds the storage folder at first; init appends the file name to it, turning it into the
     * full path of the saved JPEG.
     */
    public WDObjet vWD_gsImageNueva = WDVarNonAllouee.ref;
    public WDObjet vWD_gbGiro = WDVarNonAllouee.ref;
    public GWDIMG_LOGO mWD_IMG_LOGO;
    public GWDACTB_ActionBar mWD_ACTB_ActionBar;

    @Override
    public void declarerGlobale(WDObjet[] objets) {
        super.declarerGlobale(objets);
        // With a null or empty array, length stays 0, the parameter becomes null, and the missing
        // parameter is reported with that count of 0.
        int length = 0;
        if (objets != null) {
            length = objets.length;
        }
        if (length > 0) {
            this.vWD_gImagen = objets[0];
        } else {
            this.vWD_gImagen = null;
            erreurPassageParametreFenetre(length, 1);
        }
        // The global is registered under its name before traiterParametre converts it, so the
        // registration receives the object as it was passed in.
        super.ajouterVariableGlobale("gImagen", this.vWD_gImagen);
        this.vWD_gImagen = WDParametre.traiterParametre(this.vWD_gImagen, 1, false, 16);
        this.vWD_gsNombreFoto = new WDChaineU();
        super.ajouterVariableGlobale("gsNombreFoto", this.vWD_gsNombreFoto);
        this.vWD_gsRutaOriginal = new WDChaineU();
        super.ajouterVariableGlobale("gsRutaOriginal", this.vWD_gsRutaOriginal);
        this.vWD_gImagenOriginal = new WDInstance(new WDImage());
        super.ajouterVariableGlobale("gImagenOriginal", this.vWD_gImagenOriginal);
        this.vWD_gsImageNueva = new WDChaineU();
        this.vWD_gsImageNueva.setValeur("/storage/emulated/0/Starbox/");
        super.ajouterVariableGlobale("gsImageNueva", this.vWD_gsImageNueva);
        this.vWD_gbGiro = new WDBooleen();
        this.vWD_gbGiro.setValeur(false);
        super.ajouterVariableGlobale("gbGiro", this.vWD_gbGiro);
    }

    @Override
    public void init() {
        super.init();
        // Loads the parameter into the image instance before the empty check; every later drawing
        // call works on this copy, while gImagen stays the source path.
        this.vWD_gImagenOriginal.setValeur(this.vWD_gImagen);
        // opDiff("") is false only when the parameter equals the empty string; the window then
        // shows "The image was not received", closes, and returns before any work.
        if (!this.vWD_gImagen.opDiff("")) {
            WDAPIDialogue.info("No se recibió la imagen");
            WDAPIFenetre.ferme();
            return;
        }
        WDAPIFenetre.titreSuivant("Subiendo imagen al servidor");
        // The hourglass stays on through rotation, save, delete and send, and is switched off just
        // after the form is sent.
        WDAPIDivers.sablier(true);
        // Rotate the picture when the device is held close to its reference orientation
        if (WDAPIMath.abs(WDAPICapteur.capteurRecupereOrientation(4)).opInf(45)) {
            WDObjet rotated = new WDBooleen();
            // A failed rotation only shows an error; execution goes on and saves the image
            // unrotated.
            rotated.setValeur(WDAPIDessin.dRotation(this.vWD_gImagenOriginal, 90.0d));
            if (rotated.opEgal(false)) {
                WDAPIDialogue.erreur("The operation failed");
            }
        }
        // Appends the name to the folder with the date and time joined directly, with no
        // separator: date D and time T give the folder followed by Starbox_DT.jpg.
        this.vWD_gsImageNueva.setValeur(this.vWD_gsImageNueva.opPlus(new WDChaineU("Starbox_").opPlus(WDAPIDate.dateDuJour()).opPlus(WDAPIDate.maintenant()).opPlus(".jpg")));
        WDObjet saved = new WDBooleen();
        saved.setValeur(WDAPIDessin.dSauveImageJPEG(this.vWD_gImagenOriginal, this.vWD_gsImageNueva.getString(), 70));
        if (saved.opEgal(false)) {
            WDAPIDialogue.erreur(WDAPIVM.erreurInfo(1).getString());
            WDAPIFenetre.ferme();
        }
        WDObjet deleted = new WDBooleen();
        // The source file is deleted only after the JPEG has been written, so the picture exists
        // on disk in at least one form at every step.
        deleted.setValeur(WDAPIFichier.fSupprime(this.vWD_gImagen.getString()));
        if (deleted.opEgal(false)) {
            WDAPIDialogue.erreur(WDAPIVM.erreurInfo(1).getString());
            WDAPIFenetre.ferme();
        }
        // "FORM" is the key shared by the create, add-file, add-parameter and send calls, so all
        // four must use the same name.
        WDAPIHttp.HTTPCreeFormulaire("FORM");
        if (WDAPIHttp.HTTPAjouteFichier("FORM", "fotoUp", this.vWD_gsImageNueva.getString()).opEgal(false)) {
            WDAPIDialogue.erreur(WDAPIVM.erreurInfo(1).getString());
            WDAPIFenetre.ferme();
        }
        // Field "a" carries the folder value held in the project-wide global, next to the file
        // sent in field "fotoUp".
        WDAPIHttp.HTTPAjouteParametre("FORM", "a", GWDPAND_STARBOX.vWD_glo_Carpeta);
        WDObjet sent = new WDBooleen();
        // Only success or failure is kept here; the server's reply text is fetched afterwards
        // through HTTPDonneResultat.
        sent.setValeur(WDAPIHttp.HTTPEnvoieFormulaire("FORM", "https://upload.example/app/up_2.php", 2));
        WDAPIDivers.sablier(false);
        WDObjet logFile = new WDEntier();
        // The log name follows the same date-and-time pattern as the image. A log is created on
        // every run, so a successful upload leaves an empty log file behind.
        logFile.setValeur(WDAPIFichier.fCree(new WDChaineU("/storage/emulated/0/Starbox/log_").opPlus(WDAPIDate.dateDuJour()).opPlus(WDAPIDate.maintenant()).opPlus(".txt").getString()));
        // fCree yields -1 on failure; the user is told, but the upload outcome is still handled
        // below.
        if (!logFile.opDiff(-1)) {
            WDAPIDialogue.info("No se pudo crear el archivo de LOG");
        }
        if (sent.opEgal(false)) {
            // On a failed send, the error text from erreurInfo is the only line written to the
            // log.
            WDAPIFichier.fEcritLigne(logFile.getInt(), WDAPIVM.erreurInfo(1).getString());
            WDAPIFichier.fFerme(logFile.getInt());
            WDAPIFenetre.ferme();
        }
        WDObjet response = new WDChaineA();
        response.setValeur(WDAPIHttp.HTTPDonneResultat());
        // Success is decided only by an exact match with the server text "Imagen subida
        // correctamente"; any other reply is written to the log and the failure toast is shown.
        if (response.opEgal("Imagen subida correctamente")) {
            WDAPIFichier.fFerme(logFile.getInt());
            WDAPIToast.toastAffiche("Imagen subida al servidor", 1, 1, 1);
        } else {
            WDAPIFichier.fEcritLigne(logFile.getInt(), response.getString());
            WDAPIFichier.fFerme(logFile.getInt());
            WDAPIToast.toastAffiche("No se pudo subir la imagen", 1, 1, 1);
        }
        // Closes the window on both branches once the result has been reported.
        WDAPIFenetre.ferme();
    }

    @Override
    public void activerEcoute() {
    }

    @Override
    protected void creerChamps() {
        // initialiserObjet calls these controls' own initialisers, so they must be created here
        // first.
        this.mWD_IMG_LOGO = new GWDIMG_LOGO();
        this.mWD_ACTB_ActionBar = new GWDACTB_ActionBar();
    }

    /**
     * Logo picture control. Its initialiser binds it to the enclosing window, sets fixed position,
     * size, anchoring and display parameters, then completes initialisation.
     */
    class GWDIMG_LOGO extends WDChampImage {
        @Override
        public void initialiserObjet() {
            super.initialiserObjet();
            super.setFenetre(GWDFWIN_FOTO.this.getWDFenetreThis());
            super.setQuid(2899249692454233943L);
            super.setChecksum("706832851");
            super.setNom("IMG_LOGO");
            super.setType(30001);
            super.setLibelle("");
            super.setMenuContextuelSysteme();
            super.setNote("");
            super.setNavigable(false);
            super.setEtatInitial(0);
            super.setPositionInitiale(2, 109);
            super.setTailleInitiale(316, 243);
            // The initial value is a path on the design machine, stored as given.
            super.setValeurInitiale("C:\\My Mobile Projects\\AND_STARBOX\\2.png");
            super.setPlan(0);
            super.setTailleMin(0, 0);
            super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
            super.setVisibleInitial(true);
            super.setAltitude(1);
            super.setAncrageInitial(10, 1000, 1000, 500, 1000);
            super.setTransparence(1);
            super.setParamImage(6, 0, true, 100);
            super.setSymetrie(0);
            super.setZoneClicage(true);
            super.setPCodeMultitouch(false);
            super.setChargementEnTacheDeFond(false);
            super.setOrientationExif(false);
            super.setParamAnimation(false, 300, true, false);
            super.setAnimationInitiale(false);
            super.setPresenceLibelle(false);
            super.setStyleLibelle(3355443, creerPolice("Roboto", -9.0d, 0), -1);
            super.setCadreExterieur(1, -1, 15132390, 6710886, 4, 4);
            activerEcoute();
            super.terminerInitialisation();
        }

        @Override
        public void activerEcoute() {
        }
    }

    /**
     * Action bar configured with only the left button enabled and no background image.
     */
    class GWDACTB_ActionBar extends WDActionBar {
        @Override
        public void initialiserObjet() {
            super.initialiserObjet();
            super.setFenetre(GWDFWIN_FOTO.this.getWDFenetreThis());
            super.setNom("ACTB_ActionBar");
            super.setNote("");
            super.setParamBoutonGauche(true, 1, "", "");
            super.setParamBoutonDroit(false, 0, "", "");
            super.setStyleActionBar(-16777215, -16777215, true);
            super.setImageFond("");
            super.terminerInitialisation();
        }
    }

    /**
     * Android activity for this window; it returns the window instance held by the project object
     * rather than creating one.
     */
    public static class WDActiviteFenetre extends WDActivite {
        @Override
        protected WDFenetre getFenetre() {
            return GWDPAND_STARBOX.ms_Project.mWD_WIN_FOTO;
        }
    }

    /**
     * Sets the window's own properties first, then initialises each control and adds it, and
     * finishes with terminerInitialisation so that the controls exist before the window completes.
     */
    @Override
    public void initialiserObjet() {
        super.setQuid(2894407683759215424L);
        super.setChecksum("706160253");
        super.setNom("WIN_FOTO");
        super.setType(1);
        super.setMenuContextuelSysteme();
        super.setNote("");
        super.setCouleur(0);
        super.setCouleurFond(16777215);
        super.setPositionInitiale(0, 0);
        super.setTailleInitiale(320, 460);
        super.setTitre("Starbox Documentos");
        super.setTailleMin(-1, -1);
        super.setTailleMax(20000, 20000);
        super.setVisibleInitial(true);
        super.setPersistant(true);
        super.setGFI(true);
        super.setAnimationFenetre(196608);
        super.setImageFond("C:\\My Mobile Projects\\AND_STARBOX\\1.png", 3, 0, 1);
        activerEcoute();
        this.mWD_IMG_LOGO.initialiserObjet();
        super.ajouter("IMG_LOGO", this.mWD_IMG_LOGO);
        this.mWD_ACTB_ActionBar.initialiserObjet();
        super.ajouterActionBar(this.mWD_ACTB_ActionBar);
        super.terminerInitialisation();
    }

    /**
     * Fixed display options: the window opens maximised, with a title bar and automatic
     * scrollbars, and uses the light theme.
     */
    @Override
    public boolean isMaximisee() {
        return true;
    }

    @Override
    public boolean isAvecBarreDeTitre() {
        return true;
    }

    @Override
    public int getModeActionBar() {
        return 1;
    }

    @Override
    public int getModeBarreSysteme() {
        return 1;
    }

    @Override
    public boolean isAvecAscenseurAuto() {
        return true;
    }

    @Override
    public boolean isThemeDark() {
        return false;
    }

    /**
     * Names the style template the window's controls are drawn with.
     */
    @Override
    public String getNomGabarit() {
        return "200 ActivAndroid 5";
    }
}
