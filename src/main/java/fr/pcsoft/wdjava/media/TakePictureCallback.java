package fr.pcsoft.wdjava.media;

import android.hardware.Camera;

import java.io.FileOutputStream;
import java.io.IOException;

/** Writes the JPEG that the camera took to the task's file and ends the task with that path. */
class TakePictureCallback implements Camera.PictureCallback {

    final TakePictureTask task;

    TakePictureCallback(TakePictureTask task) {
        this.task = task;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        try (FileOutputStream out = new FileOutputStream(task.strCheminFichier)) {
            out.write(data);
            task.setResult(task.strCheminFichier);
        } catch (IOException e) {
            task.setError(new CameraException(e.getMessage()));
        } finally {
            task.finish();
        }
    }
}
