/*
 * Background thread that decodes barcodes from camera preview frames with zxing and posts each
 * outcome to a BarcodeScanHandler. The constructor configures the reader from the handler's
 * barcode type; run then prepares a Looper, creates the DecodeHandler on it and opens the latch
 * that getHandler waits on. Frames sent to that handler reach decodeFrame, which crops and
 * optionally rotates the luminance data, decodes it, and replies with what 3 and the Result on
 * success or what 4 and null otherwise.
 */
package fr.pcsoft.wdjava.media;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.NotFoundException;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import fr.pcsoft.wdjava.ui.utils.Dimension;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Classe derivee de Thread
 */
final class DecodeThread extends Thread {

   final BarcodeScanHandler decoder;

   /**
    * Cleared by the stop message and read by DecodeHandler before handling anything.
    */
   boolean running = true;

   private Handler handler;

   // Decodage des codes-barres
   private final MultiFormatReader reader;

   /**
    * Released once run has created the handler, so getHandler cannot return before it exists.
    */
   private final CountDownLatch handlerReady = new CountDownLatch(1);

   DecodeThread(final BarcodeScanHandler decoder) {
      super();
      this.decoder = decoder;

      // Configure the reader...
      reader = new MultiFormatReader();
      Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
      // A type of 0 or less adds no format hint, so the reader tries every format it supports;
      // positive types restrict it to one format, e.g. 23 to QR_CODE and 21 to DATA_MATRIX.
      if (decoder.barcodeType > 0) {
         Collection<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
         switch (decoder.barcodeType) {
            case 1:
               decodeFormats.addAll(EnumSet.of(BarcodeFormat.UPC_A));
               break;
            case 2:
               decodeFormats.addAll(EnumSet.of(BarcodeFormat.UPC_E));
               break;
            case 3:
               decodeFormats.addAll(EnumSet.of(BarcodeFormat.EAN_13));
               break;
            case 4:
               decodeFormats.addAll(EnumSet.of(BarcodeFormat.EAN_8));
               break;
            case 5:
               decodeFormats.addAll(EnumSet.of(BarcodeFormat.CODE_128));
               break;
            case 6:
               decodeFormats.addAll(EnumSet.of(BarcodeFormat.CODE_39));
               break;
            case 10:
               decodeFormats.addAll(EnumSet.of(BarcodeFormat.CODE_93));
               break;
            case 21:
               decodeFormats.addAll(EnumSet.of(BarcodeFormat.DATA_MATRIX));
               break;
            case 23:
               decodeFormats.addAll(EnumSet.of(BarcodeFormat.QR_CODE));
               break;
         }
         hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
      }
      reader.setHints(hints);
   }

   Handler getHandler() {
      try {
         // Blocks until run has created the handler; an interrupt ends the wait early, and the
         // field may then still be null.
         handlerReady.await();
      } catch (InterruptedException ie) {
      }
      return handler;
   }

   /**
    * Cette méthode est appelée dès qu'une nouvelle image a été prise par la caméra. On va essayer de reconnaître
    * le code-barres sur la photo prise, et la lire si on a le bon format.
    */
   void decodeFrame(PreviewFrame frame) {
      PlanarYUVLuminanceSource source = null;
      Result rawResult = null;

      // A null or invalid frame leaves source null, which skips decoding and reports failure.
      if (frame != null && frame.isValid()) {
         Dimension size = frame.size;
         Rect rect = frame.area;
         // Zone hors de l'image : on prend l'image entiere
         if ((rect.left + rect.width() > size.getWidth()) || (rect.top + rect.height() > size.getHeight())) {
            rect.set(0, 0, size.getWidth(), size.getHeight());
         }
         if (frame.rotate) {
            // Rotation de l'image d'un quart de tour
            byte[] data2 = new byte[frame.data.length];
            // Rotates the luminance plane a quarter turn clockwise: pixel (row i, column j) moves
            // to row j, column height-1-i of an image height pixels wide, e.g. in a 4x2 frame
            // pixel (0,0) lands at index 1.
            for (int i = 0; i < size.height; i++) {
               for (int j = 0; j < size.width; j++) {
                  data2[j * size.height + size.height - i - 1] = frame.data[i * size.width + j];
               }
            }
            // Width and height are swapped for the rotated image, and so are the crop rectangle's
            // axes.
            source = new PlanarYUVLuminanceSource(data2, size.height, size.width, rect.top, rect.left, rect.height(), rect.width(), false);
         } else {
            source = new PlanarYUVLuminanceSource(frame.data, size.width, size.height, rect.left, rect.top, rect.width(), rect.height(), false);
         }
      }
      // Décodage...
      if (source != null) {
         BinaryBitmap bitmap = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));
         try {
            rawResult = reader.decodeWithState(bitmap);
         } catch (NotFoundException ignored) {
            // Aucun code-barres reconnu
         } finally {
            // The reader is reset after each attempt, found or not, so no state carries over to
            // the next frame.
            reader.reset();
         }
      }
      // Exactly one reply is posted per call, whether or not a barcode was found.
      Message.obtain(decoder, rawResult != null ? 3 : 4, rawResult).sendToTarget();
   }

   @Override
   public void run() {
      // The handler must be created after Looper.prepare so it binds to this thread's looper; loop
      // then blocks until the stop message quits it.
      Looper.prepare();
      handler = new DecodeHandler(this);
      handlerReady.countDown();
      Looper.loop();
   }
}
