/*
 * Forwards every orientation reading into the controller's displayOrientation field, unfiltered,
 * including OrientationEventListener.ORIENTATION_UNKNOWN (-1).
 */
package fr.pcsoft.wdjava.media;

import android.content.Context;
import android.view.OrientationEventListener;

class OrientationListener extends OrientationEventListener {
	final CameraController controller;
	OrientationListener(CameraController cameraController, Context context) {
		super(context);
		this.controller = cameraController;
	}
	public void onOrientationChanged(int orientation) {
		this.controller.displayOrientation = orientation;
	}
}
