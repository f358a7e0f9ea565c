package com.belvovio.watermark.internal.webp.lossless;

/**
 * One lossless prediction mode: the predicted pixel for the position iBuffer of pixBuf, given the
 * pixel to its left (prev0). PredictorTable holds one per mode.
 */
public interface Predictor {
    int predict(int prev0, int[] pixBuf, int iBuffer);
}
