package fr.pcsoft.wdjava.api;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier;

/**
 * Sensor functions of the generated code. The program listens to the rotation-vector sensor from its start; the
 * orientation is the latest reading, in degrees around an axis: 1 azimuth (z), 2 pitch (x), 4 roll (y).
 */
public final class WDAPICapteur {

    private static final float[] orientation = new float[3];
    private static SensorEventListener ecouteur;

    private WDAPICapteur() {
    }

    /** Starts listening to the device's orientation. */
    public static synchronized void demarrer(Context context) {
        SensorManager capteurs = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = capteurs == null ? null : capteurs.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        orientation[0] = orientation[1] = orientation[2] = 0;
        if (rotation == null) {
            return;
        }
        if (ecouteur != null) {
            capteurs.unregisterListener(ecouteur);
        }
        ecouteur = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                float[] matrice = new float[9];
                float[] angles = new float[3];
                SensorManager.getRotationMatrixFromVector(matrice, event.values);
                SensorManager.getOrientation(matrice, angles);
                synchronized (WDAPICapteur.class) {
                    for (int i = 0; i < 3; i++) {
                        orientation[i] = (float) Math.toDegrees(angles[i]);
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        capteurs.registerListener(ecouteur, rotation, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /** The latest orientation around the axis that the argument names, in whole degrees. */
    public static synchronized WDObjet capteurRecupereOrientation(int axe) {
        int rang = axe == 4 ? 2 : axe == 2 ? 1 : 0;
        return new WDEntier(Math.round(orientation[rang]));
    }
}
