package fr.pcsoft.wdjava.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.exception.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The value rules, string, date and file functions that the login's parsing, the file names and the logs rest on. */
public class ValeursEtFonctionsTest {

    @Rule
    public TemporaryFolder dossier = new TemporaryFolder();

    @Test
    public void uneAffectationConvertitAuTypeDeLaVariable() {
        WDObjet entier = new WDEntier();
        entier.setValeur(new WDChaineU("5"));
        assertEquals(5, entier.getInt());
        WDObjet chaine = new WDChaineA();
        chaine.setValeur(new WDEntier(42));
        assertEquals("42", chaine.getString());
        WDObjet booleen = new WDBooleen();
        booleen.setValeur(new WDEntier(1));
        assertTrue(booleen.opEgal(true));
        assertTrue(new WDEntier("12abc").opEgal(12));
    }

    @Test
    public void lesComparaisonsSuiventLeTypeComparé() {
        assertTrue(new WDChaineU("true").opEgal("true"));
        assertTrue(new WDChaineU("True").opDiff("true"));
        assertTrue(new WDChaineU("01").opEgal(1));
        assertTrue(new WDChaineU("abc").opDiff(0));
        assertTrue(new WDEntier(-1).opEgal(-1));
        assertFalse(new WDEntier(-1).opDiff(-1));
        assertTrue(new WDBooleen(false).opEgal(false));
        assertTrue(new WDEntier(-44).opInf(45));
    }

    @Test
    public void opPlusConcatèneEtOpMoinsCalcule() {
        WDObjet nom = new WDChaineU("/log_").opPlus(new WDChaineU("20261216")).opPlus(new WDChaineU("2130")).opPlus(".txt");
        assertEquals("/log_202612162130.txt", nom.getString());
        assertTrue(nom instanceof WDChaineU);
        assertEquals(4, new WDEntier(6).opMoins(2).getInt());
    }

    @Test
    public void uneVariableNonAlloueeEstUneErreur() {
        assertThrows(WDException.class, () -> WDVarNonAllouee.ref.getString());
        assertThrows(WDException.class, () -> WDVarNonAllouee.ref.setValeur("x"));
        assertThrows(WDException.class, () -> WDVarNonAllouee.ref.opDiff(""));
    }

    @Test
    public void laReponseDuServeurSeDecoupeCommeLeLoginLaLit() {
        WDObjet reponse = new WDChaineU("{\"estado\":true,\"nombre\":\"Ana\",\"carpeta\":\"content\\/x\"}");
        WDObjet estado = WDAPIChaine.extraitChaine(WDAPIChaine.extraitChaine(reponse, 2, new WDChaineU(":")), 1, new WDChaineU(","));
        assertEquals("true", estado.getString());
        WDObjet nombre = WDAPIChaine.extraitChaine(WDAPIChaine.extraitChaine(reponse, 3, new WDChaineU(":")), 1, new WDChaineU(","));
        int longueur = WDAPIChaine.taille(nombre).getInt();
        nombre = WDAPIChaine.gauche(nombre, longueur - 1);
        assertEquals("Ana", WDAPIChaine.droite(nombre, longueur - 2).getString());
        assertEquals("", WDAPIChaine.extraitChaine(reponse, 9, new WDChaineU(":")).getString());
        assertEquals("\"content/x\"}", WDAPIChaine.remplace(WDAPIChaine.extraitChaine(reponse, 4, new WDChaineU(":")), new WDChaineU("\\"), new WDChaineU("")).getString());
    }

    @Test
    public void gaucheEtDroiteBornentLaLongueur() {
        WDChaineU s = new WDChaineU("abc");
        assertEquals("abc", WDAPIChaine.gauche(s, 7).getString());
        assertEquals("", WDAPIChaine.gauche(s, -1).getString());
        assertEquals("bc", WDAPIChaine.droite(s, 2).getString());
        assertEquals("abc", WDAPIChaine.droite(s, 9).getString());
        assertEquals("", WDAPIChaine.droite(s, 0).getString());
        assertEquals("", WDAPIChaine.gauche(new WDChaineU(""), 7).getString());
    }

    @Test
    public void chaineConstruitRemplaceLesMarqueurs() {
        assertEquals("https://h/a@b.c/Doc%3", WDAPIChaine.chaineConstruit(new WDChaineU("https://h/%1/%2%3"), "a@b.c", "Doc").getString());
        assertEquals("x%1y", WDAPIChaine.chaineConstruit(new WDChaineU("%2%1%3"), "%1", "x", "y").getString());
    }

    @Test
    public void laDateEtLHeureFormentLesNomsDeFichiers() {
        assertEquals(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), WDAPIDate.dateDuJour().getString());
        assertTrue(WDAPIDate.maintenant().getString().matches("([01]\\d|2[0-3])[0-5]\\d[0-5]\\d\\d\\d"));
    }

    @Test
    public void lesFichiersSeCreentSEcriventEtSeSupprimentCommeLeTestentLesAppelants() throws Exception {
        String rep = dossier.getRoot() + "/a/b/Starbox";
        assertTrue(WDAPIFichier.fRepertoireExiste(rep).opEgal(false));
        assertTrue(WDAPIFichier.fRepCree(rep).opEgal(true));
        assertTrue(WDAPIFichier.fRepertoireExiste(rep).opEgal(true));
        int n = WDAPIFichier.fCree(rep + "/log.txt").getInt();
        WDAPIFichier.fEcritLigne(n, "première");
        WDAPIFichier.fEcritLigne(n, "seconde");
        WDAPIFichier.fFerme(n);
        assertEquals("première\r\nseconde\r\n", Files.readString(new File(rep, "log.txt").toPath(), StandardCharsets.UTF_8));
        assertTrue(WDAPIFichier.fSupprime(rep + "/log.txt").opEgal(true));

        assertTrue(WDAPIFichier.fCree(rep + "/absent/log.txt").opEgal(-1));
        assertTrue(WDAPIVM.erreurInfo(1).getString().contains("absent/log.txt"));
        assertTrue(WDAPIFichier.fSupprime(rep + "/autre.txt").opEgal(false));
        assertTrue(WDAPIVM.erreurInfo(1).getString().contains("autre.txt"));
        new File(dossier.getRoot(), "fichier").createNewFile();
        assertTrue(WDAPIFichier.fRepCree(dossier.getRoot() + "/fichier/sous").opEgal(false));
    }
}
