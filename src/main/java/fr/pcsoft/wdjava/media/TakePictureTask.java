/*
 * Takes a picture with the controller's camera and hands the result to a TakePictureCallback built
 * around this task. When isTrueParameter accepts the given parameters, an autofocus pass runs
 * first, and the shot is taken from its callback whatever the focus outcome. Otherwise the picture
 * is taken immediately.
 */
package fr.pcsoft.wdjava.media;

import android.hardware.Camera;

import fr.pcsoft.wdjava.core.system.PendingTask;

class TakePictureTask extends PendingTask {

   final Camera.Parameters parametres;
   final CameraController controller;
   final String strCheminFichier;
   
   TakePictureTask(CameraController cameraController,String strCheminFichier,Camera.Parameters parametres) {
      this.controller = cameraController;
      this.strCheminFichier = strCheminFichier;
      this.parametres = parametres;
   }


   @Override
   public void execute() {
      final TakePictureCallback pictureCallback = new TakePictureCallback(this);
      if(this.controller.isTrueParameter(this.parametres)) {
         this.controller.camera.autoFocus(new Camera.AutoFocusCallback() {
            public void onAutoFocus(boolean success, Camera camera) {
               TakePictureTask.this.controller.camera.takePicture(null, null, pictureCallback);
            }
         });
      } else {
         this.controller.camera.takePicture(null, null, pictureCallback);
      }

   }
}
