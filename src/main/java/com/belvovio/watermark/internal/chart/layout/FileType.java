package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.imageformat.ImageFormatDetector;

/**
 * The type of a picture's bytes, named by the content type its package part takes (ECMA-376
 * Part 2, the image media types): found from the bytes' signature.
 */
final class FileType {
    private final int format;

    FileType(byte[] data) {
        this.format = data == null || data.length == 0 ? ImageFormatDetector.UNKNOWN : ImageFormatDetector.detectFormat(data);
    }

    /** The content type, "application/octet-stream" for bytes of no known picture type. */
    String getName() {
        switch (format) {
            case ImageFormatDetector.EMF:
                return "image/x-emf";
            case ImageFormatDetector.WMF:
                return "image/x-wmf";
            case ImageFormatDetector.PICT:
                return "image/pict";
            case ImageFormatDetector.JPEG:
                return "image/jpeg";
            case ImageFormatDetector.PNG:
                return "image/png";
            case ImageFormatDetector.BMP:
                return "image/bmp";
            case ImageFormatDetector.GIF:
                return "image/gif";
            case ImageFormatDetector.TIFF:
                return "image/tiff";
            default:
                return "application/octet-stream";
        }
    }
}
