package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * An owner of property tables (MS-ODRAW OfficeArtFOPT and the secondary table beside it): each
 * entry holds the segments of one table.
 */
public interface SegmentTableOwner {
    /** The primary property table, or null. */
    Entry getPrimaryEntry();

    /** The secondary property table, or null. */
    Entry getSecondaryEntry();

    /** One property table. */
    interface Entry {
        PathSegmentCollection getSegmentTable();
    }
}
