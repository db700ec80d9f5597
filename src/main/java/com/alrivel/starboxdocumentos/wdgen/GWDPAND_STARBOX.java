/*
 * Sets up the application singleton that every window reaches through ms_Project. It holds eight
 * shared string globals, such as the folder and email written by the camera window, and one
 * instance each of the three windows. Class loading runs the static block, and the constructor
 * registers the windows by name. WDLanceur.init then starts the project, which is followed by
 * initProjet allocating the globals and ensuring the "sesion" data file exists. WDLanceur.run
 * opens WIN_STARBOX. Dialogue and input index 0 define the exit confirmation used by the menu
 * option.
 */
package com.alrivel.starboxdocumentos.wdgen;

import com.alrivel.starboxdocumentos.R;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.EWDInfoPlateforme;
import fr.pcsoft.wdjava.core.application.WDAbstractLanceur;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;

public class GWDPAND_STARBOX extends WDProjet
{
	/**
	 * Each global holds the unallocated placeholder until initProjet replaces it with a new
	 * string. Other classes read and write these static fields directly.
	 */
	public static WDObjet vWD_glo_Estado = WDVarNonAllouee.ref;
	public static WDObjet vWD_glo_ClienteNombre = WDVarNonAllouee.ref;
	public static WDObjet vWD_glo_ClienteApellido = WDVarNonAllouee.ref;
	public static WDObjet vWD_glo_ClienteEmail = WDVarNonAllouee.ref;
	public static WDObjet vWD_glo_Carpeta = WDVarNonAllouee.ref;
	public static WDObjet vWD_glo_ContadorNombre = WDVarNonAllouee.ref;
	public static WDObjet vWD_glo_ContadorApellido = WDVarNonAllouee.ref;
	public static WDObjet vWD_glo_ContadorEmail = WDVarNonAllouee.ref;

	/**
	 * Created at class load, and field initialisers create the three windows before the
	 * constructor registers them.
	 */
	public static GWDPAND_STARBOX ms_Project = new GWDPAND_STARBOX();

	public	GWDFWIN_STARBOX mWD_WIN_STARBOX = new GWDFWIN_STARBOX();
	/**
	 * Runs verifierOuverte before returning the window. The public field hands out the same
	 * instance without that step.
	 */
	public	GWDFWIN_STARBOX getWIN_STARBOX()
	{
		mWD_WIN_STARBOX.verifierOuverte();
		return mWD_WIN_STARBOX;
	}


	public	GWDFWIN_FOTO mWD_WIN_FOTO = new GWDFWIN_FOTO();
	public	GWDFWIN_FOTO getWIN_FOTO()
	{
		mWD_WIN_FOTO.verifierOuverte();
		return mWD_WIN_FOTO;
	}


	public	GWDFWIN_MENU_CAMARA mWD_WIN_MENU_CAMARA = new GWDFWIN_MENU_CAMARA();
	public	GWDFWIN_MENU_CAMARA getWIN_MENU_CAMARA()
	{
		mWD_WIN_MENU_CAMARA.verifierOuverte();
		return mWD_WIN_MENU_CAMARA;
	}


	/**
	 * Static initialisers run in textual order, so ms_Project is already assigned when this block
	 * configures it.
	 */
	static
	{
		ms_Project.setLangueProjet(new int[] { 2 }, new int[] { 0 }, 2);
		ms_Project.setNomAnalyseProjet("and_starbox");
		ms_Project.setModeGestionFichier(true);
		ms_Project.setCreationAutomatiqueFichierDonnees(true);
		ms_Project.setNomCollectionProcedure(new String[]{});
	}

	public GWDPAND_STARBOX()
	{
		super();

		// lancerProjet("WIN_STARBOX") in WDLanceur.run refers to a window by one of these
		// registered names.
		ajouterFenetre("WIN_STARBOX", mWD_WIN_STARBOX);
		ajouterFenetre("WIN_FOTO", mWD_WIN_FOTO);
		ajouterFenetre("WIN_MENU_CAMARA", mWD_WIN_MENU_CAMARA);
	}

	public	void initProjet()
	{
		// Each global is allocated and then registered under its name without the "vWD_" prefix.
		vWD_glo_Estado = new WDChaineU();
		super.ajouterVariableGlobale("glo_Estado", vWD_glo_Estado);

		vWD_glo_ClienteNombre = new WDChaineU();
		super.ajouterVariableGlobale("glo_ClienteNombre", vWD_glo_ClienteNombre);

		vWD_glo_ClienteApellido = new WDChaineU();
		super.ajouterVariableGlobale("glo_ClienteApellido", vWD_glo_ClienteApellido);

		vWD_glo_ClienteEmail = new WDChaineU();
		super.ajouterVariableGlobale("glo_ClienteEmail", vWD_glo_ClienteEmail);

		vWD_glo_Carpeta = new WDChaineU();
		super.ajouterVariableGlobale("glo_Carpeta", vWD_glo_Carpeta);

		vWD_glo_ContadorNombre = new WDChaineU();
		super.ajouterVariableGlobale("glo_ContadorNombre", vWD_glo_ContadorNombre);

		vWD_glo_ContadorApellido = new WDChaineU();
		super.ajouterVariableGlobale("glo_ContadorApellido", vWD_glo_ContadorApellido);

		vWD_glo_ContadorEmail = new WDChaineU();
		super.ajouterVariableGlobale("glo_ContadorEmail", vWD_glo_ContadorEmail);

		// Creates the "sesion" file if it is missing. The camera window and the exit option both
		// depend on that file. On failure the user is told, and the current window is closed.
		if (WDAPIHF.hCreationSiInexistant(WDAPIHF.getFichierSansCasseNiAccent("sesion")).opEgal(false))
		{
			WDAPIDialogue.info("No se pudo crear el archivo de configuración.");
			WDAPIFenetre.ferme();
		}
	}

	public String getVersionApplication()
	{
		return("1.0.65.0");
	}

	public String getNomAPK()
	{
		return("STARBOX Documentos");
	}

	public int getIdNomApplication()
	{
		return(R.string.app_name);
	}

	public boolean isModeAnsi()
	{
		return(false);
	}

	public boolean isAffectationTableauParCopie()
	{
		return(true);
	}

	public boolean isAssistanceAutoHFActive()
	{
		return(true);
	}

	public String getPackageRacine()
	{
		return("com.alrivel.starboxdocumentos");
	}

	public int getIdIconeApplication()
	{
		return(R.drawable.a_1);
	}

	/**
	 * Returns fixed screen values, and any item not listed gives 0. The system bar and title bar
	 * share 25 through the case fall-through. LARGEUR_ECRAN gives 320, the same width the camera
	 * window sets as its initial size.
	 */
	public int getInfoPlateforme(EWDInfoPlateforme a_pInfo)
	{
		int nResultat;

		switch(a_pInfo)
		{
			case DPI_ECRAN:
				nResultat = 240;
				break;
			case HAUTEUR_ACTION_BAR:
				nResultat = 48;
				break;
			case HAUTEUR_BARRE_BAS:
				nResultat = 0;
				break;
			case HAUTEUR_BARRE_SYSTEME:
			case HAUTEUR_BARRE_TITRE:
				nResultat = 25;
				break;
			case HAUTEUR_ECRAN:
				nResultat = 533;
				break;
			case LARGEUR_ECRAN:
				nResultat = 320;
				break;
			default :
				nResultat = 0;
				break;
		}

		return(nResultat);
	}

	public boolean isActiveThemeMaterialDesign()
	{
		return(false);
	}

	/**
	 * Pairs image paths with packaged drawable resource ids, so the images can be found on the
	 * device.
	 */
	protected void declarerRessources()
	{
		super.ajouterFichierAssocie("C:\\My Mobile Projects\\AND_STARBOX\\3.png", R.drawable.a_1, "");
		super.ajouterFichierAssocie("C:\\MY MOBILE PROJECTS\\AND_STARBOX\\1.PNG", R.drawable.a_2, "");
		super.ajouterFichierAssocie("C:\\MY MOBILE PROJECTS\\AND_STARBOX\\2.PNG", R.drawable.a_3, "");
		super.ajouterFichierAssocie("C:\\MY MOBILE PROJECTS\\AND_STARBOX\\DIGOOOO.PNG", R.drawable.digoooo_4, "");
		super.ajouterFichierAssocie("C:\\MY MOBILE PROJECTS\\AND_STARBOX\\EXE\\IMAGENES\\7.PNG", R.drawable.a_5, "");
		super.ajouterFichierAssocie("C:\\MY MOBILE PROJECTS\\AND_STARBOX\\ACTIVANDROID 5_EDT.PNG?E5_3NP_8_8_8_8", R.drawable.activandroid_5_edt_6_np3_8_8_8_8_selector, "");
		super.ajouterFichierAssocie("C:\\MY MOBILE PROJECTS\\AND_STARBOX\\EXE\\IMAGENES\\6.PNG", R.drawable.a_7, "");
		super.ajouterFichierAssocie("C:\\MY MOBILE PROJECTS\\AND_STARBOX\\EXE\\IMAGENES\\B1.PNG", R.drawable.b1_8, "");
		super.ajouterFichierAssocie("C:\\MY MOBILE PROJECTS\\AND_STARBOX\\EXE\\IMAGENES\\B2.PNG", R.drawable.b2_9, "");
	}

	/**
	 * Index 0 is the exit question with "Salir" returning 1 and "Cancelar" returning 2, and the
	 * menu option tests exactly these values. Other indexes are handled by the base class.
	 */
	public	WDObjet afficherDialogue(int a_nIdxDialogue, String... a_pParam)
	{
		WDObjet RetourDialogue = null;
		switch(a_nIdxDialogue)
		{
			case 0:
				RetourDialogue = WDAPIDialogue.dialogue("Desea cerrar la sesión y salir de la Aplicación?", new String[] {"Salir" , "Cancelar" }, 
					new int[] {1 , 2 }, 0, 1, 1, "", 1, a_pParam);
				break;
			default :
				RetourDialogue = super.afficherDialogue(a_nIdxDialogue, a_pParam);
		}
		return RetourDialogue;
	}

	/**
	 * Gives the same question and button values as dialogue 0, in input form, with a_pInitSaisie
	 * as the initial input.
	 */
	public	WDObjet afficherSaisie(int a_nIdxDialogue, WDObjet a_pInitSaisie, String... a_pParam)
	{
		WDObjet RetourSaisie = null;
		switch(a_nIdxDialogue)
		{
			case 0:
				RetourSaisie = WDAPIDialogue.saisie("Desea cerrar la sesión y salir de la Aplicación?", new String[] {"Salir" , "Cancelar" }, 
					new int[] {1 , 2 }, 0, 1, 1, "", 1, a_pInitSaisie, a_pParam);
				break;
			default :
				RetourSaisie = super.afficherSaisie(a_nIdxDialogue, a_pInitSaisie, a_pParam);
		}
		return RetourSaisie;
	}
	static void GWDPAND_STARBOX_InitProjet(String[] _strZIPDependances)
	{
		ms_Project.initialiserProjet("AND_STARBOX", "Android application", _strZIPDependances);
	}
	/**
	 * After this, code that dereferences ms_Project, such as the activities' getFenetre, has no
	 * project to reach.
	 */
	protected static void GWDPAND_STARBOX_TermineProjet()
	{
		ms_Project = null;
	}
	public static class WDLanceur extends WDAbstractLanceur
	{
		/**
		 * init must run before run, because lancerProjet acts on the project that
		 * initialiserProjet has set up.
		 */
		public void init()
		{
			GWDPAND_STARBOX_InitProjet(null);
		}
		public void run()
		{
			ms_Project.lancerProjet("WIN_STARBOX");
		}
	}
}
