/*
 * Holds four immutable parts, with -1 marking a build or revision that was not given. The public
 * constructors pass a count of given parts to the private one, which checks only the parts that
 * count covers. The count is not stored, so deepClone, format and toString each rebuild it from
 * which fields are -1.
 */
package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * A version number (.NET System.Version): major and minor, and build and revision when given
 * (-1 when not). Its text is the defined parts joined by dots, "1.0" for new Version(1, 0).
 */
public final class Version {
    private final int major;
    private final int minor;
    private final int build;
    private final int revision;

    public Version(int major, int minor) {
        this(major, minor, -1, -1, 2);
    }

    public Version(int major, int minor, int build) {
        this(major, minor, build, -1, 3);
    }

    public Version(int major, int minor, int build, int revision) {
        this(major, minor, build, revision, 4);
    }

    private Version(int major, int minor, int build, int revision, int parts) {
        // Build is checked only for three or four parts and revision only for four, so the -1
        // passed by the shorter constructors gets through, while a negative value given explicitly
        // throws.
        if (major < 0 || minor < 0 || (parts >= 3 && build < 0) || (parts == 4 && revision < 0)) {
            throw new ArgumentOutOfRangeException("version", "Version's parameters must be greater than or equal to zero.");
        }
        this.major = major;
        this.minor = minor;
        this.build = build;
        this.revision = revision;
    }

    /** A copy (.NET Version.Clone()). */
    public Object deepClone() {
        return new Version(major, minor, build, revision, build == -1 ? 2 : (revision == -1 ? 3 : 4));
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getBuild() {
        return build;
    }

    public int getRevision() {
        return revision;
    }

    /** The first fieldCount parts joined by dots (.NET Version.ToString(int)). */
    public String format(int fieldCount) {
        // Defined is 2, 3 or 4; for new Version(1, 0), format(3) throws and format(0) gives an
        // empty string.
        int defined = build == -1 ? 2 : (revision == -1 ? 3 : 4);
        if (fieldCount < 0 || fieldCount > defined) {
            throw new ArgumentException("Argument must be between 0 and " + defined + ".", "fieldCount");
        }
        int[] parts = {major, minor, build, revision};
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < fieldCount; i++) {
            if (i > 0) {
                text.append('.');
            }
            text.append(parts[i]);
        }
        return text.toString();
    }

    @Override
    public String toString() {
        return format(build == -1 ? 2 : (revision == -1 ? 3 : 4));
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Version)) {
            return false;
        }
        Version v = (Version) obj;
        // All four fields are compared, so 1.0 (build -1) does not equal 1.0.0 (build 0).
        return v.major == major && v.minor == minor && v.build == build && v.revision == revision;
    }

    @Override
    public int hashCode() {
        // Packs the low 4 bits of major, 8 of minor, 8 of build and 12 of revision. The -1 of an
        // undefined part fills its bits with ones, so 1.2 gives (1 << 28) | (2 << 20) | 0xFFFFF.
        return ((major & 0xF) << 28) | ((minor & 0xFF) << 20) | ((build & 0xFF) << 12) | (revision & 0xFFF);
    }
}
