package fr.pcsoft.wdjava.compat.recorder;

import android.media.MediaRecorder;

/** Sets a video recorder's output format and encoders, once its sources are set. */
public final class RecorderSetup {

    private static final RecorderSetup instance = new RecorderSetup();

    private RecorderSetup() {
    }

    public static RecorderSetup getInstance() {
        return instance;
    }

    public void configure(MediaRecorder enregistreur, boolean avecSon) {
        enregistreur.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        enregistreur.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        if (avecSon) {
            enregistreur.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
    }
}
