/*
 * Wraps the legacy Camera and MediaRecorder APIs behind one shared controller that opens the
 * device lazily, runs a preview on a SurfaceHolder, takes photos, records video and reads or
 * writes named camera settings as WDObjet values. ensureCameraOpen opens the device and reapplies
 * the cached Camera.Parameters. getCameraParameters fills that cache, and the preview, capture and
 * setting methods all edit the same cached object before pushing it with setParameters.
 * releaseCamera stops the preview, notifies listeners and frees the device but keeps the cache, so
 * a later reopen restores the same settings. Protected hooks (openCamera, isCameraCompatible,
 * setCameraIndex, parseCameraIndex, requiresAudioSource, onPreviewStarted) carry single-camera
 * defaults for the subclass chosen at class load to override.
 */
package fr.pcsoft.wdjava.media;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;

import fr.pcsoft.wdjava.compat.recorder.RecorderSetup;
import fr.pcsoft.wdjava.core.Conversion;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.ressources.messages.Messages;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.core.utils.MediaSupport;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.core.utils.SystemInfo;
import fr.pcsoft.wdjava.core.utils.Task;
import fr.pcsoft.wdjava.core.version.AndroidVersion;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.geo.WDGeoPosition;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;
import fr.pcsoft.wdjava.ui.files.FileRegistry;
import fr.pcsoft.wdjava.ui.utils.Dimension;
import fr.pcsoft.wdjava.ui.utils.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedList;

public class CameraController
{
  /**
   * Constant strings filled once by the static initializer; the code uses them as
   * Camera.Parameters keys, as property names passed in by callers, or as values to compare
   * against.
   */
  private static final String keyCameraFacing;
  
  private static final String keyWhiteBalance;
  
  private static final String keySceneMode;
  
  protected static final String keyCameraIndex;
  
  private static final String keyAntibanding;
  
  private static final String keyColorEffect;
  
  private static final String keyFocusDistance;
  
  private static final String keyZoomMax;
  
  private static final String keyJpegQuality;
  
  private static final String valueOn;
  
  private static final String keyPreviewFps;
  
  private static final String keyPictureSize;
  
  private static final String keyPreviewSize;
  
  private static final String keyExposureComp;
  
  private static final String keyMaxZoom;
  
  private static final String keyFlashValue;
  
  private static final String keyMinExposure;
  
  private static final String keyRotationValues;
  
  private static final int DEFAULT_INDEX = 0;
  
  protected static final String valueBack;
  
  private static final String keyFocusMode;
  
  private static final String keyPictureFormat;
  
  private static final String keyRotation;
  
  public static final String keyRecordingHint;
  
  private static final String keyValuesSuffix;
  
  private static final String keyIso;
  
  public static final String keyVideoStabilization;
  
  public static final String keyZoomStep;
  
  private static final String keyValuesSuffixAlt;
  
  private static final String keyFocusAreas;
  
  private static final String keyZoom;
  
  private static final String keyFocusModeCurrent;
  
  private static final String keyMeteringAreas;
  
  private static final String keyLockExposure;
  
  private static final String keyLockWhiteBalance;
  
  private static final String keyLatitude;
  
  private static final String keyTimestamp;
  
  private static final String keyGpsMethod;
  
  private static final String valueAuto;
  
  private static final String keyFlashCapability;
  
  private static final String keyPreviewFormat;
  
  private static final String keySharpness;
  
  private static final String keyContrast;
  
  private static final String keySaturation;
  
  private static final String keyRecordingSupport;
  
  private static final String keyGeoPosition;
  
  private static final String keyPictureSizes;
  
  private static final String keyPreviewSizes;
  
  private static final String keyFpsRange;
  
  private static final String keyDisplayOrientation;
  
  private static final String keyVideoSize;
  
  private static final String keyExposureLock;
  
  private static final String keyAltitude;
  
  private static final String keyLongitude;
  
  protected static final String valueFront;
  
  private static final String keyPreferredFlash;
  
  private static final String keyPreviewFpsRange;
  
  private static final String keyAutoExposure;
  
  private static final String keyAutoWhiteBalance;
  
  private static final String keyZoomRatios;
  
  private static final String keyMaxNumFocusAreas;
  
  private static final String keyMaxNumMeteringAreas;
  
  private static final String keyRotationSupport;
  
  private static final String keyRotationValue;
  
  private static final String keyNoiseReduction;
  
  private static final String keyHorizontalAngle;
  
  private static final String keyVerticalAngle;
  
  private static final String keyRecordingSize;
  
  private static final String keyFlashAvailable;
  
  private static final String keyMaxFaces;
  
  private static final String keyAutoRotate;
  
  private static final String keyCameraState;
  
  private static final String keyVideoSnapshot;
  
  /**
   * Position-indexed table of 20 strings (indices 0 to 19), used as message identifiers for
   * Messages and as a few parameter keys and separators.
   */
  private static final String[] strings;
  
  /**
   * The single shared controller returned by getInstance; it is created once at class load and
   * never replaced.
   */
  private static CameraController instance;
  
  static
  {
    // Filled entry by entry and only then published as strings, so the final field is assigned
    // exactly once.
    String[] as = new String[20];
    keyCameraFacing = decodeChars(encodeChars(""));
    keyWhiteBalance = decodeChars(encodeChars(""));
    keySceneMode = decodeChars(encodeChars(""));
    keyCameraIndex = decodeChars(encodeChars(""));
    keyAntibanding = decodeChars(encodeChars(""));
    keyColorEffect = decodeChars(encodeChars(""));
    keyFocusDistance = decodeChars(encodeChars(""));
    keyZoomMax = decodeChars(encodeChars(""));
    keyJpegQuality = decodeChars(encodeChars(""));
    valueOn = decodeChars(encodeChars(""));
    keyPreviewFps = decodeChars(encodeChars(""));
    keyPictureSize = decodeChars(encodeChars(""));
    keyPreviewSize = decodeChars(encodeChars(""));
    keyExposureComp = decodeChars(encodeChars(""));
    keyMaxZoom = decodeChars(encodeChars(""));
    keyFlashValue = decodeChars(encodeChars(""));
    keyMinExposure = decodeChars(encodeChars(""));
    keyRotationValues = decodeChars(encodeChars(""));
    valueBack = decodeChars(encodeChars(""));
    keyFocusMode = decodeChars(encodeChars(""));
    keyPictureFormat = decodeChars(encodeChars(""));
    keyRotation = decodeChars(encodeChars(""));
    keyRecordingHint = decodeChars(encodeChars(""));
    keyValuesSuffix = decodeChars(encodeChars(""));
    keyIso = decodeChars(encodeChars(""));
    keyVideoStabilization = decodeChars(encodeChars(""));
    keyZoomStep = decodeChars(encodeChars(""));
    keyValuesSuffixAlt = decodeChars(encodeChars(""));
    keyFocusAreas = decodeChars(encodeChars(""));
    keyZoom = decodeChars(encodeChars(""));
    keyFocusModeCurrent = decodeChars(encodeChars(""));
    keyMeteringAreas = decodeChars(encodeChars(""));
    keyLockExposure = decodeChars(encodeChars(""));
    keyLockWhiteBalance = decodeChars(encodeChars(""));
    keyLatitude = decodeChars(encodeChars(""));
    keyTimestamp = decodeChars(encodeChars(""));
    keyGpsMethod = decodeChars(encodeChars(""));
    valueAuto = decodeChars(encodeChars(""));
    keyFlashCapability = decodeChars(encodeChars(""));
    keyPreviewFormat = decodeChars(encodeChars(""));
    keySharpness = decodeChars(encodeChars(""));
    keyContrast = decodeChars(encodeChars(""));
    keySaturation = decodeChars(encodeChars(""));
    keyRecordingSupport = decodeChars(encodeChars(""));
    keyGeoPosition = decodeChars(encodeChars(""));
    keyPictureSizes = decodeChars(encodeChars(""));
    keyPreviewSizes = decodeChars(encodeChars(""));
    keyFpsRange = decodeChars(encodeChars(""));
    keyDisplayOrientation = decodeChars(encodeChars(""));
    keyVideoSize = decodeChars(encodeChars(""));
    keyExposureLock = decodeChars(encodeChars(""));
    keyAltitude = decodeChars(encodeChars(""));
    keyLongitude = decodeChars(encodeChars(""));
    valueFront = decodeChars(encodeChars(""));
    keyPreferredFlash = decodeChars(encodeChars(""));
    keyPreviewFpsRange = decodeChars(encodeChars(""));
    keyAutoExposure = decodeChars(encodeChars(""));
    keyAutoWhiteBalance = decodeChars(encodeChars(""));
    keyZoomRatios = decodeChars(encodeChars(""));
    keyMaxNumFocusAreas = decodeChars(encodeChars(""));
    keyMaxNumMeteringAreas = decodeChars(encodeChars(""));
    keyRotationSupport = decodeChars(encodeChars(""));
    keyRotationValue = decodeChars(encodeChars(""));
    keyNoiseReduction = decodeChars(encodeChars(""));
    keyHorizontalAngle = decodeChars(encodeChars(""));
    keyVerticalAngle = decodeChars(encodeChars(""));
    keyRecordingSize = decodeChars(encodeChars(""));
    keyFlashAvailable = decodeChars(encodeChars(""));
    keyMaxFaces = decodeChars(encodeChars(""));
    keyAutoRotate = decodeChars(encodeChars(""));
    keyCameraState = decodeChars(encodeChars(""));
    keyVideoSnapshot = decodeChars(encodeChars(""));
    as[0] = decodeChars(encodeChars(""));
    as[1] = decodeChars(encodeChars(""));
    as[2] = decodeChars(encodeChars(""));
    as[3] = decodeChars(encodeChars(""));
    as[4] = decodeChars(encodeChars(""));
    as[5] = decodeChars(encodeChars(""));
    as[6] = decodeChars(encodeChars(""));
    as[7] = decodeChars(encodeChars(""));
    as[8] = decodeChars(encodeChars(""));
    as[9] = decodeChars(encodeChars(""));
    as[10] = decodeChars(encodeChars(""));
    as[11] = decodeChars(encodeChars(""));
    as[12] = decodeChars(encodeChars(""));
    as[13] = decodeChars(encodeChars(""));
    as[14] = decodeChars(encodeChars(""));
    as[15] = decodeChars(encodeChars(""));
    as[16] = decodeChars(encodeChars(""));
    as[17] = decodeChars(encodeChars(""));
    as[18] = decodeChars(encodeChars(""));
    as[19] = decodeChars(encodeChars(""));
    strings = as;
    
    // Pick the implementation matching the running platform version
    if (SystemInfo.getSdkVersion() >= AndroidVersion.GINGERBREAD.getNumero()) {
      // CameraController2 is assigned to this type, so it is a subclass, and it replaces the base
      // implementation on newer platform versions.
      instance = new CameraController2();
    } else {
      instance = new CameraController();
    }
  }
  
  /**
   * Null while the device is closed; ensureCameraOpen sets it and releaseCamera clears it.
   */
  protected Camera camera = null;
  
  /**
   * Non-null only between a successful start in startVideoRecording and releaseRecorder, so
   * isRecording reads it directly.
   */
  private MediaRecorder mediaRecorder = null;
  
  private boolean previewing = false;
  
  /**
   * Created once on the first ensureCameraOpen, re-enabled on every later call and disabled, but
   * kept, by releaseCamera.
   */
  private OrientationEventListener orientationListener = null;
  
  /**
   * -1 means no orientation is known yet; getDisplayRotation then treats the view as 0 degrees.
   */
  protected int displayOrientation = -1;
  
  /**
   * Cache of the device parameters. It outlives releaseCamera so ensureCameraOpen can reapply it
   * after a reopen, and only resetState clears it.
   */
  private Camera.Parameters cameraParameters = null;
  
  /**
   * When true, capturePhoto writes the current display rotation into the parameters before each
   * shot.
   */
  private boolean autoRotate = true;
  
  /**
   * Zero-based index of the open camera, or -1 before openCamera runs; callers see it one-based.
   */
  protected int cameraIndex = -1;
  
  /**
   * Created on the first addListener; stopPreview notifies every entry.
   */
  protected LinkedList<CameraListener> listeners = null;
  
  /**
   * When true, startPreview calls the onPreviewStarted hook after applying parameters and before
   * the preview starts.
   */
  private boolean autoStart = false;
  
  protected CameraController()
  {
    // Registers a project listener bound to this instance. Because the constructor runs only from
    // the static initializer, it is registered once.
    WDProjet.getInstance().ajouterEcouteurProjet(new ProjectListener(this));
  }
  
  // Chooses the supported preview size closest to the requested one, whatever its orientation
  private Dimension pickPreviewSize(int width, int height)
  {
    // Starts as the requested size, so it is returned unchanged when no supported list exists or
    // no entry parses.
    Dimension size = new Dimension(width, height);
    
    // The orientation test lets a landscape sensor size match a portrait surface. For a 480x800
    // request, the entry 800x480 is compared crosswise: |800-800|+|480-480| = 0, which is an exact
    // match.
    boolean isPortrait = width < height;
    Camera.Parameters cameraParameters = getCameraParameters();
    
    // Tries one list key and falls back to a second one when the first is missing.
    String supportedSizes = cameraParameters.get(strings[4]);
    if (supportedSizes == null) {
      supportedSizes = cameraParameters.get(strings[5]);
    }
    if (supportedSizes != null)
    {
      String[] listSize = StringUtils.split(supportedSizes);
      int lDiff = Integer.MAX_VALUE;
      
      for (int i = 0; i < listSize.length; i++)
      {
        String supportedSize = listSize[i].trim();
        int posSep = supportedSize.indexOf('x');
        if (posSep >= 0)
        {
          int nWidth;
          int nHeight;
          boolean potentialPortrait;
          try
          {
            nWidth = Integer.parseInt(supportedSize.substring(0, posSep));
            nHeight = Integer.parseInt(supportedSize.substring(posSep + 1));
            potentialPortrait = nWidth < nHeight;
          }
          catch (NumberFormatException nfe)
          {
            // Entries whose sides are not integers are skipped instead of aborting the search.
            continue;
          }
          int diff;
          if (isPortrait != potentialPortrait) {
            diff = Math.abs(nWidth - height) + Math.abs(nHeight - width);
          } else {
            diff = Math.abs(nWidth - width) + Math.abs(nHeight - height);
          }
          // An exact match ends the search at once. Otherwise the entry with the smallest summed
          // side difference wins, and the first such entry wins a tie because the test is strict.
          if (diff == 0)
          {
            size.width = nWidth;
            size.height = nHeight;
            return size;
          }
          if (diff < lDiff)
          {
            lDiff = diff;
            
            size.width = nWidth;
            size.height = nHeight;
          }
        }
      }
    }
    return size;
  }
  
  /**
   * Returns the raw list of supported values for a parameter. Rotation is special: its list is
   * read only when isTrueParameter holds, and otherwise the method returns an empty string instead
   * of failing. Other names try the name plus keyValuesSuffix and then the alternate suffix. A
   * list still missing raises CameraException with the strings[0] message.
   */
  private final String readParameter(String parameterName, Camera.Parameters cParams)
    throws CameraException
  {
    String parameterValue = "";
    if (parameterName.equals(keyRotation))
    {
      if (isTrueParameter(cParams)) {
        parameterValue = cParams.get(keyRotationValues);
      }
    }
    else
    {
      parameterValue = cParams.get(parameterName + keyValuesSuffix);
      if (parameterValue == null) {
        parameterValue = cParams.get(parameterName + keyValuesSuffixAlt);
      }
    }
    if (parameterValue == null) {
      throw new CameraException(Messages.formatMessage(strings[0], parameterName));
    }
    return parameterValue;
  }
  
  /**
   * Searches the supported list case-insensitively and returns the matching entry in the device's
   * spelling. For rotation it returns the match's position: if the list splits into four entries
   * and the third matches, the result is "2". It returns null when the list is empty or nothing
   * matches.
   */
  private final String findParameterValue(String parameterName, String search, Camera.Parameters cParam)
    throws CameraException
  {
    String result = null;
    String str = readParameter(parameterName, cParam);
    if (!str.equals(""))
    {
      String[] aValues = StringUtils.split(str);
      int n = aValues.length;
      for (int i = 0; i < n; i++)
      {
        boolean bOk = aValues[i].equalsIgnoreCase(search);
        if (bOk)
        {
          if (parameterName.equals(keyRotation)) {
            result = Integer.toString(i);
          } else {
            result = aValues[i];
          }
          break;
        }
      }
    }
    return result;
  }
  
  /**
   * True only when the keyRecordingHint parameter exists and equals valueOn; a missing parameter
   * gives false.
   */
  private final boolean isFlashOn(Camera.Parameters parameter)
  {
    String parameterValue = parameter.get(keyRecordingHint);
    boolean bFlashOn = parameterValue != null ? parameterValue.equals(valueOn) : false;
    return bFlashOn;
  }
  
  public static final CameraController getInstance()
  {
    return instance;
  }
  
  /**
   * Gates all rotation handling in this class: it is true only when the keyVideoSnapshot parameter
   * exists and equals the text "true".
   */
  final boolean isTrueParameter(Camera.Parameters cParams)
  {
    String parameterValue = cParams.get(keyVideoSnapshot);
    boolean bAutoRotate = parameterValue != null ? parameterValue.equals(Boolean.TRUE.toString()) : false;
    return bAutoRotate;
  }
  
  /**
   * Synchronized with releaseCamera and startPreview. It frees the recorder without restarting any
   * preview, then closes the device.
   */
  final synchronized void stopRecording()
  {
    if (mediaRecorder != null) {
      releaseRecorder(mediaRecorder, null);
    }
    releaseCamera();
  }
  
  // Decodes a string stored with a rotating XOR key
  private static String decodeChars(char[] cA)
  {
    // XORs each character in place with one of five key values, cycling by position modulo 5, so
    // the input array is consumed. Interning makes equal results share one instance.
    int n = cA.length;
    for (int i = 0; n > i; i++)
    {
      char c = cA[i];
      int i1 = i % 5;
      int i2;
      switch (i1)
      {
      case 0: 
        i2 = 79;
        break;
      case 1: 
        i2 = 37;
        break;
      case 2: 
        i2 = 106;
        break;
      case 3: 
        i2 = 60;
        break;
      default: 
        i2 = 30;
      }
      cA[i] = ((char)(c ^ i2));
    }
    return new String(cA).intern();
  }
  
  private static char[] encodeChars(String sBad)
  {
    // Copies the string into a fresh array; the first character is XORed with 0x1E only when the
    // array is shorter than two.
    char[] cPlain = sBad.toCharArray();
    if (cPlain.length < 2)
    {
      int i = 0;
      cPlain[i] = ((char)(cPlain[i] ^ 0x1E));
    }
    return cPlain;
  }
  
  public final WDObjet getParameterValue(String sProperty)
    throws CameraException
  {
    // The camera index is answered without opening the device and converted to one-based, so index
    // 0 is reported as 1.
    if (sProperty.equals(keyCameraIndex)) {
      return new WDEntier(this.cameraIndex + 1);
    }
    ensureCameraOpen();
    
    Camera.Parameters cParams = getCameraParameters();
    if (sProperty.equals(keyRotation))
    {
      if (isTrueParameter(cParams))
      {
        // A stored rotation of 0 is reported as 100. A positive value is a position in the
        // rotation list: stored 2 returns the third list entry as an integer. A position outside
        // the list asserts and falls back to an empty result, and negative values also give an
        // empty string.
        int nRotation = cParams.getInt(keyRotation);
        if (nRotation == 0)
        {
          nRotation = 100;
        }
        else if (nRotation > 0)
        {
          String listRotation = readParameter(keyRotation, cParams);
          String[] aRotation = StringUtils.split(listRotation);
          if (nRotation < aRotation.length)
          {
            nRotation = Conversion.toInt(aRotation[nRotation]);
          }
          else
          {
            DebugLog.assertFailed(strings[1]);
            nRotation = 0;
          }
        }
        if (nRotation > 0) {
          return new WDEntier(nRotation);
        }
        return new WDChaine();
      }
      return new WDChaine();
    }
    WDObjet objet;
    if (sProperty.equals(keyGeoPosition))
    {
      WDGeoPosition pos = new WDGeoPosition();
      
      String value = cParams.get(keyLongitude);
      double d = 0.0D;
      if (value != null) {
        d = Conversion.toDouble(value);
      }
      // setCoordinate is called three times in a fixed order (longitude, latitude, altitude), and
      // each missing value becomes 0.0. The timestamp is set only when present.
      pos.setCoordinate(d);
      value = cParams.get(keyLatitude);
      d = 0.0D;
      if (value != null) {
        d = Conversion.toDouble(value);
      }
      pos.setCoordinate(d);
      value = cParams.get(keyAltitude);
      d = 0.0D;
      if (value != null) {
        d = Conversion.toDouble(value);
      }
      pos.setCoordinate(d);
      value = cParams.get(keyTimestamp);
      if (value != null) {
        pos.setTimestamp(value);
      }
      objet = pos;
    }
    else if (sProperty.equals(keyPictureSize))
    {
      Camera.Size sz = cParams.getPictureSize();
      // The picture size is returned as width and height separated by a tab.
      objet = new WDChaine(sz.width + "\t" + sz.height);
    }
    else if (sProperty.equals(keyZoom))
    {
      String zoom = cParams.get(keyZoom);
      if (zoom != null) {
        objet = new WDEntier(zoom);
      } else {
        objet = new WDChaine();
      }
    }
    else
    {
      if (sProperty.equals(keyAutoRotate)) {
        // Auto-rotate is answered from the field, not the device parameters, even though the
        // device was opened above.
        return new WDBooleen(this.autoRotate);
      }
      // Any other name is read raw from the parameters, and a missing value raises the strings[0]
      // error.
      String value = cParams.get(sProperty);
      if (value == null) {
        throw new CameraException(Messages.formatMessage(strings[0], sProperty));
      }
      objet = new WDChaine(value);
    }
    return objet;
  }
  
  public String capturePicture(int nType)
    throws CameraException
  {
    Activity context = ActivityTracker.getCurrentActivity();
    
    // The session id is the current time in whole seconds.
    long lSessionId = System.currentTimeMillis() / 1000L;
    
    Task task = new CaptureIntentTask(this, nType, context, lSessionId);
    // Records whether a preview was running, because releaseCamera below frees the device so the
    // capture task can use it.
    boolean bStop = (camera != null) && (isPreviewing());
    try
    {
      try
      {
        releaseCamera();
        task.run(0, "", 0);
      }
      catch (Exception e)
      {
        // The error message depends on the capture type: nType 2 gets strings[2] and any other
        // type gets strings[3].
        throw new CameraException(nType == 2 ? Messages.getMessage(strings[2]) : Messages.getMessage(strings[3]), e.getMessage());
      }
    }
    finally
    {
      if (bStop) {
        // Only reopens the device when it was previewing before; the preview itself is not
        // restarted here.
        ensureCameraOpen();
      }
    }
    String sPath = (String)task.getResult();
    if (sPath != null)
    {
      // A null or empty result both return an empty string. Only nType 2 registers the produced
      // file with FileRegistry.
      if (sPath.equals("")) {
        return "";
      }
      if (nType != 2) {
        return sPath;
      }
      FileRegistry.getInstance().addFile(sPath, 1, 0);
      return sPath;
    }
    return "";
  }
  
  /**
   * Drops the cached parameters so the next getCameraParameters rereads them from the device, and
   * restores auto-rotate to its default.
   */
  protected void resetState()
  {
    this.cameraParameters = null;
    this.autoRotate = true;
  }
  
  public void releaseRecorder(MediaRecorder recorder, SurfaceHolder previewDisplay)
  {
    // A null argument means the controller's own recorder.
    if (recorder == null) {
      recorder = mediaRecorder;
    }
    if (recorder != null) {
      try
      {
        try
        {
          // A failing stop is only logged, so the reset and release in the finally block always
          // run.
          recorder.stop();
        }
        catch (IllegalStateException e)
        {
          DebugLog.logError(strings[16], e);
        }
      }
      finally
      {
        recorder.reset();
        recorder.release();
        // The preview is restarted only when the caller passes a surface.
        if (previewDisplay != null) {
          startPreview(previewDisplay);
        }
        // The field is cleared only when it held this recorder, so releasing a foreign recorder
        // leaves the controller's recording state intact.
        if (recorder == mediaRecorder) {
          mediaRecorder = null;
        }
      }
    }
  }
  
  public final synchronized void startPreview(SurfaceHolder sHolder)
  {
    try
    {
      // Open failures are swallowed, and the null check below then skips all preview work.
      ensureCameraOpen();
    }
    catch (CameraException e) {}
    if (camera != null)
    {
      Rect rect = sHolder.getSurfaceFrame();
      // A surface with zero width or height has no frame to size the preview from, so nothing is
      // started.
      if (rect.width() == 0) {
        return;
      }
      if (rect.height() == 0) {
        return;
      }
      Camera.Parameters cParams = getCameraParameters();
      
      Dimension previewSize = pickPreviewSize(rect.width(), rect.height());
      // A running preview is stopped before its size changes, and stopping also notifies
      // listeners.
      if (previewing) {
        stopPreview();
      }
      cParams.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
      cParams.setPictureFormat(256);
      // Rotation and focus mode are put in a neutral state only for the start of the preview. A
      // positive rotation is zeroed and a focus mode other than valueAuto is switched to
      // valueAuto; both are restored after startPreview.
      int nBackupRotation = 0;
      if (isTrueParameter(cParams))
      {
        String currentRotation = cParams.get(keyRotation);
        if (currentRotation == null) {
          currentRotation = "";
        }
        nBackupRotation = Conversion.toInt(currentRotation);
        if (nBackupRotation > 0) {
          cParams.set(keyRotation, 0);
        }
      }
      String currentFocusMode = cParams.get(keyFocusModeCurrent);
      if (currentFocusMode != null)
      {
        if (!currentFocusMode.equals(valueAuto)) {
          cParams.set(keyFocusModeCurrent, valueAuto);
        }
      }
      // The first apply covers size, format and the neutral values. It happens before the display
      // orientation and surface are attached.
      this.camera.setParameters(cParams);
      if (this.autoStart) {
        onPreviewStarted();
      }
      setDisplayOrientation();
      try
      {
        this.camera.setPreviewDisplay(sHolder);
      }
      catch (IOException e)
      {
        // A surface that cannot be attached is logged, and the preview is still started.
        DebugLog.logError(e.getMessage(), e);
      }
      this.camera.startPreview();
      
      boolean bSetParam = false;
      if (nBackupRotation != 0)
      {
        cParams.set(keyRotation, nBackupRotation);
        bSetParam = true;
      }
      if (currentFocusMode != null)
      {
        boolean bAuto = currentFocusMode.equals(valueAuto);
        if (!bAuto)
        {
          cParams.set(keyFocusModeCurrent, currentFocusMode);
          bSetParam = true;
        }
      }
      // The second setParameters runs only if a value was actually restored. Because cParams is
      // the cached object, the restored values also stay in the cache.
      if (bSetParam) {
        this.camera.setParameters(cParams);
      }
      this.previewing = true;
    }
  }
  
  public void capturePhoto(SurfaceHolder sHolder, String pictureFile)
    throws CameraException
  {
    // An ongoing recording is stopped first, and the preview is restarted on the given surface.
    if (this.mediaRecorder != null) {
      releaseRecorder(this.mediaRecorder, sHolder);
    }
    ensureCameraOpen();
    
    Camera.Parameters cParams = getCameraParameters();
    // The display rotation is written into the parameters before the shot. A failure here is
    // logged and the photo is still taken.
    if (this.autoRotate) {
      try
      {
        int nRotation = getDisplayRotation();
        cParams.set(keyRotationValue, nRotation);
        this.camera.setParameters(cParams);
      }
      catch (Exception e)
      {
        DebugLog.logError(strings[18], e);
      }
    }
    MediaSupport.prepareCapture();
    
    Task task = new TakePictureTask(this, pictureFile, cParams);
    try
    {
      task.run(0, "", 0);
    }
    catch (Exception e)
    {
      throw new CameraException(Messages.getMessage(strings[2]), e.getMessage());
    }
    finally
    {
      // The preview is restarted after the shot whether it succeeded or failed, as long as a
      // surface was given.
      if (sHolder != null) {
        startPreview(sHolder);
      }
    }
  }
  
  public void startVideoRecording(SurfaceHolder surfaceHolder, String filepath, int duration, int maxVideoResolution, boolean bSnapshot)
    throws CameraException
  {
    Camera cam = null;
    // Recording is refused outright when running in the emulator.
    if (WDProjet.getInstance().isExecDansEmulateur()) {
      throw new CameraException(Messages.getMessage(strings[6]));
    }
    if (this.mediaRecorder != null) {
      releaseRecorder(this.mediaRecorder, null);
    }
    MediaSupport.prepareCapture();
    boolean bHasError = false;
    try
    {
      Camera currentCamera = getCamera();
      if (currentCamera != null)
      {
        // The open device is reused only if isCameraCompatible accepts it; otherwise it is
        // released. The base hook always refuses, so the base class always releases it.
        boolean compatible = isCameraCompatible(currentCamera);
        if (!compatible) {
          releaseCamera();
        } else {
          cam = currentCamera;
        }
      }
      // Video and audio sources are set before RecorderSetup configures the recorder, and the
      // file, limits and preview surface are set before prepare, which must come before start.
      File newVideoFile = FileUtils.getFile(filepath, true);
      this.mediaRecorder = new MediaRecorder();
      if (cam != null) {
        this.mediaRecorder.setCamera(cam);
      }
      this.mediaRecorder.setVideoSource(1);
      this.mediaRecorder.setAudioSource(1);
      
      RecorderSetup.getInstance().configure(this.mediaRecorder, requiresAudioSource());
      // Only a positive value is passed as the video frame rate; zero or less keeps the recorder's
      // default.
      if (maxVideoResolution > 0) {
        this.mediaRecorder.setVideoFrameRate(maxVideoResolution);
      }
      // Duration is given in seconds and converted to milliseconds, so 30 becomes 30000.
      this.mediaRecorder.setMaxDuration(duration * 1000);
      this.mediaRecorder.setOutputFile(newVideoFile.getPath());
      this.mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
      this.mediaRecorder.prepare();
      // The info and error listeners receive the surface so they can act on it when the recording
      // ends.
      this.mediaRecorder.setOnInfoListener(new RecorderInfoListener(this, surfaceHolder));
      this.mediaRecorder.setOnErrorListener(new RecorderErrorListener(this, surfaceHolder));
      
      this.mediaRecorder.start();
    }
    catch (Exception e)
    {
      bHasError = true;
      // On any failure the half-built recorder is reset, released and forgotten, so isRecording
      // reports false. The preview is restarted in finally only on this error path.
      if (this.mediaRecorder != null)
      {
        this.mediaRecorder.reset();
        this.mediaRecorder.release();
        this.mediaRecorder = null;
      }
      throw new CameraException(Messages.getMessage(strings[3]), e.getMessage());
    }
    finally
    {
      if ((bHasError) && (surfaceHolder != null)) {
        startPreview(surfaceHolder);
      }
    }
  }
  
  public final void addListener(CameraListener listener)
  {
    if (this.listeners == null) {
      this.listeners = new LinkedList<>();
    }
    // Duplicates are not filtered, so a listener added twice is notified twice.
    this.listeners.add(listener);
  }
  
  public final void setAutoStart(boolean bAutoStart)
  {
    this.autoStart = bAutoStart;
  }
  
  /**
   * Base hook: no open device is ever reused for recording.
   */
  protected boolean isCameraCompatible(Camera camera)
  {
    return false;
  }
  
  public boolean setParameterValue(String sProperty, WDObjet objet)
    throws CameraException
  {
    if (sProperty.equals(keyCameraIndex)) {
      // The two named values are converted by parseCameraIndex. Anything else is treated as a
      // one-based number: 1 becomes 0, which the base setCameraIndex accepts, and 2 becomes 1,
      // which it rejects.
      if ((objet.opEgal(valueBack)) || 
        (objet.opEgal(valueFront))) {
        setCameraIndex(parseCameraIndex(objet.getString()));
      } else {
        setCameraIndex(objet.getInt() - 1);
      }
    } else {
      ensureCameraOpen();
      
      Camera.Parameters cParams = getCameraParameters();
      boolean bSet = false;
      if (sProperty.equals(keyZoom))
      {
        int seekValue = objet.getInt();
        // Zoom is accepted only within 1 to 100; any other value falls through to the not-set
        // error below.
        if ((seekValue < 1) || (seekValue > 100)) {
          bSet = false;
        } else {
          bSet = true;
        }
        if (bSet) {
          cParams.set(keyZoom, seekValue);
        }
      }
      else if (sProperty.equals(keyGeoPosition))
      {
        // A value that is not a geo position leaves bSet false and reports the generic error. An
        // invalid position raises its own strings[12] error.
        WDGeoPosition pos = objet.checkType(WDGeoPosition.class);
        if (pos != null) {
          if (pos.isValid())
          {
            bSet = true;
              
            cParams.set(keyLongitude, pos.getLongitude().toString());
            cParams.set(keyLatitude, pos.getLatitude().toString());
            cParams.set(keyAltitude, pos.getAltitude().toString());
            cParams.set(keyTimestamp, Long.toString(pos.getDate().getTimeMillis()));
          }
          else
          {
            throw new CameraException(Messages.getMessage(strings[12]));
          }
        }
      }
      else
      {
        // Auto-rotate is stored locally and returns before any device parameter changes.
        if (sProperty.equals(keyAutoRotate))
        {
          this.autoRotate = objet.getBoolean();
          return true;
        }
        String str = objet.getString();
        // An empty rotation is replaced by strings[11] before lookup, and tabs are removed from
        // picture sizes.
        if ((sProperty.equals(keyRotation)) && (str.equals(""))) {
          str = strings[11];
        } else if (sProperty.equals(keyPictureSize)) {
          str = StringUtils.replace(str, "\t", "");
        }
        // The value is accepted only if it appears in the supported list. What gets stored is the
        // list's own spelling, or the index for rotation.
        String valueSet = findParameterValue(sProperty, str, cParams);
        if (valueSet != null) {
          bSet = true;
        } else {
          bSet = false;
        }
        if (bSet) {
          // The value is written into the cached parameters before setParameters runs, so the
          // cache holds it even when the device rejects it below.
          cParams.set(sProperty, valueSet);
        }
      }
      if (!bSet) {
        throw new CameraException(Messages.formatMessage(strings[9], objet.getString(), sProperty));
      }
      try
      {
        this.camera.setParameters(cParams);
      }
      catch (RuntimeException e)
      {
        throw new CameraException(Messages.formatMessage(strings[10], sProperty));
      }
    }
    return true;
  }
  
  protected int parseCameraIndex(String sValue)
  {
    // Base mapping: valueBack gives 0 and any other value gives -1, which setCameraIndex then
    // rejects.
    return sValue.equals(valueBack) ? 0 : -1;
  }
  
  protected void setCameraIndex(int nValue)
    throws CameraException
  {
    // The base class supports a single camera, so only index 0 is accepted.
    if (nValue != 0) {
      throw new CameraException(Messages.getMessage(strings[17]));
    }
    this.cameraIndex = nValue;
  }
  
  public final void removeListener(CameraListener listener)
  {
    if (this.listeners != null) {
      this.listeners.remove(listener);
    }
  }
  
  protected boolean isCameraAvailable(Camera camera)
  {
    return false;
  }
  
  protected Camera openCamera()
  {
    // Asserts that no camera beyond the first was requested, then forces index 0. Camera.open()
    // opens the first back-facing camera.
    boolean bOnly1CameraRequired = this.cameraIndex <= 0;
    DebugLog.assertTrue(bOnly1CameraRequired, strings[19]);
    
    this.cameraIndex = 0;
    
    return Camera.open();
  }
  
  public String getParameterList(String sProperty)
    throws CameraException
  {
    if (sProperty.equals(keyCameraIndex)) {
      // The camera index list is a fixed string and needs no open device.
      return strings[8];
    }
    ensureCameraOpen();
    
    Camera.Parameters cParams = getCameraParameters();
    String str = readParameter(sProperty, cParams);
    if (sProperty.equals(keyPictureSize))
    {
      String clearList = StringUtils.replace(str, "", "\t");
      
      String[] array = StringUtils.split(clearList);
      // Picture sizes are reordered with ParameterComparator and joined with strings[7].
      Arrays.sort(array, new ParameterComparator(this));
      
      StringBuffer fsResolutionList = new StringBuffer(clearList.length());
      for (int i = 0; i < array.length; i++)
      {
        if (i > 0) {
          fsResolutionList.append(strings[7]);
        }
        fsResolutionList.append(array[i]);
      }
      return fsResolutionList.toString();
    }
    if (str != null) {
      return StringUtils.replace(str, "", strings[7]);
    }
    return "";
  }
  
  /**
   * Base hook passed to RecorderSetup.configure; false here.
   */
  protected boolean requiresAudioSource()
  {
    return false;
  }
  
  public final synchronized void releaseCamera()
  {
    // Stopping the preview first also notifies listeners before the device goes away.
    stopPreview();
    if (this.camera != null)
    {
      this.camera.release();
      this.camera = null;
    }
    // The orientation listener is only disabled, so ensureCameraOpen can re-enable the same one.
    if (this.orientationListener != null) {
      this.orientationListener.disable();
    }
  }
  
  public final Dimension getPreviewSize()
  {
    Dimension size = null;
    // This may open the device through getCameraParameters. It returns null when no parameters or
    // no preview size are available.
    Camera.Parameters parameter = getCameraParameters();
    Camera.Size s = parameter != null ? parameter.getPreviewSize() : null;
    if (s != null) {
      size = new Dimension(s.width, s.height);
    }
    return size;
  }
  
  public final Camera getCamera()
  {
    return this.camera;
  }
  
  public boolean isRecording()
  {
    return this.mediaRecorder != null;
  }
  
  public int getCameraCount()
  {
    return 1;
  }
  
  protected void onPreviewStarted() {}
  
  public void stopPreview()
  {
    if (this.camera != null)
    {
      // The preview callback is cleared before stopping so no frame is delivered afterward. With
      // no open camera nothing happens, and previewing and listeners are left untouched.
      this.camera.setPreviewCallback(null);
      this.camera.stopPreview();
      this.previewing = false;
      if (this.listeners == null) {
        return;
      }
      if (this.listeners.isEmpty()) {
        return;
      }
      for (CameraListener listener : this.listeners) {
        listener.onPreviewStopped();
      }
    }
  }
  
  protected int getDisplayRotation()
  {
    int rotation = 0;
    // The stored orientation is shifted by 90 degrees and snapped to the nearest quarter turn. For
    // example, 0 becomes 90, 100 gives 190 and so 180, 270 wraps to 0, and -1 is treated as 0. A
    // sum from 315 to 359 keeps the initial 0.
    int viewOrientation = this.displayOrientation != -1 ? this.displayOrientation + 90 : 0;
    viewOrientation %= 360;
    if (viewOrientation < 45) {
      rotation = 0;
    } else if (viewOrientation < 135) {
      rotation = 90;
    } else if (viewOrientation < 225) {
      rotation = 180;
    } else if (viewOrientation < 315) {
      rotation = 270;
    }
    return rotation;
  }
  
  public boolean isPreviewing()
  {
    return this.previewing;
  }
  
  public final synchronized void ensureCameraOpen()
    throws CameraException
  {
    if (this.camera == null) {
      try
      {
        // A freshly opened device gets the cached parameters back, so settings made before
        // releaseCamera survive a reopen.
        this.camera = openCamera();
        if (this.cameraParameters != null) {
          this.camera.setParameters(this.cameraParameters);
        }
      }
      catch (Exception e)
      {
        // Any open failure is reported as the strings[6] CameraException.
        throw new CameraException(Messages.getMessage(strings[6]));
      }
    }
    if (this.orientationListener == null) {
      // The listener is built with the application context and enabled on every call, including
      // when the device was already open.
      this.orientationListener = new OrientationListener(this, WDAppManager.getContext());
    }
    this.orientationListener.enable();
  }
  
  public final Camera.Parameters getCameraParameters()
  {
    // Callers receive the cached object itself, so their edits change the cache. When the device
    // cannot be opened the failure is logged and null is returned.
    if (this.cameraParameters == null) {
      try
      {
        ensureCameraOpen();
          
        this.cameraParameters = this.camera.getParameters();
      }
      catch (CameraException ex)
      {
        DebugLog.logError(strings[15], ex);
      }
    }
    return this.cameraParameters;
  }
  
  // The orientation method is looked up by reflection since older platforms lack it
  protected void setDisplayOrientation()
  {
    // Skipped below FROYO and when no device is open.
    if (SystemInfo.getSdkVersion() < AndroidVersion.FROYO.getNumero()) {
      return;
    }
    if (this.camera == null) {
      return;
    }
    try
    {
      // The method name comes from strings[14] and takes one int.
      Method method = Camera.class.getMethod(strings[14], new Class[] { Integer.TYPE });
      // The angle is 90 minus the screen rotation, wrapped into 0 to 359. A rotation of 0 gives
      // 90, 90 gives 0 and 270 gives 180.
      int nPreviewDistance = (90 - ScreenUtils.getRotation(ActivityTracker.getCurrentActivity()) + 360) % 360;
      method.invoke(this.camera, nPreviewDistance);
    }
    catch (Exception e)
    {
      // Reflection or invocation failures are logged and the preview continues without an
      // orientation change.
      DebugLog.logError(strings[13], e);
    }
  }
}
