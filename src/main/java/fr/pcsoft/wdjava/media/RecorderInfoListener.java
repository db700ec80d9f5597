/*
 * Watches a MediaRecorder and, when it reports the maximum file size or maximum duration reached,
 * has the controller release that recorder together with the surface holder given at construction;
 * other info events are ignored.
 */
package fr.pcsoft.wdjava.media;

import android.media.MediaRecorder;
import android.view.SurfaceHolder;

/**
 * Classe interne permettant la liberation de l'enregistreur video
 */
class RecorderInfoListener implements MediaRecorder.OnInfoListener {

   final CameraController controller;
   final SurfaceHolder    holder;

   RecorderInfoListener(CameraController controller, SurfaceHolder holder) {
      this.controller = controller;
      this.holder = holder;
   }

   @Override
   public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
      switch (what) {
         case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
         case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED: {
            // Limite d'enregistrement atteinte
            controller.releaseRecorder(mediaRecorder, holder);
            break;
         }
      }
   }
}
