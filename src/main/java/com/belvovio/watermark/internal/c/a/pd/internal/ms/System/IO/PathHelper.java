package com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO;

import java.io.File;
import java.security.SecureRandom;

/**
 * File path helpers as the .NET Path class gives them: the temporary folder, a random file name,
 * the absolute form of a path and a file name's extension.
 */
public final class PathHelper {
    private static final String NAME_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private PathHelper() {
    }

    /**
     * The folder for temporary files (java.io.tmpdir), ending with the name separator.
     */
    public static String getTempPath() {
        String folder = System.getProperty("java.io.tmpdir");
        return folder.endsWith(File.separator) ? folder : folder + File.separator;
    }

    /**
     * A random name of eight letters or digits, a period and three more, such as "w143kxnu.idh";
     * no file is made.
     */
    public static String getRandomFileName() {
        StringBuilder name = new StringBuilder(12);
        for (int i = 0; i < 11; i++) {
            if (i == 8) {
                name.append('.');
            }
            name.append(NAME_CHARS.charAt(RANDOM.nextInt(NAME_CHARS.length())));
        }
        return name.toString();
    }

    /**
     * The absolute, normalized form of the path (against the working folder); null gives null.
     */
    public static String getFullPath(String path) {
        return path == null ? null : new File(path).toPath().toAbsolutePath().normalize().toString();
    }

    /**
     * The extension of the file name at the end of the path, with its period (".pdf"); "" when
     * the name has none or ends with a period; null for null.
     */
    public static String getExtension(String path) {
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        int separator = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        if (dot <= separator || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot);
    }
}
