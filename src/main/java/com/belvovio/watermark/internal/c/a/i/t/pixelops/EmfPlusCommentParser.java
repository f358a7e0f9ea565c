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
 * through the EMF+ record reader into the tracker's block, continued objects joined first and the
 * header's dpi handed to the device; a block that does not read is logged with the label of its
 * EMF record and left unparsed.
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
            byte[] joined = joinContinuedObjects(data);
            MemoryStream stream = new MemoryStream(joined);
            EmfPlusRecord[] records = joined.length == 0 ? new EmfPlusRecord[0] : new RecordReader(tracker.getContext(), new AppearanceContext(stream)).readRecords(joined.length);
            if (records != null) {
                for (EmfPlusRecord record : records) {
                    tracker.getTarget().add(record);
                }
                parsed = true;
            }
        } catch (RuntimeException ex) {
            Logger.error("Emf Player [" + PlayerLabel.label(recordIndex) + "] Emf+ comment not read: " + ex.getMessage());
            // The EMF records stay the picture where an EMF+ block cannot be read.
            if (tracker.getDevice() != null) {
                tracker.getDevice().keepGdiDrawing();
            }
        }
    }

    /**
     * The records of the block with each continued EmfPlusObject (MS-EMFPLUS 2.3.5.1: the continue
     * bit 0x8000 set, the total object size before each chunk) joined into one object record once
     * its chunks reach the total size; the chunks may come in several comments, so those read so
     * far wait in the tracker. Other records stay as they are.
     */
    private byte[] joinContinuedObjects(byte[] block) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(block.length);
        int position = 0;
        while (position + 12 <= block.length) {
            int type = u16(block, position);
            int flags = u16(block, position + 2);
            int size = u32(block, position + 4);
            int dataSize = u32(block, position + 8);
            if (size < 12 || position + size > block.length) {
                // A record that runs past the block is left to the reader, which reports it.
                out.write(block, position, block.length - position);
                break;
            }
            if (!EmfPlaybackDevice.plusPlayed(type) && tracker.getDevice() != null) {
                // A record the reader may drop (StrokeFillPath, unknown types) leaves the EMF
                // records as the picture.
                tracker.getDevice().keepGdiDrawing();
            }
            if (type == 0x4001 && dataSize >= 16 && tracker.getDevice() != null) {
                // EmfPlusHeader (2.3.3.3): version, flags, then the logical dpi across and down.
                tracker.getDevice().setPlusDpi(u32(block, position + 20), u32(block, position + 24));
            }
            if (type == 0x4008 && (flags & 0x8000) != 0 && dataSize >= 4 && 12 + dataSize <= size) {
                int total = u32(block, position + 12);
                java.io.ByteArrayOutputStream pending = tracker.getPendingObject();
                if (pending == null || tracker.getPendingFlags() != (flags & 0x7FFF)) {
                    pending = new java.io.ByteArrayOutputStream(Math.max(0, Math.min(total, 1 << 24)));
                    tracker.setPendingObject(pending, flags & 0x7FFF, total);
                }
                pending.write(block, position + 16, dataSize - 4);
                if (pending.size() >= tracker.getPendingTotalSize()) {
                    byte[] object = pending.toByteArray();
                    tracker.setPendingObject(null, 0, 0);
                    writeHeader(out, 0x4008, flags & 0x7FFF, 12 + object.length, object.length);
                    out.write(object, 0, object.length);
                }
            } else {
                out.write(block, position, size);
            }
            position += size;
        }
        return out.toByteArray();
    }

    private static void writeHeader(java.io.ByteArrayOutputStream out, int type, int flags, int size, int dataSize) {
        byte[] header = new byte[12];
        header[0] = (byte) type;
        header[1] = (byte) (type >> 8);
        header[2] = (byte) flags;
        header[3] = (byte) (flags >> 8);
        for (int i = 0; i < 4; i++) {
            header[4 + i] = (byte) (size >> (8 * i));
            header[8 + i] = (byte) (dataSize >> (8 * i));
        }
        out.write(header, 0, 12);
    }

    private static int u16(byte[] data, int i) {
        return (data[i] & 0xFF) | ((data[i + 1] & 0xFF) << 8);
    }

    private static int u32(byte[] data, int i) {
        return (data[i] & 0xFF) | ((data[i + 1] & 0xFF) << 8) | ((data[i + 2] & 0xFF) << 16) | ((data[i + 3] & 0xFF) << 24);
    }

    public boolean isParsed() {
        return parsed;
    }
}
