/*
 * Keeps a camera refocusing in a loop. The constructor waits 2000 ms on the main-thread handler
 * and then calls autoFocus with this object as the callback. Each completed focus posts the next
 * attempt the same way. The loop runs until cancel() clears the active flag and removes any
 * pending post. Both run and scheduleRetry check that flag, so a focus result that arrives after
 * cancel starts no new cycle.
 */
package fr.pcsoft.wdjava.media;

import android.hardware.Camera;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.thread.MainThread;

final class AutoFocusRetry implements Camera.AutoFocusCallback, Runnable {

   private static final long AUTOFOCUS_RETRY_DELAY_MS = 2000L;
   private boolean active;
   private final Camera camera;
   private static final String[] strings = new String[] { decrypt(toKeyChars("")), decrypt(toKeyChars(""))};

   public AutoFocusRetry(Camera camera) {
      this.camera = camera;
      this.active = true;
      this.scheduleRetry();
   }

   final void scheduleRetry() {
      if(this.active) {
         MainThread.getHandler().postDelayed(this, AUTOFOCUS_RETRY_DELAY_MS);
      }
   }

   private static String decrypt(char[] chars) {
      int length = chars.length;

      for(int index = 0; length > index; ++index) {
         char current = chars[index];
         byte key;
         switch(index % 5) {
         case 0:
            key = 23;
            break;
         case 1:
            key = 55;
            break;
         case 2:
            key = 86;
            break;
         case 3:
            key = 64;
            break;
         default:
            key = 56;
         }

         chars[index] = (char)(key ^ current);
      }

      return (new String(chars)).intern();
   }

   private static char[] toKeyChars(String value) {
      char[] chars = value.toCharArray();
      if(chars.length < 2) {
         chars[0] = (char)(chars[0] ^ 56);
      }

      return chars;
   }

   /**
    * Removes the pending post before clearing active. An attempt already under way still calls
    * onAutoFocus, which then sees active false and stops. A failing cancelAutoFocus is logged and
    * does not block this teardown.
    */
   synchronized void cancel() {
      try {
         this.camera.cancelAutoFocus();
      } catch (RuntimeException e) {
         DebugLog.logError(strings[0], e);
      }

      MainThread.getHandler().removeCallbacks(this);
      this.active = false;
   }

   /**
    * The success flag is ignored, so a failed focus and a good one both lead to another try after
    * the delay.
    */
   public synchronized void onAutoFocus(boolean success, Camera camera) {
      this.scheduleRetry();
   }

   public void run() {
      if(this.active) {
         try {
            this.camera.autoFocus(this);
         } catch (RuntimeException e) {
            DebugLog.logError(strings[1], e);
         }

      }
   }
}
