/*
 * Wraps java.io.File to create, delete and list directories by path string, raising the library's
 * own argument and I/O exceptions where File would only return false. Listing methods turn a
 * wildcard pattern into a regular expression through the nested PatternFilter, which also chooses
 * between files and directories, and return each match joined to the given path. Parent lookup
 * treats "/" and drive roots such as "c:\" as having no parent, and falls back to the working
 * directory when the path yields no directory part.
 */
package com.belvovio.watermark.internal.c.a.s.internal.io;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.DriveNotFoundException;
import com.belvovio.watermark.internal.exceptions.IoException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.ms.d.io.DirectoryInfo;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * Exposes static methods for creating, deleting, and enumerating through
 * directories and subdirectories.
 *
 */
public class Directory {

    public static DirectoryInfo createDirectory(String path) {

        // Null, empty and whitespace-only paths are each rejected with a different exception
        // before the file system is touched.
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        if (path.length() == 0) {
            throw new ArgumentException("Path is empty");
        }
        if (StringHelper.trim(path).length() == 0) {
            throw new ArgumentException("Only blank characters in path");
        }

        File dir = new File(path);
        // if True then directory was just created
        // if False and isDirectory == True then directory already exists
        // otherwise smth wrong
        if (!dir.mkdirs()) {
            // mkdirs returns false both when creation failed and when the directory already
            // existed, so this check tells them apart: an existing directory passes, while a
            // failure or a plain file at that path throws.
            if (!dir.isDirectory() || !dir.exists()) {
                throw new IoException("DirectoryInfo was not created");
            }
        }
        return new DirectoryInfo(path, true);
    }

    public static void deleteEmptyDirectory(String path) {
        // A blank path is treated like null here, so it raises ArgumentNullException rather than
        // ArgumentException.
        if (path == null || StringHelper.trim(path).equals(StringHelper.empty)) {
            throw new ArgumentNullException("path");
        }
        File dir = new File(path);
        if (!dir.exists()) {
            throw new DriveNotFoundException("Directory was not found");
        }
        if (!dir.isDirectory()) {
            throw new IoException("Target path is not directory");
        }
        // File.delete only removes an empty directory, so a directory that still has entries ends
        // up here with IoException.
        if (!dir.delete()) {
            throw new IoException("Directory was not deleted");
        }
    }

    public static void deleteDirectory(String path, boolean recursive) {
        File dir = new File(path);

        // The recursive branch runs no argument checks and reports no failures; only the
        // non-recursive branch applies deleteEmptyDirectory's checks.
        if (recursive) {
            deleteRecursive(dir);
        } else {
            deleteEmptyDirectory(path);
        }
    }

    /**
     * Depth-first: children are removed before their parent because File.delete cannot remove a
     * non-empty directory. A plain file passed in skips the loop and is deleted directly, and the
     * results of delete are not checked.
     */
    static void deleteRecursive(File directory) {
        if (directory.isDirectory()) {
            File[] childrenList = directory.listFiles();
            for (File child : childrenList) {
                if (child.isDirectory()) {
                    deleteRecursive(child);
                } else {
                    child.delete();
                }
            }
        }
        directory.delete();
    }

    public static boolean isDirectory2(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        try {
            File dir = new File(path);
            return dir.isDirectory();
        } catch (SecurityException e1) {
            return false;
        }
    }

    public static String getCurrentDirectory() {
        // The absolute path of "." ends in that "." entry, e.g. "/home/u/." for working directory
        // /home/u, and taking its parent strips it back to "/home/u".
        File f = new File(".");
        File dir = new File(f.getAbsolutePath());
        return dir.getParent();
    }

    ////////
    // List directories and files

    public static String[] getDirectories(String path) {
        // The pattern "*" becomes the regex "^.*$", so every subdirectory name matches.
        return getDirectoriesMatching(path, "*");
    }

    public static String[] getDirectoriesMatching(String path, String searchPattern) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        File dir = new File(path);
        PatternFilter filter = new PatternFilter(searchPattern, false);
        String[] files = new String[0];
        // list returns null when the path is not a listable directory, which leaves the empty
        // array as the result.
        String[] folders = dir.list(filter);
        if (folders != null) {
            files = new String[folders.length];
            for (int i = 0; i < files.length; i++) {
                // list gives bare names, so each is joined to the given path; results are relative
                // or absolute as the path was.
                files[i] = PathUtil.combine(path, folders[i]);
            }
        }
        return files;
    }

    public static String[] getFiles(String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        // "*.*" is special-cased in PatternFilter to match every name, including names without a
        // dot.
        return getFilesMatching(path, "*.*");
    }

    public static String[] getFilesMatching(String path, String searchPattern) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        File dir = new File(path);
        PatternFilter filter = new PatternFilter(searchPattern, true);
        String[] files = new String[0];
        String[] folderFiles = dir.list(filter);
        if (folderFiles != null) {
            files = new String[folderFiles.length];
            for (int i = 0; i < files.length; i++) {
                files[i] = PathUtil.combine(path, folderFiles[i]);
            }
        }
        return files;
    }

    ////////
    // Get parent directory

    static boolean isRootPath(String parent) {

        // Unix root
        if ("/".equals(parent)) {
            return true;
        }
        // Windows drive root of the form "c:\"
        if (parent.length() == 3 && StringHelper.endsWith(parent, ":\\")) {
            return true;
        }
        return false;
    }

    /**
     * Returns the parent directory of the specified path.
     *
     * @param path The path of the file ends with directory separator
     * @return The parent directory, or a null reference if path is the root
     *         directory.
     */
    public static DirectoryInfo getParentDirectory(String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }

        // The root check runs before getDirectoryName, so a root yields null instead of a derived
        // parent.
        if (isRootPath(path)) {
            return null;
        }

        String parent = PathUtil.getDirectoryName(path);
        if (parent == null || parent.length() == 0) {
            // A path with no directory part takes the current working directory as its parent.
            parent = getCurrentDirectory();
        }
        return new DirectoryInfo(parent);
    }


    private static class PatternFilter implements FilenameFilter {
        private Pattern pattern;
        private boolean filesOnly;

        public PatternFilter(String pattern, boolean filesOnly) {
            // Other patterns escape "." and turn "*" into ".*" and "?" into ".", matched
            // case-insensitively: "*.TXT" becomes "^.*\.TXT$" and accepts "a.txt".
            if ("*.*".equals(pattern)) {
                this.pattern = Pattern.compile("^.*$");
            } else {
                String regex = pattern.replace(".", "\\.");
                this.pattern = Pattern.compile("^" + regex.replace("*", ".*").replace("?", ".") + "$", Pattern.CASE_INSENSITIVE);
            }
            this.filesOnly = filesOnly;
        }

        @Override
        public boolean accept(File dir, String name) {
            String fileName = PathUtil.combine(dir.getAbsolutePath(), name);
            File sample = new File(fileName);
            // filesOnly accepts only regular files, otherwise only directories; entries of the
            // other kind are rejected.
            if ((filesOnly && sample.isFile()) || (!filesOnly && sample.isDirectory())) {
                // file names without an extension still match patterns ending in ".*" or "."
                if (sample.isFile() && !StringHelper.contains(name, ".")) {
                    // For a dotless file name, a trailing "\..*$" is relaxed to ".*$" and a
                    // trailing "\.$" to "$": "data.*" goes from ^data\..*$ to ^data.*$ and accepts
                    // "data". The recompiled pattern lacks CASE_INSENSITIVE, so this branch
                    // matches case-sensitively.
                    String patternStr = pattern.pattern();
                    if (patternStr.endsWith("\\..*$")) {
                        patternStr = StringHelper.replace(patternStr, "\\..*$", ".*$");
                    }
                    if (patternStr.endsWith("\\.$")) {
                        patternStr = StringHelper.replace(patternStr, "\\.$", "$");
                    }
                    Pattern javaPattern = Pattern.compile(patternStr);
                    return javaPattern.matcher(name).find();
                } else {
                    // With the ^ and $ anchors, find amounts to a match on the whole name.
                    return pattern.matcher(sample.getName()).find();
                }
            }
            return false;
        }
    }

}
