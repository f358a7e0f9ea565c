package com.belvovio.watermark.internal.c.a.s.internal.model;

import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.MetafileRecord;

import java.util.List;

/**
 * The records of a WMF metafile as its model hands them out for playback, from the first.
 */
public final class AttachmentList extends AttributeIndex {
    public AttachmentList(List<MetafileRecord> records) {
        super(records);
    }
}
