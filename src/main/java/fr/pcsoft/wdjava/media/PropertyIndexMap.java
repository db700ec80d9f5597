/*
 * Maps each EWDPropriete ordinal to 1, 2 or 3 for three properties, and 0 for the rest. Each
 * assignment catches NoSuchFieldError, so a constant missing at run time leaves its slot at 0
 * instead of failing class loading.
 */
package fr.pcsoft.wdjava.media;

import fr.pcsoft.wdjava.core.EWDPropriete;

class PropertyIndexMap {

   static final int[] propertyIndex;

   static {
      propertyIndex = new int[EWDPropriete.values().length];
      try {
         PropertyIndexMap.propertyIndex[EWDPropriete.PROP_TYPECODEBARRES.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         PropertyIndexMap.propertyIndex[EWDPropriete.PROP_TYPECONTENU.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         PropertyIndexMap.propertyIndex[EWDPropriete.PROP_VALEURBRUTE.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
      }
   }
}
