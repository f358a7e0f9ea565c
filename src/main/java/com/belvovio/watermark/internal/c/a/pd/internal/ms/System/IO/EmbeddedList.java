package com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO;

/**
 * Path steps read by the layout rules (.NET System.IO.Path).
 */
public final class EmbeddedList {
    private EmbeddedList() {
    }

    /**
     * The extension of the path, with its dot (Path.GetExtension): empty where it has none, null
     * for null.
     */
    public static String nameOf(String path) {
        return PathHelper.getExtension(path);
    }

    /** The platform's default text encoding (.NET Encoding.Default), by its name. */
    public static String getDefaultEncoding() {
        return java.nio.charset.Charset.defaultCharset().name();
    }

    /**
     * The encoding of the text file at the path as its byte order mark gives it (UTF-8, UTF-16 or
     * UTF-32, big- or little-endian, as .NET StreamReader detects them), else the default one; the
     * default one where the file cannot be read.
     */
    public static String getEncoding(String path) {
        byte[] head = new byte[4];
        int read = 0;
        try (java.io.InputStream in = new java.io.FileInputStream(path)) {
            int n;
            while (read < 4 && (n = in.read(head, read, 4 - read)) > 0) {
                read += n;
            }
        } catch (java.io.IOException | RuntimeException e) {
            return getDefaultEncoding();
        }
        int b0 = head[0] & 0xFF, b1 = head[1] & 0xFF, b2 = head[2] & 0xFF, b3 = head[3] & 0xFF;
        if (read >= 4 && b0 == 0xFF && b1 == 0xFE && b2 == 0 && b3 == 0) {
            return "UTF-32LE";
        }
        if (read >= 4 && b0 == 0 && b1 == 0 && b2 == 0xFE && b3 == 0xFF) {
            return "UTF-32BE";
        }
        if (read >= 3 && b0 == 0xEF && b1 == 0xBB && b2 == 0xBF) {
            return "UTF-8";
        }
        if (read >= 2 && b0 == 0xFF && b1 == 0xFE) {
            return "UTF-16LE";
        }
        if (read >= 2 && b0 == 0xFE && b1 == 0xFF) {
            return "UTF-16BE";
        }
        return getDefaultEncoding();
    }

    /**
     * The culture a file's name gives (a satellite file named name.culture.extension, as .NET names
     * them: "strings.fr-FR.resx" gives "fr-FR"), else the current culture.
     */
    public static String getCulture(String path) {
        String name = new java.io.File(path).getName();
        int last = name.lastIndexOf('.');
        int before = last > 0 ? name.lastIndexOf('.', last - 1) : -1;
        if (before >= 0) {
            String tag = name.substring(before + 1, last);
            if (tag.matches("[A-Za-z]{2,3}(-[A-Za-z0-9]{2,8})*")) {
                java.util.Locale locale = java.util.Locale.forLanguageTag(tag);
                if (!locale.getLanguage().isEmpty() && java.util.Arrays.asList(java.util.Locale.getISOLanguages()).contains(locale.getLanguage())) {
                    return locale.toLanguageTag();
                }
            }
        }
        return CultureHelper.getCurrentCulture();
    }
}
