package com.belvovio.watermark.internal.c.a.s.internal.recordlist;

import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.MetafileRecord;

import java.util.List;
import java.util.NoSuchElementException;

/**
 * A cursor over the records of an EMF metafile, in their order. A record that fails to play is
 * passed over, and playback goes on with the next one, as GDI plays a metafile.
 */
public final class RecordListIterator implements RecordCursor {
    private final List<MetafileRecord> records;
    private int position;

    RecordListIterator(List<MetafileRecord> records) {
        this.records = records;
    }

    @Override
    public boolean hasNext() {
        return position < records.size();
    }

    @Override
    public MetafileRecord next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return records.get(position++);
    }

    @Override
    public void onError(Exception e) {
    }
}
