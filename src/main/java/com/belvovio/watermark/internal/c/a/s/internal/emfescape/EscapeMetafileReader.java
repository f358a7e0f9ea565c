/*
 * Pulls embedded enhanced metafiles out of a list of metafile records. extractMetafiles walks the
 * records in order and gathers each run of consecutive escape records whose data passes the
 * enhanced-record check. When a record of any other kind follows a run, assemblePayload joins the
 * run's chunks into one buffer, checking counts and sizes, and parses it as an EmfMetafile.
 */
package com.belvovio.watermark.internal.c.a.s.internal.emfescape;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.EmfMetafile;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.MetafileRecord;
import com.belvovio.watermark.internal.c.a.s.internal.wmf.EnhancedMetafileRecord;
import com.belvovio.watermark.internal.c.a.s.internal.ho.WmfRecord1574;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Reads metafiles from META_ESCAPE_ENHANCED_METAFILE records.
 */
public final class EscapeMetafileReader {
    public static List<EmfMetafile> extractMetafiles(Collection<MetafileRecord> metafileRecords) {
        List<EnhancedMetafileRecord> sequence = new ArrayList<>();
        List<EmfMetafile> payloads = new ArrayList<>();
        boolean inSequence = false;
        for (MetafileRecord record: metafileRecords) {
            WmfRecord1574 enumerator = null;
            if (record instanceof WmfRecord1574) {
                enumerator = (WmfRecord1574)record;
            }
            
            // 15 is the META_ESCAPE_ENHANCED_METAFILE escape type
            if (enumerator == null || enumerator.getCode() != 15 ||
            		!EnhancedMetafileRecord.isEnhancedRecord(enumerator.getData())) {
                // Any other record closes an open run, so two runs split by one unrelated record
                // yield two separate metafiles.
                if (inSequence) {
                    payloads.add(assemblePayload(sequence));
                    sequence.clear();
                    inSequence = false;
                }
            } else {
                EnhancedMetafileRecord enhancedRecord = new EnhancedMetafileRecord(enumerator.getData());
                // A record that passes the quick check but fails full validation aborts the whole
                // extraction rather than being skipped.
                if (!enhancedRecord.isValid()) {
                    throw new RenderException("META_ESCAPE_ENHANCED_METAFILE record contains invalid data.");
                }
                sequence.add(enhancedRecord);
                inSequence = true;
            }
        }
        
        return payloads;
    }

    private static EmfMetafile assemblePayload(List<EnhancedMetafileRecord> sequence) {
        EnhancedMetafileRecord first = sequence.get(0);
        // The first chunk's count must match the number of chunks gathered, so a run cut short by
        // another record throws here.
        if (sequence.size() != first.count) {
            throw new RenderException("Unexpected end of META_ESCAPE_ENHANCED_METAFILE records sequence.");
        }

        long available = 0;
        for (EnhancedMetafileRecord current : sequence) {
            // The lengths are summed in a long, so adding many chunk lengths cannot overflow
            // before the size check.
            available += current.chunkData.length;
        }
        // totalSize must lie between 0 and the number of bytes the chunks actually carry, and it
        // must fit in an int to size the array.
        if (first.totalSize < 0 || first.totalSize > available || first.totalSize > Integer.MAX_VALUE) {
            throw new RenderException("Invalid size of a META_ESCAPE_ENHANCED_METAFILE records sequence.");
        }

        byte[] buffer = new byte[(int)first.totalSize];
        int position = 0;
        for (EnhancedMetafileRecord current : sequence) {
            // Each declared chunkSize must fit in the space left. For example, a totalSize of 100
            // with chunks of 60 and 50 fails on the second chunk, since 60 + 50 exceeds 100.
            if (position + current.chunkSize > buffer.length) {
                throw new RenderException("Invalid size of a META_ESCAPE_ENHANCED_METAFILE record in the sequence.");
            }

            System.arraycopy(current.chunkData, 0, buffer, position, (int)current.chunkSize);
            position += current.chunkSize;
        }

        return new EmfMetafile(new ByteArrayInputStream(buffer));
    }
}
