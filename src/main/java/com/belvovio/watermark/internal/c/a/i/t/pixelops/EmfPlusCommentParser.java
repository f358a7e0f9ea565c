package com.belvovio.watermark.internal.c.a.i.t.pixelops;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordReader;
import com.belvovio.watermark.internal.c.a.i.t.plus.PlusStateTracker;
import com.belvovio.watermark.internal.c.a.i.t.system.PlayerLabel;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.logging.Logger;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.io.MemoryStream;

/**
 * Reads the EMF+ records of an EMR_COMMENT_EMFPLUS comment (MS-EMF 2.3.3.2, MS-EMFPLUS 2.3)
 * through the EMF+ record reader into the tracker's block; a block that does not read is logged
 * with the label of its EMF record and left unparsed.
 */
public class EmfPlusCommentParser {
    private final byte[] data;
    private final int recordIndex;
    private final PlusStateTracker tracker;
    private boolean parsed;

    public EmfPlusCommentParser(byte[] data, int recordIndex, PlusStateTracker tracker) {
        this.data = data;
        this.recordIndex = recordIndex;
        this.tracker = tracker;
    }

    public void parse() {
        parsed = false;
        try {
            MemoryStream stream = new MemoryStream(data);
            EmfPlusRecord[] records = new RecordReader(tracker.getContext(), new AppearanceContext(stream)).readRecords(data.length);
            if (records != null) {
                for (EmfPlusRecord record : records) {
                    tracker.getTarget().add(record);
                }
                parsed = true;
            }
        } catch (RuntimeException ex) {
            Logger.error("Emf Player [" + PlayerLabel.label(recordIndex) + "] Emf+ comment not read: " + ex.getMessage());
        }
    }

    public boolean isParsed() {
        return parsed;
    }
}
