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

    /**
     * The code of the format a file extension names (with or without its dot, in any case: ".png"
     * gives 6, "JPG" 5); 0 (unknown) for another extension or none.
     */
    public static int fromExtension(String extension) {
        if (extension == null) {
            return 0;
        }
        String name = extension.startsWith(".") ? extension.substring(1) : extension;
        switch (name.toLowerCase(java.util.Locale.ROOT)) {
            case "xml":
                return 1;
            case "emf":
                return 2;
            case "wmf":
                return 3;
            case "pct":
            case "pict":
                return 4;
            case "jpg":
            case "jpeg":
            case "jpe":
            case "jfif":
                return 5;
            case "png":
                return 6;
            case "bmp":
            case "dib":
                return 7;
            case "tif":
            case "tiff":
                return 8;
            case "gif":
                return 9;
            default:
                return 0;
        }
    }

    /** The MIME type of the format (= getContentType). */
    public static String getMimeType(int formatCode) {
        return getContentType(formatCode);
    }

    /** The file extension (without its dot) of the format; "bin" for another code. */
    public static String getExtension(int formatCode) {
        return formatCode > 0 && formatCode < EXTENSIONS.length ? EXTENSIONS[formatCode] : "bin";
    }
}
