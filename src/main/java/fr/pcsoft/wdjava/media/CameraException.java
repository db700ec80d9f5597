/*
 * Camera failure carrying a message plus either a numeric error code or a separate debug message.
 */
package fr.pcsoft.wdjava.media;

import fr.pcsoft.wdjava.core.exception.WDException;

public class CameraException extends WDException {

   /**
    * Stays 0 unless the (message, code) constructor is used.
    */
   private int errorCode = 0;

   public CameraException(String errorMessage) {
      super(errorMessage);
   }

   public CameraException(String errorMessage, int errorCode) {
      super(errorMessage);
      this.errorCode = errorCode;
   }

   public CameraException(String erreurEnCours, String debugMessage) {
      super(erreurEnCours,debugMessage);
   }

   public int getErrorCode() {
      return errorCode;
   }
}
