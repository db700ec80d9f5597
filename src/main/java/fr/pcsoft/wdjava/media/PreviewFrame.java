package fr.pcsoft.wdjava.media;

import android.graphics.Rect;

import fr.pcsoft.wdjava.ui.utils.Dimension;

/** A camera preview frame to decode: its YUV data, its size, the area to look in, and whether to turn it. */
class PreviewFrame {

    byte[] data;
    Dimension size;
    Rect area;
    boolean rotate;

    /** The frame holds at least one luminance byte per pixel of its size. */
    boolean isValid() {
        return data != null && size != null && area != null && data.length >= size.width * size.height;
    }
}
