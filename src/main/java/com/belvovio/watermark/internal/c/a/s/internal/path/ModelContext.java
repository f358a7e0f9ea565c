package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The property table of a shape or of a drawing element (MS-ODRAW OfficeArtFOPT): its properties
 * by id, at most one of each. The callers read the one table under several names.
 */
public class ModelContext {
    private final PathSegmentCollection segments = new PathSegmentCollection();

    public ModelContext() {
    }

    /**
     * The properties of the table.
     */
    public PathSegmentCollection getSegments() {
        return segments;
    }

    /**
     * The properties of the table (= {@link #getSegments()}).
     */
    public PathSegmentCollection getAttributeList() {
        return segments;
    }

    /**
     * The properties of the table (= {@link #getSegments()}).
     */
    public PathSegmentCollection getAttributes() {
        return segments;
    }

    /**
     * The properties of the table (= {@link #getSegments()}).
     */
    public PathSegmentCollection getProperties() {
        return segments;
    }

    /**
     * The properties of the table (= {@link #getSegments()}).
     */
    public PathSegmentCollection getPropertyList() {
        return segments;
    }

    /**
     * The properties of the table (= {@link #getSegments()}).
     */
    public PathSegmentCollection getPathSegments() {
        return segments;
    }

    /**
     * The properties of the table (= {@link #getSegments()}).
     */
    public PathSegmentCollection getPropertyBag() {
        return segments;
    }
}
