/*
 * Looks up segments inside the segment tables of a SegmentTableOwner, tolerating null at each
 * level and optionally looking in a second, fallback owner. getSegmentTable picks the primary
 * entry's table for id 1 and the secondary entry's otherwise; every other method calls the
 * one-argument form and so searches only the primary table. The lookups narrow the found
 * PathSegment to AttributeEntry or ByteArrayProperty, or read its numeric value, returning null or
 * a caller-given default when nothing matches.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 Provides useful methods for getting particular segments from a segment table owner.
 */
public class PathSegmentHelper {
    /**
     Gets the path segment table.

     @param attributeEntry The attribute entry.
     */
    public static PathSegmentCollection getSegmentTable(SegmentTableOwner attributeEntry) {
        return getSegmentTable(attributeEntry, 1);
    }

    /**
     Gets the path segment table.

     @param attributeEntry The attribute entry.
     @param segmentId      The segment id.
     */
    public static PathSegmentCollection getSegmentTable(SegmentTableOwner attributeEntry, int segmentId) {
        if (attributeEntry != null) {
            // Id 1 selects getPrimaryEntry, and any other id, including 0 or 2, selects
            // getSecondaryEntry. A missing entry yields null rather than an exception.
            com.belvovio.watermark.internal.c.a.s.internal.path.PathSegmentCollection targetCollection =
                    (segmentId == 1 ?
                            ((attributeEntry.getPrimaryEntry() != null) ? attributeEntry.getPrimaryEntry().getSegmentTable() : null) :
                            ((attributeEntry.getSecondaryEntry() != null) ? attributeEntry.getSecondaryEntry().getSegmentTable() : null));
            if (targetCollection != null) {
                return targetCollection;
            }
        }
        return null;
    }

    /**
     Gets the segment.

     @param attributeEntry The attribute entry.
     @param segmentId      The segment id.
     */
    public static PathSegment getSegment(SegmentTableOwner attributeEntry, int segmentId) {
        // Here segmentId is the segment type key in the collection, not a table selector; the
        // table searched is always the primary one.
        PathSegmentCollection segmentTable = getSegmentTable(attributeEntry);
        if (segmentTable != null) {
            Object tempObject;
            tempObject = segmentTable.getSegment(segmentId);
            // The instanceof test only filters out null, since getSegment returns a PathSegment.
            PathSegment segment = (tempObject instanceof PathSegment ? (PathSegment) tempObject : null);

            return segment;
        }

        return null;
    }

    /**
     Gets the typed segment.

     @param attributeEntry The attribute entry.
     @param segmentId      The segment id.
     */
    public static AttributeEntry getTypedSegment(SegmentTableOwner attributeEntry, int segmentId) {
        PathSegment segment = getSegment(attributeEntry, segmentId);
        Object tempObject;
        tempObject = segment;
        // A segment that exists but is not an AttributeEntry also gives null.
        AttributeEntry result = (tempObject instanceof AttributeEntry ? (AttributeEntry) tempObject : null);
        return result;
    }

    /**
     Gets the typed segment.

     @param attributeEntry      The attribute entry.
     @param fallbackAttrEntry   The fallbackAttr entry.
     @param visSegmentId         The segment id.
     */
    public static AttributeEntry getTypedSegmentWithFallback(SegmentTableOwner attributeEntry, SegmentTableOwner fallbackAttrEntry, int visSegmentId) {
        PathSegment segment = getSegment(attributeEntry, visSegmentId);
        Object tempObject;
        // The fallback owner is consulted only when the primary table has no segment of this type.
        // If the primary segment exists but is not an AttributeEntry, the result is null and the
        // fallback is not tried.
        if (segment == null && fallbackAttrEntry != null) {
            PathSegment fallbackSegment = getSegment(fallbackAttrEntry, visSegmentId);
            tempObject = fallbackSegment;
            AttributeEntry fallbackResult = (tempObject instanceof AttributeEntry ? (AttributeEntry) tempObject : null);
            return fallbackResult;
        }
        tempObject = segment;
        AttributeEntry result = (tempObject instanceof AttributeEntry ? (AttributeEntry) tempObject : null);
        return result;
    }

    /**
     Gets the typed segment.

     @param attributeEntry     The attribute entry.
     @param fallbackAttrEntry  The fallbackAttr entry.
     @param visSegmentId The segment id.
     */
    public static ByteArrayProperty getFallbackSegment(SegmentTableOwner attributeEntry, SegmentTableOwner fallbackAttrEntry, int visSegmentId) {
        Object tempObject;
        // Follows the same rule as getTypedSegmentWithFallback but narrows to ByteArrayProperty;
        // the primary lookup is repeated at the end when the fallback is not used.
        if (getSegment(attributeEntry, visSegmentId) == null && fallbackAttrEntry != null) {
            PathSegment segment = getSegment(fallbackAttrEntry, visSegmentId);
            tempObject = segment;
            ByteArrayProperty fallbackResult = (tempObject instanceof ByteArrayProperty ? (ByteArrayProperty) tempObject : null);
            return fallbackResult;
        }
        PathSegment segment = getSegment(attributeEntry, visSegmentId);
        tempObject = segment;
        ByteArrayProperty result = (tempObject instanceof ByteArrayProperty ? (ByteArrayProperty) tempObject : null);
        return result;
    }

    public static int getIntValue(SegmentTableOwner abEntry, SegmentTableOwner abFallbackEntry, int segmentId, int defaultValue) {
        PathSegmentCollection segmentTable = getSegmentTable(abEntry);
        PathSegment segment = null;
        if (segmentTable != null) {
            segment = segmentTable.getSegment(segmentId);
        }
        // The fallback is read only when the primary lookup found nothing, either because the type
        // is absent or because the owner or its table is null.
        if ((segment == null) && (abFallbackEntry != null)) {
            segmentTable = getSegmentTable(abFallbackEntry);
            if (segmentTable != null) {
                segment = segmentTable.getSegment(segmentId);
            }
        }
        if (segment != null) {
            // The found segment must be an AttributeEntry; any other PathSegment subtype makes
            // this cast throw ClassCastException.
            AttributeEntry entry = (AttributeEntry) segment;
            // Keeps the low 32 bits as a signed int, so a stored 0xFFFFFFFF returns -1.
            return (int) (entry.getValue() & 0xffffffffL);
        }
        return defaultValue;
    }

    public static long getLongValue(SegmentTableOwner abEntry, SegmentTableOwner abFallbackEntry, int segmentId, long defaultValue) {
        PathSegmentCollection segmentTable = getSegmentTable(abEntry);
        PathSegment segment = null;
        if (segmentTable != null) {
            segment = segmentTable.getSegment(segmentId);
        }
        if ((segment == null) && (abFallbackEntry != null)) {
            segmentTable = getSegmentTable(abFallbackEntry);
            if (segmentTable != null) {
                segment = segmentTable.getSegment(segmentId);
            }
        }
        if (segment != null) {
            AttributeEntry entry = (AttributeEntry) segment;
            return entry.getValue() & 0xffffffffL;
        }
        // The default is masked too, so a default of -1 comes back as 4294967295, matching how
        // stored values are read.
        return defaultValue & 0xffffffffL;
    }
}
