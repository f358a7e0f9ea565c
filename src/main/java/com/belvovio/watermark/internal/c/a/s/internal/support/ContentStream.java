/*
 * Holds a dotted number of two to four non-negative parts, where build and revision use -1 to mean
 * absent. Each constructor validates the parts it receives and leaves the omitted trailing parts
 * at -1. compareWith orders the parts in sequence and backs compareTo and isLessThan, while equals
 * and isEqual test all four parts. toString decides how many parts format prints from which parts
 * are present.
 */
package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

public final class ContentStream implements DeepCloneable, Comparable {
    private int major;
    private int minor;
    /**
     * -1 marks a part as absent. format and toString test for this value, and compareWith sorts an
     * absent part before any present one.
     */
    private int build = -1;
    private int revision = -1;
    
    public ContentStream() {
        this.major = 0;
        this.minor = 0;
    }
    
    public ContentStream(int major, int minor) {
        if (major < 0) {
            throw new ArgumentOutOfRangeException("major");
        }
        if (minor < 0) {
            throw new ArgumentOutOfRangeException("minor");
        }
        this.major = major;
        this.minor = minor;
    }
    
    public ContentStream(int major, int minor, int build) {
        if (major < 0) {
            throw new ArgumentOutOfRangeException("major");
        }
        if (minor < 0) {
            throw new ArgumentOutOfRangeException("minor");
        }
        if (build < 0) {
            throw new ArgumentOutOfRangeException("build");
        }
        this.major = major;
        this.minor = minor;
        this.build = build;
    }
    
    public ContentStream(int major, int minor, int build, int revision) {
        if (major < 0) {
            throw new ArgumentOutOfRangeException("major");
        }
        if (minor < 0) {
            throw new ArgumentOutOfRangeException("minor");
        }
        if (build < 0) {
            throw new ArgumentOutOfRangeException("build");
        }
        if (revision < 0) {
            throw new ArgumentOutOfRangeException("revision");
        }
        this.major = major;
        this.minor = minor;
        this.build = build;
        this.revision = revision;
    }
    
    /**
     * Returns -1 or 1 at the first differing part, checked in the order major, minor, build,
     * revision, and 0 if all match; a null other ranks lower. Because absent parts hold -1, 1.2
     * compares less than 1.2.0.
     */
    public int compareWith(ContentStream other) {
        if (other == null) {
            return 1;
        }
        if (this.major != other.major) {
            if (this.major > other.major) {
                return 1;
            }
            return -1;
        }
        if (this.minor != other.minor) {
            if (this.minor > other.minor) {
                return 1;
            }
            return -1;
        }
        if (this.build != other.build) {
            if (this.build > other.build) {
                return 1;
            }
            return -1;
        }
        if (this.revision != other.revision) {
            if (this.revision > other.revision) {
                return 1;
            }
            return -1;
        }
        return 0;
    }
    
    @Override
    public Object deepClone() {
        // Copies the fields directly instead of going through a validating constructor, so absent
        // parts stay -1 rather than being rejected as negative.
        ContentStream typed = new ContentStream();
        typed.major = this.major;
        typed.minor = this.minor;
        typed.build = this.build;
        typed.revision = this.revision;
        return typed;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match; because the class is final, this only rules out objects
        // of other types.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ContentStream other = (ContentStream) obj;
        return this.major == other.major && this.minor == other.minor && this.build == other.build && this.revision == other.revision;
    }
    
    @Override
    public int hashCode() {
        int bitsum = 0;
        bitsum |= (this.major & 0xF) << 28;
        bitsum |= (this.minor & 0xFF) << 20;
        bitsum |= (this.build & 0xFF) << 12;
        bitsum |= this.revision & 0xFFF;
        return bitsum;
    }
    
    public int getMajor() {
        return this.major;
    }
    
    public int getMinor() {
        return this.minor;
    }
    
    /**
     * Joins the first fieldCount parts with dots. Counts 3 and 4 need build to be present, and
     * count 4 also needs revision. Any count below 0 or above 4 throws ArgumentException. For
     * example, 1.2 with count 3 throws, while with count 2 it gives 1.2.
     */
    public String format(int fieldCount) {
        switch (fieldCount) {
            case 0:
                return StringHelper.empty;
            case 1:
                return Integer.toString(this.major);
            case 2:
                return this.major + "." + this.minor;
            default:
                if (this.build == -1) {
                    throw new ArgumentException();
                }
                if (fieldCount == 3) {
                    return StringHelper.concatObjects(this.major, ".", this.minor, ".", this.build);
                }
                if (this.revision == -1) {
                    throw new ArgumentException();
                }
                if (fieldCount != 4) {
                    throw new ArgumentException();
                }
                return StringHelper.concatObjects(this.major, ".", this.minor, ".", this.build, ".", this.revision);
        }
    }
    
    @Override
    public String toString() {
        // Prints every present part, so 1.2 gives 1.2 and 1.2.3 gives 1.2.3. The constructors
        // never set a revision without a build.
        if (this.build == -1) {
            return format(2);
        }
        if (this.revision == -1) {
            return format(3);
        }
        return format(4);
    }
    
    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise equals
     * decides.
     */
    public static boolean isEqual(ContentStream obj1, ContentStream obj2) {
        if (ObjectHelper.referenceEquals(obj1, null)) {
            return ObjectHelper.referenceEquals(obj2, null);
        }
        return obj1.equals(obj2);
    }
    
    public static boolean isNotEqual(ContentStream obj1, ContentStream obj2) {
        return !isEqual(obj1, obj2);
    }
    
    /**
     * Only v1 is checked for null; a null v2 makes compareWith return 1, so the result is false.
     */
    public static boolean isLessThan(ContentStream v1, ContentStream v2) {
        if (v1 == null) {
            throw new ArgumentNullException("v1");
        }
        return v1.compareWith(v2) < 0;
    }
    
    @Override
    public int compareTo(Object obj) {
        // A non-ContentStream argument throws ClassCastException at the cast, while null passes
        // through to compareWith, which returns 1.
        return this.compareWith((ContentStream) obj);
    }
}
