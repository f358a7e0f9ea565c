package com.belvovio.watermark.internal.c.a.s.internal.recordlist;

import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.MetafileRecord;

import java.util.Iterator;

/**
 * Iterates the records of a metafile during playback; a record that fails to play is reported to
 * it through onError.
 */
public interface RecordCursor extends Iterator<MetafileRecord> {
    void onError(Exception e);
}
