/*
 * Camera controller built on the android.hardware.Camera API, supplying camera selection, opening,
 * orientation and focus handling to the CameraController base. Cameras are identified by index and
 * told apart by their facing, which is read from CameraInfo on every query. setCameraIndex
 * validates an index and, when a camera is already open, releases it, reopens on the new index and
 * notifies listeners; otherwise openCamera uses the stored index later. When a preview starts a
 * camera parameter is applied, with AutoFocusRetry taking over if the camera refuses it, and
 * stopPreview cancels that helper.
 */
package fr.pcsoft.wdjava.media;

import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;

import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.core.ressources.messages.MessageResources;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;
import fr.pcsoft.wdjava.ui.utils.ScreenUtils;

import java.util.Iterator;

public class CameraController2 extends CameraController {

   /**
    * Keys and labels decoded at class load; indexes 2 and 3 label front and back cameras, 4 is the
    * invalid-index message key, 5 the camera-list parameter, 6 the separator between list entries
    * and 7 the assertion prefix.
    */
   private static final String[] strings = new String[]{decodeChars(encodeChars("")), decodeChars(encodeChars("")),
         decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")),
         decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars(""))};

   /**
    * Pending retry started by onPreviewStarted, or null; cancelled before being replaced and when
    * the preview stops.
    */
   protected AutoFocusRetry focusHelper = null;

   @Override
   protected boolean isCameraCompatible(Camera camera) {
      // Unlocking lets another process, such as MediaRecorder, use the camera; the check itself
      // always succeeds.
      camera.unlock();
      return true;
   }

   @Override
   protected final int parseCameraIndex(String cameraConfig) {
      // Returns the first index whose facing matches the label, e.g. the front label gives the
      // first front camera; -1 when nothing matches, including for any label other than the front
      // and back ones.
      int nbCamera = getCameraCount();
      for (int i = 0; i < nbCamera; i++) {
         switch (getCameraFacing(i)) {
            case CameraInfo.CAMERA_FACING_FRONT:
               if (cameraConfig.equals(strings[2])) {
                  return i;
               }
               break;
            case CameraInfo.CAMERA_FACING_BACK:
               if (cameraConfig.equals(strings[3])) {
                  return i;
               }
               break;
         }
      }
      return -1;
   }

   @Override
   protected void setCameraIndex(int cameraIndex) throws CameraException {
      // Out-of-range indexes are rejected before any state changes.
      if (cameraIndex < 0 || cameraIndex >= getCameraCount()) {
         throw new CameraException(MessageResources.getMessage(strings[4]));
      }
      // Switching happens only with an open camera and a different index: the old camera is
      // released and state reset before the index changes, so ensureCameraOpen opens the new one,
      // and listeners are told afterwards.
      if (camera != null && this.cameraIndex != cameraIndex) {
         releaseCamera();
         resetState();
         this.cameraIndex = cameraIndex;
         ensureCameraOpen();
         if (listeners != null && !listeners.isEmpty()) {
            Iterator<CameraListener> iter = listeners.iterator();
            while (iter.hasNext()) {
               iter.next().onCameraChanged();
            }
         }
      } else {
         // With no open camera, or the same index, only the stored index changes and the camera is
         // opened with it later.
         this.cameraIndex = cameraIndex;
      }
   }

   @Override
   protected boolean isCameraAvailable(Camera camera) {
      // Relocks the camera for this process after isCameraCompatible unlocked it.
      camera.lock();
      return true;
   }

   @Override
   protected Camera openCamera() {

      // -1 means no camera has been chosen yet: the first back-facing camera is preferred, then
      // index 0; with no camera at all the index stays -1.
      if (cameraIndex == -1) {
         boolean needCamera = true;
         // Get the number of cameras
         int numberOfCameras = getCameraCount();
         // Cherche la camera arriere
         for (int i = 0; i < numberOfCameras; i++) {
            // Get the information about the cameras
            CameraInfo info = new CameraInfo();
            Camera.getCameraInfo(i, info);

            if (info.facing == CameraInfo.CAMERA_FACING_BACK) {
               cameraIndex = i;
               needCamera = false;
               break;
            }
         }
         // Pas de camera arriere
         if (needCamera && numberOfCameras > 0) {
            cameraIndex = 0;
         }
      }
      return Camera.open(cameraIndex);
   }

   /**
    * Retourne la valeur d'un parametre ; la liste des cameras est construite ici, les autres parametres
    * sont delegues a la classe parente.
    */
   @Override
   public String getParameterList(String param) throws CameraException {
      // For the camera-list parameter, builds one entry per camera as its 1-based number, a tab
      // and its facing label, joined by strings[6]; e.g. back then front gives "1\t<back>",
      // separator, "2\t<front>".
      if (param.equals(strings[5])) {
         StringBuilder buffer = new StringBuilder();

         int nbCamera = getCameraCount();
         for (int i = 0; i < nbCamera; i++) {
            if (i > 0) {
               buffer.append(strings[6]);
            }
            int facing = getCameraFacing(i);
            buffer.append(i + 1).append("\t");
            switch (facing) {
               case CameraInfo.CAMERA_FACING_FRONT:
                  buffer.append(strings[2]);
                  break;
               case CameraInfo.CAMERA_FACING_BACK:
                  buffer.append(strings[3]);
                  break;
               default:
                  // An unknown facing asserts and leaves the entry with only its number and tab.
                  DebugAssert.fail(strings[7] + facing);
            }
         }

         return buffer.toString();
      }
      // Any other parameter is handled by the parent class.
      return super.getParameterList(param);
   }

   @Override
   protected boolean requiresAudioSource() {
      // Only a front-facing current camera reports needing an audio source.
      int facing = getCameraFacing(this.cameraIndex);
      return facing == CameraInfo.CAMERA_FACING_FRONT;
   }

   @Override
   public int getCameraCount() {
      return Camera.getNumberOfCameras();
   }

   private int getCameraFacing(int cameraIndex) {
      // Queried on each call rather than cached, so it reflects the index passed in.
      CameraInfo cameraInfo = new CameraInfo();
      Camera.getCameraInfo(cameraIndex, cameraInfo);
      return cameraInfo.facing;
   }

   @Override
   protected void onPreviewStarted() {
      try {
         // Sets the parameter named by strings[1]; if the camera rejects it, any previous helper
         // is cancelled and a new AutoFocusRetry schedules retries on the current camera.
         setParameterValue(strings[1], new WDChaine(strings[0]));
      } catch (CameraException e) {
         // Parametre refuse par la camera : on passe par AutoFocusRetry
         if (focusHelper != null) {
            focusHelper.cancel();
            focusHelper = null;
         }
         focusHelper = new AutoFocusRetry(camera);
         focusHelper.scheduleRetry();
      }
   }

   /**
    * Arrete l'apercu de la camera
    */
   @Override
   public void stopPreview() {
      // Retries are cancelled before the parent stops the preview, so no pending retry outlives
      // it.
      if (focusHelper != null) {
         focusHelper.cancel();
         focusHelper = null;
      }
      super.stopPreview();
   }

   @Override
   protected int getDisplayRotation() {
      // An unset value of -1 is treated as 0.
      if (displayOrientation == -1) {
         displayOrientation = 0;
      }
      /**
       * Round to the nearest multiple of 90.
       */
      displayOrientation = ((displayOrientation + 45) / 90) * 90;
      // Get the info about the camera
      CameraInfo info = new CameraInfo();
      // The rounded value is stored back in displayOrientation, e.g. 100 becomes (145/90)*90 = 90
      // and 135 becomes 180. Front cameras subtract it from the sensor orientation and back
      // cameras add it: back at 90 with display 90 gives 180, front at 270 with display 90 gives
      // (270-90+360)%360 = 180.
      Camera.getCameraInfo(cameraIndex, info);
      return info.facing == CameraInfo.CAMERA_FACING_FRONT ?
            (info.orientation - displayOrientation + 360) % 360 : (info.orientation + displayOrientation) % 360;
   }

   @Override
   protected void setDisplayOrientation() {
      if (camera != null) {
         int rotation = ScreenUtils.getRotationDegrees(ActivityTracker.getCurrentActivity());
         // Get the info about the camera
         CameraInfo info = new CameraInfo();
         Camera.getCameraInfo(cameraIndex, info);
         // Front cameras negate the sum of sensor orientation and screen rotation: front at 270
         // with rotation 90 gives (360-0)%360 = 0, while back at 90 with rotation 0 gives 90.
         int degrees = info.facing == CameraInfo.CAMERA_FACING_FRONT ?
               (360 - (info.orientation + rotation) % 360) % 360 : (info.orientation - rotation + 360) % 360;
         camera.setDisplayOrientation(degrees);
      }
   }

   // Decodage des chaines constantes
   private static String decodeChars(char[] chars) {
      // Same positional XOR scheme as BarcodeTypes with its own five keys; the result is interned.
      int l = chars.length;
      for (int i = 0; l > i; i++) {
         int k;
         switch (i % 5) {
            case 0:
               k = 68;
               break;
            case 1:
               k = 116;
               break;
            case 2:
               k = 127;
               break;
            case 3:
               k = 57;
               break;
            default:
               k = 77;
         }
         chars[i] = (char) (chars[i] ^ k);
      }
      return new String(chars).intern();
   }

   private static char[] encodeChars(String e) {
      char[] chars = e.toCharArray();
      // Arrays shorter than two characters get their first character XORed with 77; others are
      // returned unchanged.
      if (chars.length < 2) {
         chars[0] = (char) (chars[0] ^ 77);
      }
      return chars;
   }
}
