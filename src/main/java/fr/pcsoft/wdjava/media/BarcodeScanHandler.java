package fr.pcsoft.wdjava.media;

import android.os.Handler;

/** The handler that DecodeThread answers; it holds the barcode type being looked for (0: any). */
class BarcodeScanHandler extends Handler {

    int barcodeType;
}
