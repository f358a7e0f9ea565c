package com.belvovio.watermark.internal.c.a.s.internal.model;

import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.MetafileRecord;
import com.belvovio.watermark.internal.c.a.s.internal.recordlist.RecordCursor;

import java.util.List;

/**
 * A cursor over the records of a WMF metafile, in their order. A record that fails to play is
 * passed over, and playback goes on with the next one, as GDI plays a metafile.
 */
public class AttributeIndex implements RecordCursor {
    private final List<MetafileRecord> records;
    private int position;

    protected AttributeIndex(List<MetafileRecord> records) {
        this.records = records;
    }

    @Override
    public boolean hasNext() {
        return position < records.size();
    }

    @Override
    public MetafileRecord next() {
        if (!hasNext()) {
            throw new java.util.NoSuchElementException();
        }
        return records.get(position++);
    }

    @Override
    public void onError(Exception e) {
    }
}
