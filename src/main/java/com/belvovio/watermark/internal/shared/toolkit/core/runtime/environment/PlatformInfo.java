package com.belvovio.watermark.internal.shared.toolkit.core.runtime.environment;

import java.io.File;

import com.belvovio.watermark.internal.shared.toolkit.core.runtime.collections.StringDictionary;

/**
 * The operating system the code runs on (0 Windows, 1 Unix, 2 Mac OS X) and where it keeps fonts.
 */
public final class PlatformInfo {
    private PlatformInfo() {
    }

    public static int getOperatingSystem() {
        String name = System.getProperty("os.name", "").toLowerCase();
        if (name.startsWith("windows")) {
            return 0;
        }
        if (name.startsWith("mac") || name.startsWith("darwin")) {
            return 2;
        }
        return 1;
    }

    /**
     * The Windows fonts folder: Fonts under the Windows folder (%SystemRoot%).
     */
    public static String getSystemFontsFolder() {
        String root = System.getenv("SystemRoot");
        if (root == null) {
            root = System.getenv("WINDIR");
        }
        if (root == null) {
            root = "C:\\Windows";
        }
        return new File(root, "Fonts").getPath();
    }

    /**
     * Adds the fonts installed for the current user alone (Windows 10 and later keep them in
     * %LOCALAPPDATA%\Microsoft\Windows\Fonts), by file path.
     */
    public static void registerFonts(StringDictionary catalog) {
        String local = System.getenv("LOCALAPPDATA");
        if (local == null) {
            return;
        }
        File[] files = new File(local, "Microsoft\\Windows\\Fonts").listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                catalog.set(file.getPath(), file.getPath());
            }
        }
    }
}
