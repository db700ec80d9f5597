package fr.pcsoft.wdjava.media;

/** Releases the camera when the program ends. */
class ProjectListener implements Runnable {

    final CameraController controller;

    ProjectListener(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.releaseCamera();
    }
}
