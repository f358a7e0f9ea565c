/*
 * Resolves a directory path to its full form and splits that into a name and a parent path, using
 * the platform separator and, on Windows, a drive-letter rule; OriginalPath keeps either the path
 * as given or just its file name.
 */
package com.belvovio.watermark.internal.c.a.ms.d.io;

import com.belvovio.watermark.internal.dotnet.runtime.ms.system.io.Path;
import com.belvovio.watermark.internal.system.Environment;
import com.belvovio.watermark.internal.util.StringHelper;

public final class DirectoryInfo extends FileSystemInfo {
    private String name;
    private String parent;

    /** The directory of the path, its original path the path as given. */
    public DirectoryInfo(String path) {
        this(path, false);
    }

    public DirectoryInfo(String path, boolean extract) {
        checkPath(path);
        this.FullPath = Path.getFullPath(path);
        if (extract) {
            this.OriginalPath = Path.getFileName(path);
        } else {
            this.OriginalPath = path;
        }
        initialize();
    }

    /**
     * Example on Unix: "/a/b/" has start 4, the trailing separator moves it to 3, index is 2, and
     * the name is the start - index = 1 character after it, "b", with parent "/a".
     */
    private void initialize() {
        int start = this.FullPath.length() - 1;
        if (start > 1 && this.FullPath.charAt(start) == Path.DirectorySeparatorChar) {
            start--;
        }
        int index = StringHelper.lastIndexOf(this.FullPath, Path.DirectorySeparatorChar, start);
        // A path with no separator, or the root "/" alone, keeps the whole full path as the name
        // and gets no parent.
        if (index == -1 || (index == 0 && start == 0)) {
            this.name = this.FullPath;
            this.parent = null;
            return;
        }
        this.name = StringHelper.substring(this.FullPath, index + 1, start - index);
        if (index != 0 || Environment.IsRunningOnWindows) {
            this.parent = StringHelper.substring(this.FullPath, 0, index);
        } else {
            // A path directly under the Unix root, such as "/a", gets the separator alone, "/", as
            // its parent.
            this.parent = StringHelper.newString(Character.valueOf(Path.DirectorySeparatorChar));
        }
        // a bare drive like "C:" gets its trailing separator
        if (Environment.IsRunningOnWindows && this.parent.length() == 2 && this.parent.charAt(1) == ':' && Character.isLetter(this.parent.charAt(0))) {
            this.parent = StringHelper.plusEqOperator(this.parent, Path.DirectorySeparatorChar);
        }
    }

    @Override
    public String toString() {
        return this.OriginalPath;
    }
}
