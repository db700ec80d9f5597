/*
 * Defines the app's start window: a 320 by 460 screen with a logo, two image bands that hold an
 * email field and a folder field, a clickable image and an action bar. On open, init makes sure
 * the Starbox directory on external storage exists. If the first record of the sesion data file
 * has a folder that starts with "content", init reuses it and opens the camera menu window; if no
 * record is found, it makes this window visible. Clicking the image sends both field values to the
 * server over HTTP, cuts the reply into pieces at '":' and ',' and stores the values in static
 * globals of GWDPAND_STARBOX. A good reply replaces the stored session record and opens the camera
 * menu; failures are reported with dialogs, a toast or a log file in the same directory.
 * creerChamps must build the controls before initialiserObjet configures and registers them.
 */
package com.alrivel.starboxdocumentos.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIHttp;
import fr.pcsoft.wdjava.api.WDAPIToast;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.api.WDAPIVibration;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDContexte;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.hf.WDParcoursFichier;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.core.types.database.b;
import fr.pcsoft.wdjava.ui.actionbar.WDActionBar;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.image.WDChampImage;
import fr.pcsoft.wdjava.ui.champs.saisie.WDChampSaisieSimple;

/**
 * Each inner class configures one control in its own initialiserObjet, and the window's
 * initialiserObjet calls them one by one. Every one of those calls passes the outer instance
 * through getWDFenetreThis, which is why these are inner classes and not static ones.
 */
public class GWDFWIN_STARBOX extends WDFenetre {
    /**
     * The control fields stay null until creerChamps assigns them, so reading them earlier throws
     * a NullPointerException.
     */
    public GWDACTB_ActionBar mWD_ACTB_ActionBar;
    public GWDEDT_CARPETA mWD_EDT_CARPETA;
    public GWDEDT_EMAIL mWD_EDT_EMAIL;
    public GWDIMG_CARPETA mWD_IMG_CARPETA;
    public GWDIMG_EMAIL mWD_IMG_EMAIL;
    public GWDIMG_LOGO mWD_IMG_LOGO;
    public GWDIMG_NoName1 mWD_IMG_NoName1;

    /**
     * Activity wrapper that does not create its own window. It hands back the single instance held
     * by the project object in GWDPAND_STARBOX, so the activity and the rest of the project share
     * the same window state.
     */
    public static class WDActiviteFenetre extends WDActivite {
        @Override
        protected WDFenetre getFenetre() {
            return GWDPAND_STARBOX.ms_Project.mWD_WIN_STARBOX;
        }
    }

    /**
     * Action bar of the window. Its initialiserObjet only sets name, buttons, style and background
     * and then ends the initialisation.
     */
    class GWDACTB_ActionBar extends WDActionBar {
        GWDACTB_ActionBar() {
        }

        @Override
        public void initialiserObjet() {
            super.initialiserObjet();
            super.setFenetre(GWDFWIN_STARBOX.this.getWDFenetreThis());
            super.setNom("ACTB_ActionBar");
            super.setNote("");
            // Only the left button is enabled (true); the right one is turned off with false and
            // 0.
            super.setParamBoutonGauche(true, 1, "", "");
            super.setParamBoutonDroit(false, 0, "", "");
            super.setStyleActionBar(-16777215, -16777215, true);
            super.setImageFond("");
            super.terminerInitialisation();
        }
    }

    /**
     * Folder entry field. Its value is put into the %2 slot of the request address and checked for
     * emptiness by the click handler.
     */
    class GWDEDT_CARPETA extends WDChampSaisieSimple {
        GWDEDT_CARPETA() {
        }

        @Override
        public void initialiserObjet() {
            super.initialiserObjet();
            super.setFenetre(GWDFWIN_STARBOX.this.getWDFenetreThis());
            // The input rectangle, 230 by 44 starting 2 down, sits inside the 230 by 48 control
            // size set below.
            super.setRectCompPrincipal(0, 2, 230, 44);
            super.setQuid(2894404655803027300L);
            super.setChecksum("696996007");
            super.setNom("EDT_CARPETA");
            super.setType(20001);
            super.setLibelle("");
            super.setMenuContextuelSysteme();
            super.setNote("");
            super.setTaille(0);
            super.setNavigable(true);
            super.setEtatInitial(0);
            // At 77,291 with size 230 by 48, the field spans x 77 to 307 and y 291 to 339. That
            // lies inside the folder image band, which spans x 2 to 318 and y 282 to 346.
            super.setPositionInitiale(77, 291);
            super.setTailleInitiale(230, 48);
            super.setValeurInitiale("");
            super.setPlan(0);
            super.setCadrageHorizontal(0);
            super.setMotDePasse(false);
            super.setTypeSaisie(0);
            super.setMasqueSaisie(new WDChaineU("0"));
            super.setTailleMin(0, 0);
            super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
            super.setVisibleInitial(true);
            super.setAltitude(6);
            super.setAncrageInitial(9, 1000, 1000, 500, 1000);
            super.setEllipse(0);
            // This is hint text, so the field's value stays empty until the user types. The click
            // handler's empty check depends on that.
            super.setIndication("Carpeta");
            // Tab number 2 places this field after the email field, which has tab number 1.
            super.setNumTab(2);
            super.setModeAscenseur(2, 2);
            // Together with setMiseABlancSiZero further down, these are display options only. No
            // validation happens here; checks are left to the click handler.
            super.setEffacementAutomatique(true);
            super.setFinSaisieAutomatique(false);
            super.setLettreAppel(65535);
            super.setSelectionEnAffichage(true);
            super.setPersistant(false);
            super.setClavierEnSaisie(true);
            super.setMasqueAffichage(new WDChaineU(""));
            super.setParamBtnActionClavier(0, "");
            super.setRetraitGauche(0);
            super.setMiseABlancSiZero(true);
            super.setPresenceLibelle(true);
            super.setStyleLibelle(3355443, creerPolice("Roboto", -9.0d, 0), -2);
            super.setCadreExterieur(1, -1, 15132390, 6710886, 4, 4);
            super.setCadreInterne9Images(-1, "C:\\My Mobile Projects\\AND_STARBOX\\ActivAndroid 5_Edt.png?E5_3NP_8_8_8_8", new int[]{1, 4, 1, 4, 2, 4, 1, 4, 1}, new int[]{8, 8, 8, 8}, 3, 5);
            super.setStyleSaisie(3355443, creerPolice("Roboto", -9.0d, 0));
            // activerEcoute is overridden with an empty body, so this field registers no listeners
            // of its own.
            activerEcoute();
            super.terminerInitialisation();
        }

        @Override
        public void activerEcoute() {
        }
    }

    /**
     * Email entry field. It mirrors the folder field except for position, altitude, hint, tab
     * number and identifiers. Its text fills the %1 slot of the request address.
     */
    class GWDEDT_EMAIL extends WDChampSaisieSimple {
        GWDEDT_EMAIL() {
        }

        @Override
        public void initialiserObjet() {
            super.initialiserObjet();
            super.setFenetre(GWDFWIN_STARBOX.this.getWDFenetreThis());
            super.setRectCompPrincipal(0, 2, 230, 44);
            super.setQuid(2894404273550586984L);
            super.setChecksum("696644946");
            super.setNom("EDT_EMAIL");
            super.setType(20001);
            super.setLibelle("");
            super.setMenuContextuelSysteme();
            super.setNote("");
            super.setTaille(0);
            super.setNavigable(true);
            super.setEtatInitial(0);
            // At 77,225 with size 230 by 48, it covers x 77 to 307 and y 225 to 273. That is
            // inside the email band at 2,216 sized 316 by 64, which reaches x 318 and y 280.
            super.setPositionInitiale(77, 225);
            super.setTailleInitiale(230, 48);
            super.setValeurInitiale("");
            super.setPlan(0);
            super.setCadrageHorizontal(0);
            super.setMotDePasse(false);
            super.setTypeSaisie(0);
            super.setMasqueSaisie(new WDChaineU("0"));
            super.setTailleMin(0, 0);
            super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
            super.setVisibleInitial(true);
            super.setAltitude(5);
            super.setAncrageInitial(9, 1000, 1000, 500, 1000);
            super.setEllipse(0);
            super.setIndication("Email del Contador");
            super.setNumTab(1);
            super.setModeAscenseur(2, 2);
            super.setEffacementAutomatique(true);
            super.setFinSaisieAutomatique(false);
            super.setLettreAppel(65535);
            super.setSelectionEnAffichage(true);
            super.setPersistant(false);
            super.setClavierEnSaisie(true);
            super.setMasqueAffichage(new WDChaineU(""));
            super.setParamBtnActionClavier(0, "");
            super.setRetraitGauche(0);
            super.setMiseABlancSiZero(true);
            super.setPresenceLibelle(true);
            super.setStyleLibelle(3355443, creerPolice("Roboto", -9.0d, 0), -2);
            super.setCadreExterieur(1, -1, 15132390, 6710886, 4, 4);
            super.setCadreInterne9Images(-1, "C:\\My Mobile Projects\\AND_STARBOX\\ActivAndroid 5_Edt.png?E5_3NP_8_8_8_8", new int[]{1, 4, 1, 4, 2, 4, 1, 4, 1}, new int[]{8, 8, 8, 8}, 3, 5);
            super.setStyleSaisie(3355443, creerPolice("Roboto", -9.0d, 0));
            // Same pattern as the folder field: the empty activerEcoute below leaves the field
            // without listeners.
            activerEcoute();
            super.terminerInitialisation();
        }

        @Override
        public void activerEcoute() {
        }
    }

    /**
     * Background band placed behind the folder field. It is not navigable and, with an empty
     * activerEcoute, has no click listener.
     */
    class GWDIMG_CARPETA extends WDChampImage {
        GWDIMG_CARPETA() {
        }

        @Override
        public void initialiserObjet() {
            super.initialiserObjet();
            super.setFenetre(GWDFWIN_STARBOX.this.getWDFenetreThis());
            super.setQuid(2894402740240286613L);
            super.setChecksum("689671626");
            super.setNom("IMG_CARPETA");
            super.setType(30001);
            super.setLibelle("");
            super.setMenuContextuelSysteme();
            super.setNote("");
            super.setNavigable(false);
            super.setEtatInitial(0);
            super.setPositionInitiale(2, 282);
            // 316 by 64 at 2,282, so the band is 9 pixels taller than the field's reach on each
            // side (282 to 346 versus 291 to 339).
            super.setTailleInitiale(316, 64);
            super.setValeurInitiale("C:\\My Mobile Projects\\AND_STARBOX\\Exe\\Imagenes\\B2.png");
            super.setPlan(0);
            super.setTailleMin(0, 0);
            super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
            super.setVisibleInitial(true);
            super.setAltitude(3);
            super.setAncrageInitial(9, 1000, 1000, 500, 1000);
            super.setTransparence(1);
            super.setParamImage(3, 0, true, 100);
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
     * Background band behind the email field. It is built exactly like the folder band, with a
     * different position, altitude, image and identifiers.
     */
    class GWDIMG_EMAIL extends WDChampImage {
        GWDIMG_EMAIL() {
        }

        @Override
        public void initialiserObjet() {
            super.initialiserObjet();
            super.setFenetre(GWDFWIN_STARBOX.this.getWDFenetreThis());
            super.setQuid(2894402349397581650L);
            super.setChecksum("688990508");
            super.setNom("IMG_EMAIL");
            super.setType(30001);
            super.setLibelle("");
            super.setMenuContextuelSysteme();
            super.setNote("");
            super.setNavigable(false);
            super.setEtatInitial(0);
            // 2,216 puts this band 66 pixels above the folder band at 2,282, with a 2 pixel gap
            // between the band heights of 64.
            super.setPositionInitiale(2, 216);
            super.setTailleInitiale(316, 64);
            super.setValeurInitiale("C:\\My Mobile Projects\\AND_STARBOX\\Exe\\Imagenes\\B1.png");
            super.setPlan(0);
            super.setTailleMin(0, 0);
            super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
            super.setVisibleInitial(true);
            super.setAltitude(2);
            super.setAncrageInitial(9, 1000, 1000, 500, 1000);
            super.setTransparence(1);
            super.setParamImage(3, 0, true, 100);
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
     * Logo image at the top of the window. It shares the band's settings but uses a different
     * anchor and image mode.
     */
    class GWDIMG_LOGO extends WDChampImage {
        GWDIMG_LOGO() {
        }

        @Override
        public void initialiserObjet() {
            super.initialiserObjet();
            super.setFenetre(GWDFWIN_STARBOX.this.getWDFenetreThis());
            super.setQuid(2892922041771144948L);
            super.setChecksum("785415801");
            super.setNom("IMG_LOGO");
            super.setType(30001);
            super.setLibelle("");
            super.setMenuContextuelSysteme();
            super.setNote("");
            super.setNavigable(false);
            super.setEtatInitial(0);
            super.setPositionInitiale(2, 2);
            // At 2,2 with height 203 the logo ends at y 205, above the email band that starts at
            // 216.
            super.setTailleInitiale(316, 203);
            super.setValeurInitiale("C:\\My Mobile Projects\\AND_STARBOX\\3.png");
            super.setPlan(0);
            super.setTailleMin(0, 0);
            super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
            super.setVisibleInitial(true);
            super.setAltitude(1);
            // The anchor code 10 differs from the 9 used by the bands and the fields and the 5
            // used by the clickable image, so resizing moves the logo differently; the other four
            // arguments are the same for all of them.
            super.setAncrageInitial(10, 1000, 1000, 500, 1000);
            super.setTransparence(1);
            // The first image parameter is 6 here, against 3 for every other image in the window.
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
     * Clickable image at the bottom of the form, from 47,381 sized 226 by 60. It is the only
     * control whose handler does work: it validates the fields, runs the server request and stores
     * the session.
     */
    class GWDIMG_NoName1 extends WDChampImage {
        GWDIMG_NoName1() {
        }

        @Override
        public void initialiserObjet() {
            super.initialiserObjet();
            super.setFenetre(GWDFWIN_STARBOX.this.getWDFenetreThis());
            super.setQuid(2894403874116700588L);
            super.setChecksum("694719721");
            super.setNom("IMG_NoName1");
            super.setType(30001);
            super.setLibelle("");
            super.setMenuContextuelSysteme();
            super.setNote("");
            super.setNavigable(false);
            super.setEtatInitial(0);
            super.setPositionInitiale(47, 381);
            super.setTailleInitiale(226, 60);
            super.setValeurInitiale("C:\\My Mobile Projects\\AND_STARBOX\\Exe\\Imagenes\\6.png");
            super.setPlan(0);
            super.setTailleMin(0, 0);
            super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
            super.setVisibleInitial(true);
            super.setAltitude(4);
            // Anchor 5 sets this image apart from both the bands (9) and the logo (10).
            super.setAncrageInitial(5, 1000, 1000, 500, 1000);
            super.setTransparence(1);
            super.setParamImage(3, 0, true, 100);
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

        /**
         * Runs on a left click. The base handler runs first, then the checks and the request.
         */
        @Override
        public void clicSurBoutonGauche() {
            super.clicSurBoutonGauche();
            // resultadoRequete holds the boolean returned by HTTPRequete, and respuesta holds the
            // reply body read afterwards.
            WDObjet resultadoRequete = new WDBooleen();
            WDObjet respuesta = new WDChaineA();
            // The vibration fires on every click, before any validation.
            WDAPIVibration.vibrationDeclenche(new WDEntier(50));
            // Compares the field's value with the empty string. Each missing field gets its own
            // message, and repriseSaisie sends focus back to that field.
            if (GWDFWIN_STARBOX.this.mWD_EDT_EMAIL.opEgal("")) {
                WDAPIDialogue.info("Debe ingresar el Email del Contador");
                WDAPIDivers.repriseSaisie(GWDFWIN_STARBOX.this.mWD_EDT_EMAIL);
            }
            if (GWDFWIN_STARBOX.this.mWD_EDT_CARPETA.opEgal("")) {
                WDAPIDialogue.info("Debe ingresar el nombre de la Carpeta");
                WDAPIDivers.repriseSaisie(GWDFWIN_STARBOX.this.mWD_EDT_CARPETA);
            }
            // The address is built by chaineConstruit, replacing %1 with the email text and %2
            // with the folder text. Only the address argument is filled; every other argument is
            // an empty string.
            resultadoRequete.setValeur(WDAPIHttp.HTTPRequete(WDAPIChaine.chaineConstruit(new WDChaineU("https://www.docs-server.example/docs/user/info/%1/%2"), new String[]{GWDFWIN_STARBOX.this.mWD_EDT_EMAIL.getString(), GWDFWIN_STARBOX.this.mWD_EDT_CARPETA.getString()}).getString(), "", new WDChaineU(""), new WDChaineU(""), "", "", ""));
            // A false result means the request itself failed. The reply body is not read in that
            // case.
            if (resultadoRequete.opEgal(false)) {
                // Request failed: write the error to a log file
                WDObjet archivoLog = new WDEntier();
                // The log file name is the directory prefix, then today's date, then the current
                // time, then ".txt", so each failure gets a file named after its moment.
                archivoLog.setValeur(WDAPIFichier.fCree(new WDChaineU("/storage/emulated/0/Starbox/log_").opPlus(WDAPIDate.dateDuJour()).opPlus(WDAPIDate.maintenant()).opPlus(".txt").getString()));
                // fCree returns -1 when the file cannot be created, and the negated opDiff(-1) is
                // true exactly in that case.
                if (!archivoLog.opDiff(-1)) {
                    WDAPIDialogue.info("No se pudo crear el archivo de LOG");
                    WDAPIDivers.repriseSaisie(WDContexte.getMoiMeme());
                }
                // The last error text from erreurInfo(1) becomes the single line of the log file,
                // and the file is closed right after writing.
                WDAPIFichier.fEcritLigne(archivoLog.getInt(), WDAPIVM.erreurInfo(1).getString());
                WDAPIFichier.fFerme(archivoLog.getInt());
                WDAPIDialogue.info("No se pudo establecer la comunicación con el servidor.");
                // After logging, the user sees a message and the handler returns control to the
                // clicked image through getMoiMeme.
                WDAPIDivers.repriseSaisie(WDContexte.getMoiMeme());
            } else {
                // These locals hold the raw '":' pieces before they are cut at ','. longitud is
                // reused for every length calculation below.
                WDObjet estadoParte = new WDChaineU();
                WDObjet clienteNombreParte = new WDChaineU();
                WDObjet clienteApellidoParte = new WDChaineU();
                WDObjet clienteEmailParte = new WDChaineU();
                WDObjet contadorNombreParte = new WDChaineU();
                WDObjet contadorApellidoParte = new WDChaineU();
                WDObjet contadorEmailParte = new WDChaineU();
                WDObjet carpetaParte = new WDChaineU();
                WDObjet longitud = new WDEntier();
                WDObjet mensaje = new WDChaineU();
                // The response fields are separated by '":' (a key's closing quote and its colon),
                // so a colon inside a value, as in a content address, does not split it; each value
                // ends at ','
                respuesta.setValeur(WDAPIHttp.HTTPDonneResultat(2));
                // Takes the second '":'-separated piece and then its part up to the first ','.
                // Example: for {"a":true,"b":"x"} the second piece is true,"b and the status
                // becomes true.
                estadoParte.setValeur(WDAPIChaine.extraitChaine(respuesta, 2, new WDChaineU("\":")));
                GWDPAND_STARBOX.vWD_glo_Estado.setValeur(WDAPIChaine.extraitChaine(estadoParte, 1, new WDChaineU(",")));
                // A "false" status carries the server's message in the third '":' piece, shown as a
                // toast.
                if (GWDPAND_STARBOX.vWD_glo_Estado.opEgal("false")) {
                    WDAPIDialogue.info("No se pudo acceder al servidor. Favor verifique los datos ingresados");
                    // For a reply such as {"status":false,"message":"bad"}, piece 3 is "bad"},
                    // which has length 6. gauche with 6-2 keeps "bad, and droite with 6-3 keeps
                    // bad. Those 3 letters are the toast text.
                    mensaje.setValeur(WDAPIChaine.extraitChaine(respuesta, 3, new WDChaineU("\":")));
                    longitud.setValeur(WDAPIChaine.taille(mensaje));
                    mensaje.setValeur(WDAPIChaine.gauche(mensaje, longitud.opMoins(2).getInt()));
                    mensaje.setValeur(WDAPIChaine.droite(mensaje, longitud.opMoins(3).getInt()));
                    WDAPIToast.toastAffiche(mensaje.getString(), 1, 2, 1);
                    WDAPIDivers.repriseSaisie(WDContexte.getMoiMeme());
                } else {
                    // A status that is neither "false" nor "true" counts as a broken reply. It is
                    // logged the same way as a failed request, but with a different message.
                    if (GWDPAND_STARBOX.vWD_glo_Estado.opDiff("true")) {
                        WDObjet archivoLog = new WDEntier();
                        archivoLog.setValeur(WDAPIFichier.fCree(new WDChaineU("/storage/emulated/0/Starbox/log_").opPlus(WDAPIDate.dateDuJour()).opPlus(WDAPIDate.maintenant()).opPlus(".txt").getString()));
                        if (!archivoLog.opDiff(-1)) {
                            WDAPIDialogue.info("No se pudo crear el archivo de LOG");
                            WDAPIDivers.repriseSaisie(WDContexte.getMoiMeme());
                        }
                        WDAPIFichier.fEcritLigne(archivoLog.getInt(), WDAPIVM.erreurInfo(1).getString());
                        WDAPIFichier.fFerme(archivoLog.getInt());
                        WDAPIDialogue.info("No se pudo realizar la conexión al servidor");
                        WDAPIDivers.repriseSaisie(WDContexte.getMoiMeme());
                    }
                }
                // Clear any previous session record
                IWDParcours pourTout = null;
                // Walks every record of the sesion file and deletes each one. A failed delete only
                // shows the HF error and the walk continues.
                try {
                    pourTout = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("sesion"), null, true);
                    while (pourTout.testParcours()) {
                        if (WDAPIHF.hSupprime(WDAPIHF.getFichierSansCasseNiAccent("sesion")).opEgal(false)) {
                            WDAPIDialogue.erreur(WDAPIHF.hErreurInfo().getString());
                        }
                    }
                } finally {
                    // The finally block ends the walk even when a delete or the walk itself
                    // throws. pourTout stays null if the walk could not start, which is why the
                    // check is needed.
                    if (pourTout != null) {
                        pourTout.finParcours();
                    }
                }
                // Each value is stripped of its surrounding quotes
                clienteNombreParte.setValeur(WDAPIChaine.extraitChaine(respuesta, 3, new WDChaineU("\":")));
                // Piece 3 cut at ',' keeps the quotes. For "Ana","surname the cut gives "Ana" of
                // length 5; gauche 4 gives "Ana and droite 3 gives Ana.
                GWDPAND_STARBOX.vWD_glo_ClienteNombre.setValeur(WDAPIChaine.extraitChaine(clienteNombreParte, 1, new WDChaineU(",")));
                longitud.setValeur(WDAPIChaine.taille(GWDPAND_STARBOX.vWD_glo_ClienteNombre));
                GWDPAND_STARBOX.vWD_glo_ClienteNombre.setValeur(WDAPIChaine.gauche(GWDPAND_STARBOX.vWD_glo_ClienteNombre, longitud.opMoins(1).getInt()));
                GWDPAND_STARBOX.vWD_glo_ClienteNombre.setValeur(WDAPIChaine.droite(GWDPAND_STARBOX.vWD_glo_ClienteNombre, longitud.opMoins(2).getInt()));
                // The surname is piece 4 and goes through the same cut and the same two trims as
                // the name.
                clienteApellidoParte.setValeur(WDAPIChaine.extraitChaine(respuesta, 4, new WDChaineU("\":")));
                GWDPAND_STARBOX.vWD_glo_ClienteApellido.setValeur(WDAPIChaine.extraitChaine(clienteApellidoParte, 1, new WDChaineU(",")));
                longitud.setValeur(WDAPIChaine.taille(GWDPAND_STARBOX.vWD_glo_ClienteApellido));
                GWDPAND_STARBOX.vWD_glo_ClienteApellido.setValeur(WDAPIChaine.gauche(GWDPAND_STARBOX.vWD_glo_ClienteApellido, longitud.opMoins(1).getInt()));
                GWDPAND_STARBOX.vWD_glo_ClienteApellido.setValeur(WDAPIChaine.droite(GWDPAND_STARBOX.vWD_glo_ClienteApellido, longitud.opMoins(2).getInt()));
                clienteEmailParte.setValeur(WDAPIChaine.extraitChaine(respuesta, 5, new WDChaineU("\":")));
                // The client email, piece 5, is only cut at ','. It gets no gauche/droite trim,
                // unlike the name, surname and folder values.
                GWDPAND_STARBOX.vWD_glo_ClienteEmail.setValeur(WDAPIChaine.extraitChaine(clienteEmailParte, 1, new WDChaineU(",")));
                carpetaParte.setValeur(WDAPIChaine.extraitChaine(respuesta, 6, new WDChaineU("\":")));
                GWDPAND_STARBOX.vWD_glo_Carpeta.setValeur(WDAPIChaine.extraitChaine(carpetaParte, 1, new WDChaineU(",")));
                longitud.setValeur(WDAPIChaine.taille(GWDPAND_STARBOX.vWD_glo_Carpeta));
                GWDPAND_STARBOX.vWD_glo_Carpeta.setValeur(WDAPIChaine.gauche(GWDPAND_STARBOX.vWD_glo_Carpeta, longitud.opMoins(1).getInt()));
                GWDPAND_STARBOX.vWD_glo_Carpeta.setValeur(WDAPIChaine.droite(GWDPAND_STARBOX.vWD_glo_Carpeta, longitud.opMoins(2).getInt()));
                GWDPAND_STARBOX.vWD_glo_Carpeta.setValeur(WDAPIChaine.remplace(GWDPAND_STARBOX.vWD_glo_Carpeta, new WDChaineU("\\"), new WDChaineU("")));
                // The accountant's name and surname are pieces 7 and 8, trimmed exactly like the
                // client's.
                contadorNombreParte.setValeur(WDAPIChaine.extraitChaine(respuesta, 7, new WDChaineU("\":")));
                GWDPAND_STARBOX.vWD_glo_ContadorNombre.setValeur(WDAPIChaine.extraitChaine(contadorNombreParte, 1, new WDChaineU(",")));
                longitud.setValeur(WDAPIChaine.taille(GWDPAND_STARBOX.vWD_glo_ContadorNombre));
                GWDPAND_STARBOX.vWD_glo_ContadorNombre.setValeur(WDAPIChaine.gauche(GWDPAND_STARBOX.vWD_glo_ContadorNombre, longitud.opMoins(1).getInt()));
                GWDPAND_STARBOX.vWD_glo_ContadorNombre.setValeur(WDAPIChaine.droite(GWDPAND_STARBOX.vWD_glo_ContadorNombre, longitud.opMoins(2).getInt()));
                contadorApellidoParte.setValeur(WDAPIChaine.extraitChaine(respuesta, 8, new WDChaineU("\":")));
                GWDPAND_STARBOX.vWD_glo_ContadorApellido.setValeur(WDAPIChaine.extraitChaine(contadorApellidoParte, 1, new WDChaineU(",")));
                longitud.setValeur(WDAPIChaine.taille(GWDPAND_STARBOX.vWD_glo_ContadorApellido));
                GWDPAND_STARBOX.vWD_glo_ContadorApellido.setValeur(WDAPIChaine.gauche(GWDPAND_STARBOX.vWD_glo_ContadorApellido, longitud.opMoins(1).getInt()));
                GWDPAND_STARBOX.vWD_glo_ContadorApellido.setValeur(WDAPIChaine.droite(GWDPAND_STARBOX.vWD_glo_ContadorApellido, longitud.opMoins(2).getInt()));
                contadorEmailParte.setValeur(WDAPIChaine.extraitChaine(respuesta, 9, new WDChaineU("\":")));
                // The accountant email is piece 9 and, like the client email, is only cut at ','.
                // This value is what gets stored as ses_email.
                GWDPAND_STARBOX.vWD_glo_ContadorEmail.setValeur(WDAPIChaine.extraitChaine(contadorEmailParte, 1, new WDChaineU(",")));
                // Both conditions are evaluated because '&' does not short-circuit; gauche on an
                // empty string only yields an empty string.
                // A session is stored only when the folder is non-empty and its first 7 characters
                // are "content"; init() applies the same rule before reusing a stored session.
                if (GWDPAND_STARBOX.vWD_glo_Carpeta.opDiff("") & WDAPIChaine.gauche(GWDPAND_STARBOX.vWD_glo_Carpeta, 7).opEgal("content")) {
                    // Store the new session
                    WDAPIHF.hRaz(WDAPIHF.getFichierSansCasseNiAccent("sesion"));
                    // hRaz resets the sesion record buffer first. Then only ses_carpeta and
                    // ses_email are assigned from the globals before hAjoute adds the record.
                    b rubriqueCarpeta = WDAPIHF.getFichierSansCasseNiAccent("sesion").getRubriqueSansCasseNiAccent("ses_carpeta");
                    rubriqueCarpeta.setValeur(GWDPAND_STARBOX.vWD_glo_Carpeta);
                    b rubriqueEmail = WDAPIHF.getFichierSansCasseNiAccent("sesion").getRubriqueSansCasseNiAccent("ses_email");
                    rubriqueEmail.setValeur(GWDPAND_STARBOX.vWD_glo_ContadorEmail);
                    // When the add fails, the error is shown and repriseSaisie ends the process:
                    // the camera menu opens only after a successful add.
                    if (WDAPIHF.hAjoute(WDAPIHF.getFichierSansCasseNiAccent("sesion")).opEgal(false)) {
                        WDAPIDialogue.erreur(WDAPIHF.hErreurInfo().getString());
                        WDAPIDivers.repriseSaisie(WDContexte.getMoiMeme());
                    }
                    // ouvreFille opens the camera menu window held by the project object, the same
                    // object that owns this window.
                    WDAPIFenetre.ouvreFille(GWDPAND_STARBOX.ms_Project.mWD_WIN_MENU_CAMARA);
                } else {
                    // A folder that is empty or does not start with "content" means no record is
                    // added after the old ones were deleted above, and the camera menu is not
                    // opened.
                    WDAPIDialogue.info("Se recibió una respuesta incorrecta del servidor.");
                }
            }
        }

        @Override
        public void activerEcoute() {
            // This is the only activerEcoute in the window that registers anything: it calls
            // activerEcouteurClic for this image.
            super.activerEcouteurClic();
        }
    }

    /**
     * Passes the global declarations straight to the base window and adds none of its own.
     */
    @Override
    public void declarerGlobale(WDObjet[] objets) {
        super.declarerGlobale(objets);
    }

    /**
     * Called when the window opens. The window starts hidden (setVisibleInitial false), so this
     * method decides whether it is shown or whether the camera menu is opened instead.
     */
    @Override
    public void init() {
        super.init();
        // When enModeTest is true, all storage and session steps are skipped and the window is
        // simply shown.
        if (WDAPIVM.enModeTest().opEgal(false)) {
            WDObjet repertoireExiste = new WDBooleen();
            // The log files written by the click handler go into this same directory, so it has to
            // exist before any request is made.
            repertoireExiste.setValeur(WDAPIFichier.fRepertoireExiste("/storage/emulated/0/Starbox"));
            if (repertoireExiste.opEgal(false)) {
                WDObjet repertoireCree = new WDBooleen();
                repertoireCree.setValeur(WDAPIFichier.fRepCree("/storage/emulated/0/Starbox"));
                if (repertoireCree.opEgal(false)) {
                    WDAPIDialogue.info("No se pudo crear la Carpeta Starbox");
                    WDAPIDialogue.info(WDAPIVM.erreurInfo(1).getString());
                    // If the directory cannot be created, both the message and the error text are
                    // shown before the window is closed.
                    WDAPIFenetre.ferme();
                }
            }
            // Reuse a stored session if there is one
            WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("sesion"), WDAPIHF.getRubriqueSansCasseNiAccent("ses_id"));
            // hLitPremier reads the first record by the ses_id key, and hTrouve reports whether
            // one was found. The click handler deletes all records before adding one, so this
            // normally finds the one it stored.
            if (WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("sesion")).getBoolean()) {
                // The stored folder and email are loaded into the same globals the click handler
                // fills. The name globals are not loaded from storage.
                GWDPAND_STARBOX.vWD_glo_Carpeta.setValeur(WDAPIHF.getFichierSansCasseNiAccent("sesion").getRubriqueSansCasseNiAccent("ses_carpeta"));
                GWDPAND_STARBOX.vWD_glo_ContadorEmail.setValeur(WDAPIHF.getFichierSansCasseNiAccent("sesion").getRubriqueSansCasseNiAccent("ses_email"));
                // This is the same test the click handler applies before storing a record, so a
                // record it stored passes here.
                if (GWDPAND_STARBOX.vWD_glo_Carpeta.opDiff("") & WDAPIChaine.gauche(GWDPAND_STARBOX.vWD_glo_Carpeta, 7).opEgal("content")) {
                    WDAPIFenetre.ouvreFille(GWDPAND_STARBOX.ms_Project.mWD_WIN_MENU_CAMARA);
                }
            } else {
                // With no stored session, the login form becomes visible so the user can enter the
                // email and folder.
                WDContexte.getMaFenetre().setVisible(true);
            }
        } else {
            WDContexte.getMaFenetre().setVisible(true);
        }
    }

    /**
     * The window itself listens for nothing; only the clickable image registers a listener.
     */
    @Override
    public void activerEcoute() {
    }

    /**
     * Builds the control objects that initialiserObjet later configures. The order here matches
     * the order used there.
     */
    @Override
    protected void creerChamps() {
        this.mWD_IMG_LOGO = new GWDIMG_LOGO();
        this.mWD_IMG_EMAIL = new GWDIMG_EMAIL();
        this.mWD_IMG_CARPETA = new GWDIMG_CARPETA();
        this.mWD_IMG_NoName1 = new GWDIMG_NoName1();
        this.mWD_EDT_EMAIL = new GWDEDT_EMAIL();
        this.mWD_EDT_CARPETA = new GWDEDT_CARPETA();
        this.mWD_ACTB_ActionBar = new GWDACTB_ActionBar();
    }

    @Override
    public void initialiserObjet() {
        // Configures the window first, then initialises each control and adds it under its name.
        // Because it uses the control fields, it needs creerChamps to have run already.
        super.setQuid(2892921500601273372L);
        super.setChecksum("786339756");
        super.setNom("WIN_STARBOX");
        super.setType(1);
        super.setMenuContextuelSysteme();
        super.setNote("");
        super.setCouleur(0);
        super.setCouleurFond(16777215);
        super.setPositionInitiale(0, 0);
        // The 320 by 460 size matches the control layout: the clickable image ends at y 441 and
        // the widest band ends at x 318.
        super.setTailleInitiale(320, 460);
        super.setTitre("Starbox Documentos");
        super.setTailleMin(-1, -1);
        super.setTailleMax(20000, 20000);
        // The window starts hidden; init makes it visible only when no session record is found or
        // in test mode.
        super.setVisibleInitial(false);
        super.setPersistant(true);
        super.setGFI(true);
        super.setAnimationFenetre(0);
        super.setImageFond("C:\\My Mobile Projects\\AND_STARBOX\\1.png", 3, 0, 1);
        // The window's own activerEcoute is empty, so this call registers nothing before the
        // controls are added.
        activerEcoute();
        // Each control is initialised before it is added, so it is fully configured when the
        // window takes it.
        this.mWD_IMG_LOGO.initialiserObjet();
        super.ajouter("IMG_LOGO", this.mWD_IMG_LOGO);
        this.mWD_IMG_EMAIL.initialiserObjet();
        super.ajouter("IMG_EMAIL", this.mWD_IMG_EMAIL);
        this.mWD_IMG_CARPETA.initialiserObjet();
        super.ajouter("IMG_CARPETA", this.mWD_IMG_CARPETA);
        this.mWD_IMG_NoName1.initialiserObjet();
        super.ajouter("IMG_NoName1", this.mWD_IMG_NoName1);
        this.mWD_EDT_EMAIL.initialiserObjet();
        super.ajouter("EDT_EMAIL", this.mWD_EDT_EMAIL);
        this.mWD_EDT_CARPETA.initialiserObjet();
        super.ajouter("EDT_CARPETA", this.mWD_EDT_CARPETA);
        // The action bar goes through ajouterActionBar instead of ajouter, and it is set up last
        // before the initialisation ends.
        this.mWD_ACTB_ActionBar.initialiserObjet();
        super.ajouterActionBar(this.mWD_ACTB_ActionBar);
        // Ends the window's initialisation only after every control and the action bar are in
        // place.
        super.terminerInitialisation();
    }

    /**
     * The values below are fixed window settings read by the base window. None of them depends on
     * any state of this window.
     */
    @Override
    public int getModeActionBar() {
        return 1;
    }

    @Override
    public boolean isMaximisee() {
        return true;
    }

    @Override
    public boolean isAvecBarreDeTitre() {
        return true;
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

    @Override
    public String getNomGabarit() {
        // Names the visual template whose edit image and fonts the fields above use.
        return "200 ActivAndroid 5";
    }
}
