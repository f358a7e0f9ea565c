/*
 * Picks the first array element that a Matcher accepts, for Item arrays and DirectoryEntry arrays,
 * with selectFirst as the predicate-free form of the Item search. A null predicate accepts the
 * first element. A null or empty array yields a newly built placeholder instead of null: a
 * DefaultItem built from nulls, or a DirectoryEntry built with 0.
 */
package com.belvovio.watermark.internal.render;

public class ElementSelector {
    public static com.belvovio.watermark.internal.core.api.imaging.impl.items.Item selectFirstMatch(com.belvovio.watermark.internal.core.api.imaging.impl.items.Item[] elements, Integer pageNumber, Matcher<com.belvovio.watermark.internal.core.api.imaging.impl.items.Item> predicate) {

        int pageScale = elements == null ? 0 : elements.length;

        if (elements == null || pageScale == 0)
            return new com.belvovio.watermark.internal.core.api.imaging.impl.items.DefaultItem(null, null, null);

        for (com.belvovio.watermark.internal.core.api.imaging.impl.items.Item e : elements) {
            // With no predicate the loop returns on its first pass, so the first element wins.
            if (predicate == null)
                return e;

            if (predicate.matches(e))
                return e;
        }

        // pageNumber is unboxed here, so it must be non-null whenever the array is non-empty and
        // nothing matches; the empty-array path never reads it.
        return com.belvovio.watermark.internal.core.api.imaging.impl.items.Item.create(null, null, null, pageNumber.intValue());
    }
    public static com.belvovio.watermark.internal.core.api.imaging.fileformats.djvu.datachunks.directory.DirectoryEntry selectFirstDirectoryMatch(com.belvovio.watermark.internal.core.api.imaging.fileformats.djvu.datachunks.directory.DirectoryEntry[] elements, Matcher<com.belvovio.watermark.internal.core.api.imaging.fileformats.djvu.datachunks.directory.DirectoryEntry> predicate) {

        int pageScale = elements == null ? 0 : elements.length;

        if (elements == null || pageScale == 0)
            return new com.belvovio.watermark.internal.core.api.imaging.fileformats.djvu.datachunks.directory.DirectoryEntry(0);

        for (com.belvovio.watermark.internal.core.api.imaging.fileformats.djvu.datachunks.directory.DirectoryEntry e : elements) {
            if (predicate == null)
                return e;

            if (predicate.matches(e))
                return e;
        }

        // Built the same way as the empty-array result.
        return new com.belvovio.watermark.internal.core.api.imaging.fileformats.djvu.datachunks.directory.DirectoryEntry(0);
    }
    public static com.belvovio.watermark.internal.core.api.imaging.impl.items.Item selectFirst(com.belvovio.watermark.internal.core.api.imaging.impl.items.Item[] elements, Integer pageNumber)
    {
        // A null predicate makes this return the first element of any non-empty array.
        return selectFirstMatch(elements, pageNumber, null);
    }
}
