/*
 * Runs on the decode thread's looper and dispatches its messages: what 1 decodes the PreviewFrame
 * in obj, what 2 clears the running flag and quits the looper.
 */
package fr.pcsoft.wdjava.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler du thread de decodage des codes-barres
 */
class DecodeHandler extends Handler {

   final DecodeThread decodeThread;

   DecodeHandler(final DecodeThread decodeThread) {
      super();
      this.decodeThread = decodeThread;
   }

   @Override
   public void handleMessage(Message message) {
      // Once running is false, every message, including a second stop, is ignored.
      if (decodeThread.running) {
         switch (message.what) {
            case 1: { // Decodage d'une image
               PreviewFrame frame = (PreviewFrame) message.obj;
               decodeThread.decodeFrame(frame);
               break;
            }
            case 2: { // Arret du thread
               decodeThread.running = false;
               Looper.myLooper().quit();
               break;
            }
         }
      }
   }
}
