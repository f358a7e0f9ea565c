package com.belvovio.watermark.internal.chart.layout;

/**
 * What a presentation stream is (encrypted or not, its format), as PresentationReader implements
 * it.
 */
public interface PresentationInfo {
    boolean isEncrypted();

    int getLoadFormat();
}
