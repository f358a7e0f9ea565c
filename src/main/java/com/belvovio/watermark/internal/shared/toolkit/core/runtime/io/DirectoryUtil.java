package com.belvovio.watermark.internal.shared.toolkit.core.runtime.io;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Folders of the file system (.NET Directory): whether one exists, and the paths of its files and
 * of its subfolders, in name order.
 */
public final class DirectoryUtil {
    private DirectoryUtil() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).isDirectory();
    }

    public static String[] getFiles(String path) {
        return list(path, true);
    }

    public static String[] getDirectories(String path) {
        return list(path, false);
    }

    private static String[] list(String path, boolean files) {
        File[] entries = new File(path).listFiles();
        if (entries == null) {
            throw new IllegalArgumentException("Could not find a part of the path '" + path + "'.");
        }
        Arrays.sort(entries);
        List<String> result = new ArrayList<String>();
        for (File entry : entries) {
            if (files ? entry.isFile() : entry.isDirectory()) {
                result.add(entry.getPath());
            }
        }
        return result.toArray(new String[0]);
    }
}
