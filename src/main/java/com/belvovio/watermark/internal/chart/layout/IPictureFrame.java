package com.belvovio.watermark.internal.chart.layout;

/**
 * A picture frame (p:pic, ECMA-376 Part 1, 19.3.1.37), as PictureFrame implements it.
 */
public interface IPictureFrame {
    IPictureFrameLocks getLockFlags();

    IPictureFillFormat getPictureFormat();
}
