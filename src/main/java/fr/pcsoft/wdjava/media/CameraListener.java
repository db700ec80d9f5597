package fr.pcsoft.wdjava.media;

/** Told when the camera's preview stops and when another camera is chosen. */
interface CameraListener {

    void onPreviewStopped();

    void onCameraChanged();
}
