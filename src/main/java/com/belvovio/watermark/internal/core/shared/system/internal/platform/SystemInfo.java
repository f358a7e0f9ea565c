package com.belvovio.watermark.internal.core.shared.system.internal.platform;

import java.io.File;

/**
 * The operating system the JVM runs on, read once from the system properties os.name,
 * os.version and os.arch (the names the JDK reports, such as "Windows 7", "Windows Server 2008 R2",
 * "Mac OS X", "Linux"), and the platform's separators and home folder.
 */
public final class SystemInfo
{
    public static final String osName = System.getProperty("os.name", "");
    public static final String osVersion = System.getProperty("os.version", "");
    public static final String osArch = System.getProperty("os.arch", "");

    /**
     * The line separator of the platform.
     */
    public static final String emptyString = System.lineSeparator();

    /**
     * The separator of paths in a path list (';' on Windows, ':' elsewhere).
     */
    public static final String pathSeparator = File.pathSeparator;

    public static final String userHome = System.getProperty("user.home", "");

    public static final boolean isWindows = osName.startsWith("Windows");
    public static final boolean isWindows95 = osName.equals("Windows 95");
    public static final boolean isWindows98 = osName.equals("Windows 98");
    public static final boolean isWindowsMe = osName.equals("Windows Me");
    public static final boolean isWindowsNt = osName.equals("Windows NT");
    public static final boolean isWindows2000 = osName.equals("Windows 2000");
    public static final boolean isWindowsXp = osName.equals("Windows XP");
    public static final boolean isWindows2003 = osName.equals("Windows 2003") || osName.equals("Windows Server 2003");
    public static final boolean isWindowsVista = osName.equals("Windows Vista");
    public static final boolean isWindows2008 = osName.equals("Windows Server 2008");
    public static final boolean isWindows7 = osName.equals("Windows 7");
    public static final boolean isWindows2008R2 = osName.equals("Windows Server 2008 R2");
    public static final boolean isWindows8 = osName.equals("Windows 8");
    public static final boolean isWindows2012 = osName.startsWith("Windows Server 2012");
    public static final boolean isWindows81 = osName.equals("Windows 8.1");
    public static final boolean isWindowsCe = osName.equals("Windows CE");
    public static final boolean isMacOsX = osName.startsWith("Mac OS X") || osName.startsWith("macOS");
    public static final boolean isMac = isMacOsX || osName.startsWith("Mac");
    public static final boolean isUnix = !isWindows && !isMac && File.separatorChar == '/';
    public static final boolean isOtherOs = !isWindows && !isMac && !isUnix;

    private SystemInfo()
    {
    }
}
