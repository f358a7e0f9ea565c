package com.belvovio.watermark.internal.converted.lib.system.internal.platform;

import java.util.Locale;

/**
 * The family of the operating system that runs the code, from the os.name property.
 */
public final class OperatingSystemDetector {
    private OperatingSystemDetector() {
    }

    /**
     * 0 Windows, 1 Linux and the other Unix systems, 2 macOS, -1 an operating system of none of
     * these families.
     */
    public static int detect() {
        String name = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
        if (name.startsWith("windows")) {
            return 0;
        }
        if (name.startsWith("mac") || name.startsWith("darwin")) {
            return 2;
        }
        if (name.contains("linux") || name.contains("nux") || name.contains("nix") || name.contains("bsd")
            || name.contains("sunos") || name.contains("solaris") || name.contains("aix") || name.contains("hp-ux")) {
            return 1;
        }
        return -1;
    }
}
