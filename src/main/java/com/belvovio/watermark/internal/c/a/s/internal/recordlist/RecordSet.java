package com.belvovio.watermark.internal.c.a.s.internal.recordlist;

import com.belvovio.watermark.internal.c.a.s.internal.comment.GdiCommentRecord;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.MetafileRecord;
import com.belvovio.watermark.internal.c.a.s.internal.palette.EmfHeaderRecord;
import com.belvovio.watermark.internal.c.a.s.internal.properties.OffsetRecord;
import com.belvovio.watermark.internal.records.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of an EMF metafile as read, its header first. Once read, the EMF+ records of the
 * first comment record that holds them (MS-EMFPLUS 2.3.3: an EMR_COMMENT_EMFPLUS) are parsed, and
 * their first record, the EMF+ header, is kept.
 */
public final class RecordSet {
    private final EmfHeaderRecord header;
    private final List<MetafileRecord> records = new ArrayList<>();
    private OffsetRecord offsetRecord;

    public RecordSet(EmfHeaderRecord header) {
        this.header = header;
        records.add(header);
    }

    public void appendRecord(Record record) {
        records.add(record);
    }

    /**
     * Runs once every record has been read.
     */
    public void finish() {
        for (MetafileRecord record : records) {
            if (!(record instanceof GdiCommentRecord)) {
                continue;
            }
            GdiCommentRecord comment = (GdiCommentRecord) record;
            if (comment.isSignatureValid()) {
                comment.loadRecords();
                List<?> plusRecords = comment.getRecords();
                Object first = plusRecords == null || plusRecords.isEmpty() ? null : plusRecords.get(0);
                if (first instanceof OffsetRecord) {
                    offsetRecord = (OffsetRecord) first;
                }
            }
            break;
        }
    }

    public EmfHeaderRecord getHeader() {
        return header;
    }

    public List<MetafileRecord> getRecordList() {
        return records;
    }

    /**
     * The EMF+ header, or null when the metafile holds no EMF+ records.
     */
    public OffsetRecord getOffsetRecord() {
        return offsetRecord;
    }

    public RecordCursor getIterator() {
        return new RecordListIterator(records);
    }
}
