package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 Represents base class for path segments.
 */
public abstract class PathSegment {
    /**
     * The type is also the key in PathSegmentCollection, so a collection holds at most one segment
     * per type.
     */
    private final int type;
    /**
     * Wide segments carry variable data that is read and written after all fixed-size segment
     * headers.
     */
    private final boolean wide;

    /**
     Initializes a new instance of the {@link PathSegment} class.

     @param type The type of path segment
     @param wide The wide flag of this segment.
     */
    PathSegment(int type, boolean wide) {
        this.type = type;
        this.wide = wide;
    }

    /**
     Writes path segment onto stream.

     @param writer Stream writer to be used.
     */
    abstract void write(BinaryWriter writer);

    /**
     Gets size of current segment.
     */
    abstract int getSize();

    /**
     Gets type of this segment
     */
    public int getType() {
        return type;
    }

    /**
     Gets the wide flag of this segment.
     */
    boolean isWide() {
        return wide;
    }
}
