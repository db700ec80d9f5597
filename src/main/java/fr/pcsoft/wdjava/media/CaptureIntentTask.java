/*
 * Captures a photo (capture type 2) or otherwise a video through an external camera activity, and
 * yields the saved file's path as the task result. execute() may first insert an empty MediaStore
 * row as the output target, or on one device model a temporary file. It then registers a receiver
 * for a broadcast with the capture action and starts the activity with request code 4097 for
 * photos or 4098 for videos. The receiver resolves the media URI, reads its file path and sets it
 * as the result. It always unregisters itself and finishes the task.
 */
package fr.pcsoft.wdjava.media;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.system.DeviceInfo;
import fr.pcsoft.wdjava.core.system.DeviceModel;
import fr.pcsoft.wdjava.core.system.PendingTask;
import fr.pcsoft.wdjava.file.FileException;
import fr.pcsoft.wdjava.file.FileUtils;

import java.io.File;
import java.io.IOException;

class CaptureIntentTask extends PendingTask {
   
   /**
    * 2 selects images: action strings[0], the Images table and request 4097. Any other value
    * selects video.
    */
   final int nTypeCapture;
   final Activity activiteEnCours;
   /**
    * Start-of-capture value. It is bound into the receiver's MediaStore query and compared against
    * the column read as a long, to find media added after it.
    */
   final long lDateCourante;
   final CameraController controller;

   private static final String[] strings = new String[] { decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")) };
   
   CaptureIntentTask(CameraController cameraController, int nTypeCapture,Activity activity,long lDateCourante) {
		      this.controller = cameraController;
		      this.nTypeCapture = nTypeCapture;
		      this.activiteEnCours = activity;
		      this.lDateCourante = lDateCourante;
		   }

   private static String decrypt(char[] chars) {
      int length = chars.length;

      for(int index = 0; length > index; ++index) {
         char current = chars[index];
         byte key;
         switch(index % 5) {
         case 0:
            key = 12;
            break;
         case 1:
            key = 123;
            break;
         case 2:
            key = 21;
            break;
         case 3:
            key = 70;
            break;
         default:
            key = 127;
         }

         chars[index] = (char)(key ^ current);
      }

      return (new String(chars)).intern();
   }

   private static char[] toKeyChars(String value) {
      char[] chars = value.toCharArray();
      if(chars.length < 2) {
         chars[0] = (char)(chars[0] ^ 127);
      }

      return chars;
   }

   private static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
         context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
      } else {
         context.registerReceiver(receiver, filter);
      }
   }

   @Override
   protected void execute() {
      Intent intent = new Intent(this.nTypeCapture == 2?strings[0]:strings[4]);
      // Only MediaStore mode 1 pre-creates a row. Otherwise insertedUri stays null, and that null
      // is what gets put as the output extra.
      boolean useMediaStore = DeviceInfo.getMediaStoreMode() == 1;
      Uri insertedUri = null;
      if(useMediaStore) {
         ContentResolver contentResolver = this.activiteEnCours.getContentResolver();
         Uri mediaUri;
         if(this.nTypeCapture == 2) {
            mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
         } else {
            mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
         }

         insertedUri = contentResolver.insert(mediaUri, new ContentValues());
      }

      File tempFile = null;
      // this device model gets a temporary file as capture output
      if(DeviceInfo.isModel(DeviceModel.COOLPIX_S800C)) {
         try {
            // If creating the temp file fails, the error is logged and no output extra is added.
            // tempPath then stays null, so no copy happens later.
            tempFile = FileUtils.createTempFile(strings[1], "");
            intent.putExtra(strings[3], Uri.fromFile(tempFile));
         } catch (IOException e) {
            DebugLog.logError(strings[2], e);
         }
      } else {
         intent.putExtra(strings[3], insertedUri);
      }

      String tempFilePath = null;
      if(tempFile != null) {
         tempFilePath = tempFile.getPath();
      }

      // Final copies that the receiver captures. outputUri is the pre-inserted row, which is
      // deleted later if the camera saved its media elsewhere.
      final String tempPath = tempFilePath;
      final Uri outputUri = insertedUri;
      BroadcastReceiver receiver = new BroadcastReceiver() {
         // A separate table from the outer class's; inside the receiver, strings refers to these
         // entries.
         private static final String[] strings = new String[] { decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")) };

         private static String decrypt(char[] chars) {
            int length = chars.length;

            for(int index = 0; length > index; ++index) {
               char current = chars[index];
               byte key;
               switch(index % 5) {
               case 0:
                  key = 19;
                  break;
               case 1:
                  key = 9;
                  break;
               case 2:
                  key = 59;
                  break;
               case 3:
                  key = 123;
                  break;
               default:
                  key = 47;
               }

               chars[index] = (char)(key ^ current);
            }

            return (new String(chars)).intern();
         }

         private static char[] toKeyChars(String value) {
            char[] chars = value.toCharArray();
            if(chars.length < 2) {
               chars[0] = (char)(chars[0] ^ 47);
            }

            return chars;
         }

         @Override
         public void onReceive(Context context, Intent intent) {
            try {
               // Only a result code of -1 (Activity.RESULT_OK) is handled. Any other code, or a
               // capture whose file cannot be found, finishes the task with neither result nor
               // error.
               if(intent.getIntExtra(strings[2], 0) == -1) {
                  Uri extraUri = intent.getParcelableExtra(strings[7]);
                  Uri resultUri;
                  if(extraUri == null) {
                     // no URI returned: look for the newest media added since the capture started
                     Uri mediaUri;
                     if(CaptureIntentTask.this.nTypeCapture == 2) {
                        mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                     } else {
                        mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                     }

                     // Rows are filtered by the selection, with lDateCourante as its argument, and
                     // ordered by the sort clause; only the first row is examined.
                     Cursor cursor = CaptureIntentTask.this.activiteEnCours.getContentResolver().query(mediaUri, new String[]{strings[3], strings[1]}, strings[0], new String[]{String.valueOf(CaptureIntentTask.this.lDateCourante)}, strings[6]);

                     if(cursor != null) {
                        try {
                           // The first row is accepted only if its value is at least
                           // lDateCourante. With lDateCourante 1000, a row at 1005 gives the
                           // Images or Video URI with the row's strings[3] column appended. A row
                           // at 990 leaves resultUri null.
                           if(cursor.moveToFirst() && cursor.getLong(cursor.getColumnIndex(strings[1])) >= CaptureIntentTask.this.lDateCourante) {
                              resultUri = Uri.withAppendedPath(mediaUri, cursor.getString(cursor.getColumnIndex(strings[3])));
                           } else {
                              resultUri = extraUri;
                           }
                        } finally {
                           cursor.close();
                        }
                     } else {
                        resultUri = extraUri;
                     }
                  } else {
                     resultUri = extraUri;
                  }

                  if(resultUri != null) {
                     // Drops the empty row inserted in execute() when the camera stored its media
                     // under a different URI, so no blank entry remains. When the two URIs match,
                     // the row is kept.
                     if(outputUri != null && !outputUri.equals(resultUri)) {
                        CaptureIntentTask.this.activiteEnCours.getContentResolver().delete(outputUri, null, null);
                     }

                     Cursor cursor = null;
                     try {
                        // The column read here is treated as a filesystem path. A missing row, or
                        // a path that no longer exists, yields no result.
                        cursor = CaptureIntentTask.this.activiteEnCours.getContentResolver().query(resultUri, new String[]{strings[4], strings[3]}, null, null, null);
                        if(cursor != null && cursor.moveToFirst()) {
                           File file = new File(cursor.getString(cursor.getColumnIndex(strings[4])));
                           if(file.exists()) {
                              String path = file.getPath();
                              // replace the captured file with the temporary one
                              if(tempPath != null && file.delete()) {
                                 try {
                                    FileUtils.copyFile(tempPath, path);
                                 } catch (FileException e) {
                                    DebugLog.logError(strings[5], e);
                                    // A failed copy returns without a result; the outer finally
                                    // still unregisters the receiver and finishes the task.
                                    return;
                                 }
                              }

                              CaptureIntentTask.this.setResult(path);
                           }
                        }
                     } finally {
                        if(cursor != null) {
                           cursor.close();
                        }
                     }
                  }
               }
            } finally {
               CaptureIntentTask.this.activiteEnCours.unregisterReceiver(this);
               CaptureIntentTask.this.finish();
            }
         }
      };
      if(this.nTypeCapture == 2) {
         // The filter action matches the intent action chosen above. The receiver is registered
         // before the activity is started, so it is in place before any reply can arrive.
         registerAppReceiver(this.activiteEnCours, receiver, new IntentFilter(strings[0]));
      } else {
         registerAppReceiver(this.activiteEnCours, receiver, new IntentFilter(strings[4]));
      }

      this.activiteEnCours.startActivityForResult(intent, this.nTypeCapture == 2 ? 4097 : 4098);
   }
}
