/*
 * Collects facts about the running platform behind static methods: host name, an operating system
 * identity, environment variables and the paths of special folders chosen by integer code.
 * getOperatingSystem tests SystemInfo flags in a fixed order and turns the first match into a
 * PlatformId, parsing the OS version string when no fixed version applies. Environment variables
 * are read once by running a shell command and kept in the static envVars map with lower-cased
 * keys. getFolderPath sends a folder code either to a Windows branch, which queries the registry
 * through runCommand or reads variables, or to a Unix branch built on the home directory and XDG
 * user-dirs settings.
 */
package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.core.shared.system.exceptions.FileAccessException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.IoException;
import com.belvovio.watermark.internal.core.shared.system.internal.io.FileUtil;
import com.belvovio.watermark.internal.c.a.s.internal.io.PathUtil;
import com.belvovio.watermark.internal.util.IntHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * All members are static; the class keeps no per-instance state.
 */
public class PlatformInfo {
    private static int counter = 0;
    /**
     * Filled lazily by getEnvironmentVariables; null means no read has been attempted yet.
     */
    private static com.belvovio.watermark.internal.lookup.Collections.Hashtable2 envVars = null;
    private static com.belvovio.watermark.internal.lookup.Collections.Hashtable2 emptyMap = new com.belvovio.watermark.internal.lookup.Collections.Hashtable2();
    /**
     * Copied from SystemInfo once when the class loads; getNewLine and getEmptyString both return
     * this field.
     */
    public static String emptyString = com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.emptyString;
    /**
     * Snapshot of SystemInfo.isWindows that getFolderPath uses to choose the Windows or the Unix
     * branch.
     */
    public static boolean isWindows = com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.isWindows;

    /**
     * Wraps UnknownHostException in BaseException and keeps the original as cause; since this
     * method declares no throws clause, BaseException must be unchecked.
     */
    public static String getHostName2() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            throw new com.belvovio.watermark.internal.exceptions.BaseException(e.getMessage(), e);
        }
    }

    /** The line separator (.NET Environment.NewLine), which the tree keeps as emptyString. */
    public static String getNewLine() {
        return emptyString;
    }

    public static String getEmptyString() {
        return emptyString;
    }

    /**
     * The Windows flags are tested in the order written, and the first true one decides. Vista and
     * 2008 both give version 6.0, and 7 and 2008 R2 both give 6.1. osArch goes into the
     * servicePack parameter of every PlatformId built here.
     */
    public static PlatformId getOperatingSystem() {
        String osName = com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.osName;
        String osVersion = com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.osVersion;
        String osArch = com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.osArch;
        if (com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.isWindows) {
            if (com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.isWindows95) {

                // Arguments are platform id, major and minor; the 95, 98 and Me branches share
                // platform 1 and differ only in minor version (0, 10, 90).
                return createOperatingSystemFromVersion(1, 4, 0, osArch);

            } else if (com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.isWindows98) {

                return createOperatingSystemFromVersion(1, 4, 10, osArch);

            } else if (com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.isWindowsMe) {

                return createOperatingSystemFromVersion(1, 4, 90, osArch);

            } else if (com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.isWindowsCe) {

                return createOperatingSystemFromVersion(3, 3, 0, osArch);

            } else if (com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.isWindowsNt) {

                // NT reports 4.0 only when osVersion is exactly "4.0"; any other NT version string
                // maps to 3.51.
                return osVersion.equals("4.0") ? createOperatingSystemFromVersion(2, 4,
                        0, osArch)
                        : createOperatingSystemFromVersion(2, 3, 51, osArch);

            } else if (com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.isWindowsXp) {

                return createOperatingSystemFromVersion(2, 5, 1, osArch);

            } else if (com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.isWindowsVista) {

                return createOperatingSystemFromVersion(2, 6, 0, osArch);

            } else if (com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.isWindows7) {

                return createOperatingSystemFromVersion(2, 6, 1, osArch);

            } else if (com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.isWindows8) {

                return createOperatingSystemFromVersion(2, 6, 2, osArch);

            } else if (com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.isWindows81) {

                return createOperatingSystemFromVersion(2, 6, 3, osArch);

            } else if (com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.isWindows2000) {

                return createOperatingSystemFromVersion(2, 5, 0, osArch);

            } else if (com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.isWindows2003) {

                return createOperatingSystemFromVersion(2, 5, 2, osArch);

            } else if (com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.isWindows2008) {

                return createOperatingSystemFromVersion(2, 6, 0, osArch);

            } else if (com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.isWindows2008R2) {

                return createOperatingSystemFromVersion(2, 6, 1, osArch);

            } else if (com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.isWindows2012) {

                return createOperatingSystemFromVersion(2, 6, 2, osArch);
            }

            // A Windows system that matches none of the flags above falls back to platform code 2
            // with the version parsed from osVersion.
            return createOperatingSystem(2, parseVersion(osVersion), osArch);
        } else {
            // isMacOsX is tested before isUnix and isMac, so when more than one of these flags is
            // set the earlier branch wins.
            if (com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.isMacOsX) {
                return createOperatingSystem(6, parseVersion(osVersion), osArch);
            } else if (com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.isUnix) {
                return createOperatingSystem(4, parseVersion(osVersion),
                        osArch);
            } else if (com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.isMac) {
                return createOperatingSystem(7, parseVersion(osVersion),
                        osArch);
            } else if (com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.isOtherOs) {
                return createOperatingSystem(8, parseVersion(osVersion),
                        osArch);
            }
        }

        // Reached only on a non-Windows system with none of the four flags set, because the
        // Windows branch always returns.
        throw new InvalidOperationException(StringHelper.format(
                "Unrecognized OS: {0}, {1}, {2}", osName, osVersion, osArch));
    }

    /**
     * Splits the trimmed string on '.' and '-' and parses up to four parts. The appended '.'
     * flushes the last part inside the loop, and the first space stops reading. For
     * '5.4.0-42-generic' the parts are 5, 4, 0, 42 and 'generic'; only the first four count,
     * giving Version(5, 4, 0, 42).
     */
    private static Version parseVersion(String version) {
        Version v = null;
        String ver = version.trim();
        ver += '.';
        ResizableList<String> nums = new ResizableList<String>();
        String s = StringHelper.Empty;
        for (char nextChar : ver.toCharArray()) {
            if (nextChar == ' ') {
                break;
            }
            if ((nextChar == '.' || nextChar == '-') && !StringHelper.isNullOrEmpty(s)) {
                nums.add(s);
                s = StringHelper.Empty;
            } else {
                // Only leading non-digits are dropped: 'v10.2' reads as 10.2, but once the first
                // part is stored, letters are kept and passed on to parseVersionPart.
                if (nums.size() == 0) {
                    if (!Character.isDigit(nextChar)) {
                        continue;
                    }
                }
                s += nextChar;
            }
        }
        // Slots beyond the parts found stay 0, so a single part such as '11' yields Version(11,
        // 0), and an empty string falls to the default Version(0, 0).
        int[] nn = new int[]{0, 0, 0, 0};
        int len = nums.size();
        if (len > 4) {
            len = 4;
        }
        for (int i = 0; i < len; i++) {
            nn[i] = parseVersionPart(nums.get(i));
        }
        switch (len) {
            case 1:
            case 2:
                v = new Version(nn[0], nn[1]);
                break;
            case 3:
                v = new Version(nn[0], nn[1], nn[2]);
                break;
            case 4:
                v = new Version(nn[0], nn[1], nn[2], nn[3]);
                break;
            default:
                v = new Version(0, 0);
                break;
        }
        return v;
    }

    /**
     * The one-element array serves as an out parameter for IntHelper.tryParse and holds 0 before
     * the call.
     */
    private static int parseVersionPart(String s) {
        int[] n = {0};
        IntHelper.tryParse(s, n);
        return n[0];
    }

    /**
     * Every caller in this class passes osArch as the third argument.
     */
    private static PlatformId createOperatingSystem(int platform, Version version, String servicePack) {
        return new PlatformId(platform, version, servicePack);
    }

    private static PlatformId createOperatingSystemFromVersion(int platformId,
                                                               int major, int minor, String servicePack) {
        return createOperatingSystem(platformId, new Version(major, minor),
                servicePack);
    }

    /**
     * Delegates to getHostName2, including its exception wrapping.
     */
    public static String getLocalHostName() {
        return getHostName2();
    }

    public static String getPathSeparator() {
        return com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.pathSeparator;
    }

    /**
     * Fills envVars on the first call and returns the same map afterwards. The map is assigned
     * before the command runs, so if reading fails with IOException the partly filled map stays
     * cached and later calls do not run the command again.
     */
    private static com.belvovio.watermark.internal.lookup.Collections.Hashtable2 getEnvironmentVariables() {
        if (envVars == null) {
            Process process = null;
            Runtime runtime = Runtime.getRuntime();
            String os_string = System.getProperty("os.name").toLowerCase();
            envVars = new com.belvovio.watermark.internal.lookup.Collections.Hashtable2();
            try {
                // 'windows 9' is tested first because those names also contain 'windows'. Any
                // other name containing 'nt' or 'windows' uses cmd.exe, and every remaining system
                // runs env.
                if (os_string.contains("windows 9")) {
                    process = runtime.exec("command.com /c set");
                } else if (os_string.contains("nt")
                        || os_string.contains("windows")) {
                    process = runtime.exec("cmd.exe /c set");
                } else {
                    process = runtime.exec("env");
                }
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        process.getInputStream()));
                String line = null;
                // Each line is split at its first '=', so a value that itself contains '=' stays
                // whole: 'OPTS=a=b' stores key 'opts' with value 'a=b'. Keys are lower-cased so
                // that getEnvironmentVariable matches them regardless of case.
                while ((line = br.readLine()) != null) {
                    int idx = line.indexOf('=');
                    // continuation lines of multi-line values carry no key
                    if (idx < 0) {
                        continue;
                    }
                    String key = line.substring(0, idx);
                    String value = line.substring(idx + 1);
                    envVars.set_Item(key.toLowerCase(), value);
                }
            } catch (IOException e) {
                throw new IoException(e.getMessage(), e);
            }
        }
        return envVars;
    }

    /**
     * Codes that neither branch handles come back as StringHelper.Empty.
     */
    public static String getFolderPath(int specialFolder) {
        String folder = null;
        if (isWindows) {
            folder = getWindowsFolderPath(specialFolder);
        } else {
            folder = getUnixFolderPath(specialFolder);
        }
        return folder;
    }

    /**
     * Resolves one XDG user directory in three steps. A non-empty environment variable named
     * envVar wins; next comes a matching line in configHome/user-dirs.dirs; otherwise the result
     * is homeDir combined with defaultDir. The default is also used when the file is missing, when
     * no line matches, or when reading throws FileAccessException.
     */
    private static String getXdgUserDir(String configHome, String homeDir,
                                        String envVar, String defaultDir) {
        String path = getEnvironmentVariable(envVar);
        if (path != null && !StringHelper.equals(path, StringHelper.Empty))
            return path;
        String userDirs = PathUtil.combine(configHome, "user-dirs.dirs");
        if (!FileUtil.exists(userDirs)) {
            return PathUtil.combine(homeDir, defaultDir);
        }

        try {
            com.belvovio.watermark.internal.core.shared.system.internal.io.TextFileReader reader = new com.belvovio.watermark.internal.core.shared.system.internal.io.TextFileReader(userDirs);
            try {
                while (true) {
                    String line = reader.readLine();
                    if (line == null)
                        break;

                    line = StringHelper.trim(line);
                    int idx = StringHelper.indexOfChar(line, '=');
                    // The key must be the whole text before '=' and longer than 8 characters;
                    // every name passed in by getUnixFolderPath, such as XDG_MUSIC_DIR, meets
                    // that.
                    if (idx > 8 && StringHelper.equals(
                            StringHelper.substringLength(line, 0, idx),
                            envVar)) {
                        // Surrounding quotes are trimmed before the prefix test.
                        // XDG_MUSIC_DIR="$HOME/Music" yields homeDir combined with 'Music', while
                        // '/srv/music' is returned unchanged.
                        path = StringHelper.trimChars(
                                StringHelper.substring(line, idx + 1),
                                '"');
                        // relative entries are resolved against the home directory
                        boolean local = false;
                        if (StringHelper.startsWith(path, "$HOME/")) {
                            local = true;
                            path = StringHelper.substring(path, 6);
                        } else if (!StringHelper.startsWith(path, "/")) {
                            local = true;
                        }
                        return local ? PathUtil.combine(homeDir, path)
                                : path;
                    }
                }
            } finally {
                // The reader is disposed on every exit from the loop, including the early return
                // on a match.
                if (reader != null) {
                    reader.dispose();
                }
            }
        } catch (FileAccessException e) { // ignoring
        }
        return PathUtil.combine(homeDir, defaultDir);
    }

    /**
     * xdgDataHome and xdgConfigHome are fixed to ~/.local/share and ~/.config under the Java user
     * home; this method does not read the XDG_DATA_HOME or XDG_CONFIG_HOME variables.
     */
    private static String getUnixFolderPath(int specialFolder) {
        String folder = StringHelper.Empty;
        String home = com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.userHome;
        String xdgDataHome = PathUtil.combine(PathUtil.combine(home,
                ".local"), "share");
        String xdgConfigHome = PathUtil.combine(home, ".config");
        // Either Mac flag switches Favorites, MyMusic, Cache, ProgramFiles and MyPictures to macOS
        // locations; on other systems, Favorites, Cache and ProgramFiles stay empty.
        boolean mac = com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.isMac || com.belvovio.watermark.internal.core.shared.system.internal.platform.SystemInfo.isMacOsX;

        switch (specialFolder) {
            case 0:
            // Codes 0 and 16 both resolve to the desktop directory.
            case 16: // Desktop
                folder = getXdgUserDir(xdgConfigHome, home,
                        "XDG_DESKTOP_DIR", "Desktop");
                break;
            case 2: // Programs
            case 7: // Startup
            case 8: // Recent
            case 9: // SendTo
            case 11: // StartMenu
            case 17:
            case 33: // Cookies
            case 34: // History
            case 37: // SystemDirectory
            case 43: // CommonProgramFiles
                // Return empty for these
                break;
            case 5: // Personal
                folder = home;
                break;
            case 6: // Favorites
                if (mac)
                    folder = PathUtil.combine(PathUtil.combine(home,
                            "Library"), "Favorites");
                break;
            case 13: // MyMusic
                if (mac)
                    folder = PathUtil.combine(home, "Music");
                else
                    folder = getXdgUserDir(xdgConfigHome, home,
                            "XDG_MUSIC_DIR", "Music");
                break;
            case 21: // Templates
                folder = getXdgUserDir(xdgConfigHome, home,
                        "XDG_TEMPLATES_DIR", "Templates");
                break;
            case 26: // ApplicationData
                folder = xdgConfigHome;
                break;
            case 28: // LocalApplicationData
                folder = xdgDataHome;
                break;
            case 32: // Cache
                if (mac)
                    folder = PathUtil.combine(PathUtil.combine(home,
                            "Library"), "Caches");
                break;
            case 35: // CommonApplicationData
                folder = "/usr/share";
                break;
            case 38: // ProgramFiles
                if (mac)
                    folder = "/Applications";
                break;
            case 39: // MyPictures
                if (mac)
                    folder = PathUtil.combine(home, "Pictures");
                else
                    folder = getXdgUserDir(xdgConfigHome, home,
                            "XDG_PICTURES_DIR", "Pictures");
                break;
        }

        return folder;
    }

    /**
     * Runs the command, waits for it to exit, then reads only the bytes that available() reports
     * at that moment. The output is split on runs of two or more whitespace characters, and the
     * last tab-separated field of the last chunk is returned. For the reg query line '    Desktop
     * REG_SZ    C:\Data\Desktop' that is 'C:\Data\Desktop'.
     */
    private static String runCommand(String command) {
        try {
            Process proc = Runtime.getRuntime().exec(command);

            //Read output
            proc.waitFor();
            InputStream in = proc.getInputStream();
            byte[] bb = new byte[in.available()];
            in.read(bb);
            in.close();
            String m = new String(bb);
            // String.split drops trailing empty strings, so a run of two or more whitespace
            // characters at the end does not leave an empty last chunk.
            String[] lines = m.split("\\s\\s+");
            if (lines.length == 0) return "";
            String[] pp = lines[lines.length - 1].split("\\t");
            if (pp.length == 0) return "";
            String path = pp[pp.length - 1];
            return path;

        } catch (Exception e) {
            // Any exception makes the method return its message in place of a path.
            return e.getMessage();
        }
    }

    /**
     * Most codes read a value name under the current user's Explorer Shell Folders registry key
     * through runCommand. ProgramFiles, CommonProgramFiles and SystemDirectory come from
     * environment variables instead. Codes 26 and 35 both read AppData, 0 and 16 both read
     * Desktop, and 17 or any unlisted code leaves StringHelper.Empty.
     */
    private static String getWindowsFolderPath(int specialFolder) {
        String folder = StringHelper.Empty;
        switch (specialFolder) {
            case 16:
            case 0: // Desktop

                folder = runCommand("reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Desktop");
                break;
            case 17:
                break;

            // "Program Files"
            case 38: // ProgramFiles

                folder = getEnvironmentVariable("ProgramFiles");
                break;
            case 43: // CommonProgramFiles

                folder = getEnvironmentVariable("CommonProgramFiles");
                break;

            case 26: // ApplicationData
            case 35: // CommonApplicationData

                folder = runCommand("reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v AppData");
                break;
            case 28: // LocalApplicationData

                folder = runCommand("reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v \"Local AppData\"");
                break;
            case 33: // Cookies
                folder = runCommand("reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Cookies");
                break;

            case 13: // MyMusic

                folder = runCommand("reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v \"My Music\"");
                break;

            case 39: // MyPictures

                folder = runCommand("reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v \"My Pictures\"");
                break;

            case 37: // SystemDirectory

                // Code 37 returns the SystemRoot variable's value itself, with no subfolder
                // appended.
                folder = getEnvironmentVariable("SystemRoot");
                break;
            case 2: // Programs

                folder = runCommand("reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Programs");
                break;

            case 8: // Recent

                folder = runCommand("reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Recent");
                break;

            case 9: // SendTo

                folder = runCommand("reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v SendTo");
                break;
            case 21: // Templates

                folder = runCommand("reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Templates");
                break;
            case 5: // Personal

                folder = runCommand("reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Personal");
                break;

            case 7: // Startup

                folder = runCommand("reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Startup");
                break;

            case 6: // Favorites

                folder = runCommand("reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Favorites");
                break;

            case 32: // Cache

                folder = runCommand("reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Cache");
                break;

            case 34: // History

                folder = runCommand("reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v History");
                break;

            case 11: // StartMenu

                folder = runCommand("reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v \"Start Menu\"");
                break;

        }
        return folder;
    }

    /**
     * Lower-cases the key to match how getEnvironmentVariables stored it, so 'PATH' and 'Path'
     * find the same entry. The first call triggers the one-time command run, and a null key throws
     * NullPointerException from toLowerCase.
     */
    public static String getEnvironmentVariable(String key) {
        return (String) getEnvironmentVariables().get_Item(key.toLowerCase());
    }
}
