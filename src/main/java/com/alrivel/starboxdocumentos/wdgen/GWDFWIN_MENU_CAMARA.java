/*
 * Builds the camera menu window: a logo image, a tappable camera image, an action bar and a
 * one-option main menu whose single entry is labelled "Salir". Children are created in
 * creerChamps, then configured and attached in initialiserObjet, and they read the window back
 * through GWDFWIN_MENU_CAMARA.this. Tapping the camera image reads the "sesion" data file into the
 * project's shared globals, starts the camera and opens WIN_FOTO with the captured path. The menu
 * option asks for confirmation, then deletes every session record and ends the program. Closing
 * the window also ends the program.
 */
package com.alrivel.starboxdocumentos.wdgen;

import fr.pcsoft.wdjava.api.WDAPICamera;
import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.api.WDAPIVibration;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.hf.WDParcoursFichier;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.ui.actionbar.WDActionBar;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.image.WDChampImage;
import fr.pcsoft.wdjava.ui.champs.mb;

public class GWDFWIN_MENU_CAMARA extends WDFenetre
{
	public	GWDIMG_LOGO mWD_IMG_LOGO;


	public	GWDIMG_CAMARA mWD_IMG_CAMARA;


	public	GWDACTB_ActionBar mWD_ACTB_ActionBar;


	public	GWDM_Menu mWD__Menu;


	public	void declarerGlobale(WDObjet []a_ptrObjetLocal)
	{
		super.declarerGlobale(a_ptrObjetLocal);
	}


	public void fermetureFenetre()
	{
		super.fermetureFenetre();
		// Once the base close has run, the whole application stops, so closing this window works
		// as quitting.
		WDAPIVM.finProgramme();
	}


	//Fonction pour l'écoute UT
	@Override
	public void activerEcoute()
	{
	}

	//Description de la classe
	@Override
	protected void creerChamps()
	{
			// Only instantiates the children; initialiserObjet calls initialiserObjet on each of
			// these fields, so it depends on creerChamps having run first.
			mWD_IMG_LOGO = new GWDIMG_LOGO();
			mWD_IMG_CAMARA = new GWDIMG_CAMARA();
			mWD_ACTB_ActionBar = new GWDACTB_ActionBar();
			mWD__Menu = new GWDM_Menu();
	}

	public void initialiserObjet()
	{
		super.setQuid(2894406043078442596L);
		super.setChecksum("702894115");
		super.setNom("WIN_MENU_CAMARA");
		super.setType(1);
		super.setMenuContextuelSysteme();
		super.setNote("");
		super.setCouleur(0);
		super.setCouleurFond(0xFFFFFF);
		super.setPositionInitiale(0,0);
		super.setTailleInitiale(320,460);
		super.setTitre("Starbox Documentos");
		super.setTailleMin(-1,-1);
		super.setTailleMax(20000,20000);
		super.setVisibleInitial(true);
		super.setPersistant(true);
		super.setGFI(true);
		super.setAnimationFenetre(196608);
				super.setImageFond("C:\\My Mobile Projects\\AND_STARBOX\\1.png",3,0,1);

		// For the window itself activerEcoute is empty. Clicks are wired per child, and only
		// IMG_CAMARA registers a click listener.
		activerEcoute();
		mWD_IMG_LOGO.initialiserObjet();
		// Each child is configured before it is attached under the name it gives itself in setNom.
		super.ajouter("IMG_LOGO", mWD_IMG_LOGO);
		mWD_IMG_CAMARA.initialiserObjet();
		super.ajouter("IMG_CAMARA", mWD_IMG_CAMARA);
		mWD_ACTB_ActionBar.initialiserObjet();
		super.ajouterActionBar(mWD_ACTB_ActionBar);
		mWD__Menu.initialiserObjet();
		// Attaching the menu runs GWDM_Menu.initialiserObjet, which in turn initialises and adds
		// its single option.
		ajouterMenuPrincipal(mWD__Menu);

		super.terminerInitialisation();
	}

	public int getModeActionBar()		{ return(1); }
		public boolean isMaximisee()	{ return(true); }

	public boolean isAvecBarreDeTitre()	{ return(true); }
		public int getModeBarreSysteme()	{ return(1); }
		public boolean isAvecAscenseurAuto()	{ return(true); }

	public boolean isThemeDark()	{ return(false); }
	public String getNomGabarit()		{ return("200 ActivAndroid 5"); }
	public static class WDActiviteFenetre extends fr.pcsoft.wdjava.ui.activite.WDActivite
	{

		@Override
		protected fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre getFenetre()
		{
			// The Android activity takes its window from the project singleton, so activity and
			// project share one GWDFWIN_MENU_CAMARA instance.
			return GWDPAND_STARBOX.ms_Project.mWD_WIN_MENU_CAMARA;
		}
	}

	class GWDIMG_LOGO extends WDChampImage
	{
		//Fonction pour l'écoute UT
		@Override
		public void activerEcoute()
		{
		}

		//Description de la classe
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_MENU_CAMARA.this.getWDFenetreThis());
			super.setQuid(2894406043078508132L);
			super.setChecksum("698043290");
			super.setNom("IMG_LOGO");
			super.setType(30001);
			super.setLibelle("");
			super.setMenuContextuelSysteme();
			super.setNote("");
			super.setNavigable(false);
			super.setEtatInitial(0);
			super.setPositionInitiale(2,2);
			super.setTailleInitiale(316,203);
					super.setValeurInitiale("C:\\My Mobile Projects\\AND_STARBOX\\3.png");
			super.setPlan(0);
			super.setTailleMin(0,0);
			super.setTailleMax(Integer.MAX_VALUE,Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(1);
			super.setAncrageInitial(10,1000,1000,500,1000);
			super.setTransparence(1);
			super.setParamImage(6,0,true,100);
			super.setSymetrie(0);
			super.setZoneClicage(true);
			super.setPCodeMultitouch(false);
			super.setChargementEnTacheDeFond(false);
			super.setOrientationExif(false);
			super.setParamAnimation(false,300,true,false);
			super.setAnimationInitiale(false);
			super.setPresenceLibelle(false);
			super.setStyleLibelle(0x333333,creerPolice("Roboto",-9.0,0),-1);
			super.setCadreExterieur(1,0xFFFFFFFF,0xE6E6E6,0x666666,4,4);
			// activerEcoute is empty here, so the logo registers no click handler even though
			// clicSurBoutonGauche exists on the base type.
			activerEcoute();

			super.terminerInitialisation();
		}


	}

	class GWDIMG_CAMARA extends WDChampImage
	{

		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			WDObjet WD_vLoc_pathFoto = new WDChaineU();
			WDAPIVibration.vibrationDeclenche(new WDEntier(500));
			// Reads the first "sesion" record in ses_id key order; hTrouve below tells whether one
			// exists.
			WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("sesion"), WDAPIHF.getRubriqueSansCasseNiAccent("ses_id"));
			if (WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("sesion")).getBoolean())
			{
				// Copies the stored folder into glo_Carpeta and the stored email into
				// glo_ContadorEmail, the project-wide globals other windows read.
				GWDPAND_STARBOX.vWD_glo_Carpeta.setValeur(WDAPIHF.getFichierSansCasseNiAccent("sesion").getRubriqueSansCasseNiAccent("ses_carpeta"));
				GWDPAND_STARBOX.vWD_glo_ContadorEmail.setValeur(WDAPIHF.getFichierSansCasseNiAccent("sesion").getRubriqueSansCasseNiAccent("ses_email"));
			}
			else
			{
				WDAPIDialogue.info("No se encontraron los datos de la sesión. Favor vuelva a ingresar");
				// After WIN_STARBOX is opened, this method keeps running and reaches the folder
				// check below.
				WDAPIFenetre.utilise(GWDPAND_STARBOX.ms_Project.mWD_WIN_STARBOX);
			}
			if (GWDPAND_STARBOX.vWD_glo_Carpeta.opEgal("") | WDAPIChaine.gauche(GWDPAND_STARBOX.vWD_glo_Carpeta,7).opDiff("content"))
			{
				WDAPIDialogue.info("No hay datos de la sesión. Favor vuelva a ingresar");
				WDAPIFenetre.utilise(GWDPAND_STARBOX.ms_Project.mWD_WIN_STARBOX);
			}
			// The camera result is treated as a file path, and an empty result means nothing was
			// captured.
			WD_vLoc_pathFoto.setValeur(WDAPICamera.videoLanceAppli(2));
			if (WD_vLoc_pathFoto.opDiff(""))
			{
				// The path is passed as the only parameter of the WIN_FOTO child window.
				WDAPIFenetre.ouvreFille(GWDPAND_STARBOX.ms_Project.mWD_WIN_FOTO, new WDObjet[] {WD_vLoc_pathFoto});
			}
		}

		//Fonction pour l'écoute UT
		@Override
		public void activerEcoute()
		{
			// Registering the click listener is what makes clicSurBoutonGauche run for this image.
			activerEcouteurClic();
		}

		//Description de la classe
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_MENU_CAMARA.this.getWDFenetreThis());
			super.setQuid(2894406043078704740L);
			super.setChecksum("698239898");
			super.setNom("IMG_CAMARA");
			super.setType(30001);
			super.setLibelle("");
			super.setMenuContextuelSysteme();
			super.setNote("");
			super.setNavigable(false);
			super.setEtatInitial(0);
			super.setPositionInitiale(47,243);
			super.setTailleInitiale(226,60);
					super.setValeurInitiale("C:\\My Mobile Projects\\AND_STARBOX\\Exe\\Imagenes\\7.png");
			super.setPlan(0);
			super.setTailleMin(0,0);
			super.setTailleMax(Integer.MAX_VALUE,Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(2);
			super.setAncrageInitial(5,1000,1000,500,1000);
			super.setTransparence(1);
			super.setParamImage(3,0,true,100);
			super.setSymetrie(0);
			super.setZoneClicage(true);
			super.setPCodeMultitouch(false);
			super.setChargementEnTacheDeFond(false);
			super.setOrientationExif(false);
			super.setParamAnimation(false,300,true,false);
			super.setAnimationInitiale(false);
			super.setPresenceLibelle(false);
			super.setStyleLibelle(0x333333,creerPolice("Roboto",-9.0,0),-1);
			super.setCadreExterieur(1,0xFFFFFFFF,0xE6E6E6,0x666666,4,4);
			activerEcoute();

			super.terminerInitialisation();
		}


	}

	class GWDACTB_ActionBar extends WDActionBar
	{

		//Description de la classe
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_MENU_CAMARA.this.getWDFenetreThis());
			super.setNom("ACTB_ActionBar");
			super.setNote("");
			super.setParamBoutonGauche(true,1,"","");
			super.setParamBoutonDroit(false,0,"","");
			super.setStyleActionBar(-16777215,-16777215,true);
					super.setImageFond("");

			super.terminerInitialisation();
		}


	}

	class GWDM_Menu extends fr.pcsoft.wdjava.ui.menu.WDMenuPrincipal
	{
		/**
		 * Created when the menu is built with estConteneurIntermediaire set to true, before
		 * initialiserObjet configures it.
		 */
		public	GWDMOPT_Option mWD_OPT_Option = new GWDMOPT_Option(true);


		public	void initialiserSousObjets()
		{
			mWD_OPT_Option.initialiserObjet();
			super.ajouterMenu(mWD_OPT_Option);
		}


		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_MENU_CAMARA.this.getWDFenetreThis());
			super.setQuid(3024189436375393722L);
			super.setNom("_Menu");
			super.setType(40001);
			super.setStyleOptionRepos(-150994944,-16777215,mb.creerPolice("Tahoma",-11.0,0));
			super.setStyleOptionSurvol(-150994944,-16777215,mb.creerPolice("Tahoma",-11.0,0));
						// Calls the enclosing window's empty activerEcoute, then builds the
						// sub-objects. The option therefore exists before it is configured.
						GWDFWIN_MENU_CAMARA.this.activerEcoute();

			initialiserSousObjets();
		}



		//Pour gérer les interractions
		class GWDMOPT_Option extends fr.pcsoft.wdjava.ui.menu.WDOptionMenu
		{
			public GWDMOPT_Option(boolean estConteneurIntermediaire)
			{
				super(estConteneurIntermediaire, true);
			}
			//Fonction pour l'écoute UT
			public void activerEcoute()
			{
				activerEcouteurSelectionMenu();
			}

			//Description de la classe
			public void initialiserObjet()
			{
				super.initialiserObjet();
				super.setFenetre(GWDFWIN_MENU_CAMARA.this.getWDFenetreThis());
				// Links the option back to this menu instance as its container.
				super.setConteneurMenu(GWDM_Menu.this);
				super.setQuid(2899243065313435045L);
				super.setNom("OPT_Option");
				super.setType(40001);
				super.setLibelle("Salir");
				super.setEtat(0);
						super.setImage("C:\\My Mobile Projects\\AND_STARBOX\\digoooo.png");
				super.setVisible(true);
				super.setCochee(false);
				super.setNumero(1);
				// The option appears as an action bar entry, not only inside the menu.
				super.setAffichageDansActionBar(true);
				super.setIconePredefinie(-1);
				activerEcoute();

			}

			public void selectionOptionMenu()
			{
				IWDParcours parcoursSesion = null;
				super.selectionOptionMenu();
				// 1 : Salir, 2 : Cancelar
				WDObjet WD_vLoc_respuesta = WDAPIDialogue.dialogue(0);
				if (WD_vLoc_respuesta.opEgal(1))
				{
					try
					{
						// Walks every "sesion" record and deletes the current one on each pass, so
						// the whole session is cleared. A failed delete shows the data-file error and
						// the loop moves on.
						parcoursSesion = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("sesion"), null, true);
						while (parcoursSesion.testParcours())
						{
							if (WDAPIHF.hSupprime(WDAPIHF.getFichierSansCasseNiAccent("sesion")).opEgal(false))
							{
								WDAPIDialogue.erreur(WDAPIHF.hErreurInfo().getString());
							}
						}
					}
					finally
					{
						// The finally block ends the file walk even if a delete or the walk
						// throws.
						if (parcoursSesion != null) parcoursSesion.finParcours();
					}
					// The program ends after the walk, even when some deletes reported errors.
					WDAPIVM.finProgramme();
				}
				else if (WD_vLoc_respuesta.opEgal(2))
				{
					// On cancel, input focus goes back to the camera image.
					WDAPIDivers.repriseSaisie(mWD_IMG_CAMARA);
				}
			}


		}

	}
}
