package com.belvovio.watermark.internal.util;

/**
 * The image format codes of the image readers and their names: 0 unknown, 1 XML, 2 EMF, 3 WMF,
 * 4 PICT, 5 JPEG, 6 PNG, 7 BMP, 8 TIFF, 9 GIF.
 */
public final class FormatNames {
    private static final String[] NAMES = {"UNKNOWN", "XML", "EMF", "WMF", "PICT", "JPEG", "PNG", "BMP", "TIFF", "GIF"};

    private FormatNames() {
    }

    /** The code of a format name in upper case; 0 (unknown) for a name not in the table. */
    public static int getCode(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i;
            }
        }
        return 0;
    }

    /** The name of a format code; a code without a name gives its number, as .NET names such a value. */
    public static String toString(int formatCode) {
        if (formatCode >= 0 && formatCode < NAMES.length) {
            return NAMES[formatCode];
        }
        return Integer.toString(formatCode);
    }

    /** The format name javax.imageio looks its readers up by. */
    public static String toImageIoName(int formatCode) {
        if (formatCode < 0 || formatCode >= NAMES.length) {
            throw new IllegalArgumentException("imageType");
        }
        return NAMES[formatCode].toLowerCase(java.util.Locale.ROOT);
    }

    private static final String[] CONTENT_TYPES = {null, "application/xml", "image/x-emf", "image/x-wmf", "image/x-pict",
            "image/jpeg", "image/png", "image/bmp", "image/tiff", "image/gif"};
    private static final String[] EXTENSIONS = {null, "xml", "emf", "wmf", "pct", "jpeg", "png", "bmp", "tiff", "gif"};

    /** The MIME type a package part of the format is stored under; "application/octet-stream" for another code. */
    public static String getContentType(int formatCode) {
        return formatCode > 0 && formatCode < CONTENT_TYPES.length ? CONTENT_TYPES[formatCode] : "application/octet-stream";
    }

    /** The file extension (without its dot) of the format; "bin" for another code. */
    public static String getExtension(int formatCode) {
        return formatCode > 0 && formatCode < EXTENSIONS.length ? EXTENSIONS[formatCode] : "bin";
    }
}
