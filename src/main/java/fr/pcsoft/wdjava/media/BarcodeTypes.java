/*
 * Translates between barcode type names and numeric type codes, and starts a camera scan for a
 * given code. Every name constant is built at class load by passing a literal through encodeChars
 * and then decodeChars, and lookups compare against these prepared strings. createBarcode turns a
 * code into a name with typeNameFromCode, hands it to a BarcodeScanTask bound to the current
 * activity, and returns the task's result. Unknown names and codes go through DebugAssert.fail and
 * fall back to a default, except in typeNameFromCode, which yields an empty name.
 */
package fr.pcsoft.wdjava.media;

import android.app.Activity;

import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.core.ressources.messages.MessageResources;
import fr.pcsoft.wdjava.core.task.WDTask;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;

/**
 * Classe permettant d'obtenir un code-barres ayant un certain format (normal ou 2D)
 */
public class BarcodeTypes {

   /**
    * Each typeNameN constant is the name paired with code N in the lookup methods below, and each
    * lookupNameN constant pairs with code N in lookupNameFromCode.
    */
   private static final String typeName21      = decodeChars(encodeChars(""));
   private static final String typeName1       = decodeChars(encodeChars(""));
   private static final String lookupName1     = decodeChars(encodeChars(""));
   public static final  String extraName1      = decodeChars(encodeChars(""));
   public static final  String extraName2      = decodeChars(encodeChars(""));
   private static final String lookupName3     = decodeChars(encodeChars(""));
   private static final String lookupName4     = decodeChars(encodeChars(""));
   private static final String typeName4       = decodeChars(encodeChars(""));
   private static final String lookupName2     = decodeChars(encodeChars(""));
   private static final String typeName3       = decodeChars(encodeChars(""));
   private static final String lookupName5     = decodeChars(encodeChars(""));
   public static final  String extraName3      = decodeChars(encodeChars(""));
   private static final String typeName10      = decodeChars(encodeChars(""));
   public static final  String extraName4      = decodeChars(encodeChars(""));
   private static final String typeName6       = decodeChars(encodeChars(""));
   private static final String typeName5       = decodeChars(encodeChars(""));
   private static final String lookupName6     = decodeChars(encodeChars(""));
   private static final String typeName2       = decodeChars(encodeChars(""));
   /**
    * Nom du type par defaut
    */
   private static final String defaultTypeName = decodeChars(encodeChars(""));

   /**
    * Index 0 is reported for an unknown lookup code, index 1 for an unknown type name or code, and
    * index 2 is the message key used when the scan task fails.
    */
   private static final String[] errorMessages = {decodeChars(encodeChars("")), decodeChars(encodeChars("")),
         decodeChars(encodeChars(""))};

   /**
    * Retourne le code du type de code-barres correspondant au nom
    */
   public final static int typeCodeFromName(String typeName) {
      int type;
      // Compares with equals on typeName, so it must not be null; the default name maps to 23 and
      // each typeNameN maps to N.
      if (typeName.equals(defaultTypeName)) {
         type = 23;
      } else if (typeName.equals(typeName4)) {
         type = 4;
      } else if (typeName.equals(typeName3)) {
         type = 3;
      } else if (typeName.equals(typeName6)) {
         type = 6;
      } else if (typeName.equals(typeName10)) {
         type = 10;
      } else if (typeName.equals(typeName5)) {
         type = 5;
      } else if (typeName.equals(typeName1)) {
         type = 1;
      } else if (typeName.equals(typeName2)) {
         type = 2;
      } else if (typeName.equals(typeName21)) {
         type = 21;
      } else {
         // An unrecognised name asserts in debug and is then treated as the default type, code 23.
         DebugAssert.fail(errorMessages[1]);
         type = 23;
      }
      return type;
   }

   /**
    * Chained conditional returning the name for a code; unlike typeNameFromCodeSwitch, an unknown
    * code such as 7 gives an empty string without any assertion.
    */
   private final static String typeNameFromCode(int codeType) {
      return codeType == 23 ? defaultTypeName : codeType == 5 ? typeName5
            : codeType == 21 ? typeName21 : codeType == 6 ? typeName6
            : codeType == 10 ? typeName10 : codeType == 4
                  ? typeName4 : codeType == 3 ? typeName3
            : codeType == 1 ? typeName1 : codeType == 2 ? typeName2 : "";
   }

   /**
    * Same mapping as typeNameFromCode written as a switch, but an unknown code asserts and falls
    * back to the default name rather than an empty one.
    */
   private static final String typeNameFromCodeSwitch(int codeType) {

      switch (codeType) {
         case 5:
            return typeName5;
         case 21:
            return typeName21;
         case 6:
            return typeName6;
         case 10:
            return typeName10;
         case 4:
            return typeName4;
         case 3:
            return typeName3;
         case 1:
            return typeName1;
         case 2:
            return typeName2;
         case 23:
            return defaultTypeName;
      }
      DebugAssert.fail(errorMessages[1]);
      return defaultTypeName;
   }

   /**
    * Maps codes 1 to 6 onto the lookupNameN constants; any other code asserts with
    * errorMessages[0] and returns lookupName1.
    */
   private static final String lookupNameFromCode(int code) {
      switch (code) {
         case 1:
            return lookupName1;
         case 2:
            return lookupName2;
         case 3:
            return lookupName3;
         case 4:
            return lookupName4;
         case 5:
            return lookupName5;
         case 6:
            return lookupName6;
      }
      DebugAssert.fail(errorMessages[0]);
      return lookupName1;
   }

   /**
    * Creation d'un code-barres a partir d'un flux video
    */
   public static WDCodeBarres createBarcode(int barcodeType) throws CameraException {
      // Uses the conditional variant, so an unknown code reaches the task as an empty name.
      String typeName = typeNameFromCode(barcodeType);
      Activity activity = ActivityTracker.getCurrentActivity();
      // The task is bound to whichever activity is in front when the scan is requested.
      WDTask curTask = new BarcodeScanTask(typeName, activity);
      // Any exception from running the task is wrapped in a CameraException carrying the localised
      // message and the original exception text as debug detail.
      try {
         curTask.execute(0, "", 0);
      } catch (Exception e) {
         throw new CameraException(MessageResources.getMessage(errorMessages[2]), e.getMessage());
      }
      // The result is read only after execute returns; a null result becomes an empty
      // WDCodeBarres, so callers never receive null.
      WDCodeBarres codebarres = (WDCodeBarres) curTask.getResult();
      return codebarres == null ? new WDCodeBarres() : codebarres;
   }

   // Decodage des chaines constantes
   private static String decodeChars(char[] chars) {
      // XORs each character with a key chosen by its position modulo 5, cycling through five fixed
      // values, then interns the result so equal constants share one instance.
      int l = chars.length;
      for (int i = 0; l > i; i++) {
         int k;
         switch (i % 5) {
            case 0:
               k = 65;
               break;
            case 1:
               k = 53;
               break;
            case 2:
               k = 48;
               break;
            case 3:
               k = 3;
               break;
            default:
               k = 35;
         }
         chars[i] = (char) (chars[i] ^ k);
      }
      return new String(chars).intern();
   }

   private static char[] encodeChars(String e) {
      char[] chars = e.toCharArray();
      // Arrays shorter than two characters get their first character XORed with 35; longer ones
      // are returned unchanged.
      if (chars.length < 2) {
         chars[0] = (char) (chars[0] ^ 35);
      }
      return chars;
   }
}
