package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.system.DateTime;

/**
 * A formatting change read from RTF (RTF 1.9.1 \oldcprops, \oldpprops, \oldsprops: the character,
 * paragraph or section properties before the change, with the author and date of the change): the
 * owner keeps it as the revision of kind 2 under key 16, as the other readers keep a w:rPrChange,
 * w:pPrChange or w:sectPrChange (see RevisionInfo).
 */
final class Revision {
    private final RevisionInfo info = new RevisionInfo(2);

    Revision(AttributeCollection formerProperties, String author, DateTime date) {
        info.setFormerProperties(formerProperties);
        info.setAuthor(author);
        info.setDateTime(date);
    }

    /**
     * The change as its owner keeps it.
     */
    RevisionInfo getInfo() {
        return info;
    }

    /** The properties before the change. */
    AttributeCollection getPreviousProperties() {
        return (AttributeCollection) info.getFormerProperties();
    }

    /** The author of the change. */
    String getAuthor() {
        return info.getAuthor();
    }

    /** When the change was made. */
    DateTime getDate() {
        return info.getDateTime();
    }
}
