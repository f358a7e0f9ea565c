package com.belvovio.watermark.internal.shared.lib.ms.core;

/**
 * The operating system the program runs on, read from the platform's os.name property (the JDK
 * names Windows versions "Windows 95", "Windows XP", "Windows Server 2008" and so on).
 */
public final class OperatingSystem {
    private static final String OS_NAME = System.getProperty("os.name", "");

    public static final boolean IS_OS_WINDOWS = OS_NAME.startsWith("Windows");
    public static final boolean IS_OS_WINDOWS_95 = OS_NAME.startsWith("Windows 95");
    public static final boolean IS_OS_WINDOWS_98 = OS_NAME.startsWith("Windows 98");
    public static final boolean IS_OS_WINDOWS_ME = OS_NAME.startsWith("Windows Me");
    public static final boolean IS_OS_WINDOWS_CE = OS_NAME.startsWith("Windows CE");
    public static final boolean IS_OS_WINDOWS_NT = OS_NAME.startsWith("Windows NT");
    public static final boolean IS_OS_WINDOWS_XP = OS_NAME.startsWith("Windows XP");
    public static final boolean IS_OS_WINDOWS_VISTA = OS_NAME.startsWith("Windows Vista");
    public static final boolean IS_OS_WINDOWS_2000 = OS_NAME.startsWith("Windows 2000");
    public static final boolean IS_OS_WINDOWS_2003 = OS_NAME.startsWith("Windows 2003")
            || OS_NAME.startsWith("Windows Server 2003");
    public static final boolean IS_OS_WINDOWS_2008 = OS_NAME.startsWith("Windows Server 2008");

    private OperatingSystem() {
    }
}
