package com.belvovio.watermark.internal.c.a.s.internal.jpeg2;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.BitReader;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.HuffmanTable;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.QuantTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the tables of a JPEG table-specification stream (ITU-T T.81 B.2.4, the TIFF JPEGTables
 * field): SOI, then DHT (0xFFC4) and DQT (0xFFDB) segments and others, up to EOI.
 */
public final class JpegTableParser {
    private static final int DHT = 0xC4;
    private static final int DQT = 0xDB;
    private static final int SOI = 0xD8;
    private static final int EOI = 0xD9;

    private JpegTableParser() {
    }

    /** The Huffman tables of all DHT segments, in their order. */
    public static HuffmanTable[] readHuffmanTables(SubStream stream) {
        List<HuffmanTable> tables = new ArrayList<HuffmanTable>();
        BitReader reader = new BitReader(stream);
        int marker;
        while ((marker = nextMarker(reader)) >= 0 && marker != EOI) {
            if (marker == DHT) {
                for (HuffmanTable table : HuffmanTable.readTables(reader)) {
                    tables.add(table);
                }
            } else if (marker != SOI) {
                skipSegment(reader);
            }
        }
        return tables.toArray(new HuffmanTable[0]);
    }

    /** The quantization tables of all DQT segments, in their order. */
    public static QuantTable[] readQuantTables(SubStream stream) {
        List<QuantTable> tables = new ArrayList<QuantTable>();
        BitReader reader = new BitReader(stream);
        int marker;
        while ((marker = nextMarker(reader)) >= 0 && marker != EOI) {
            if (marker == DQT) {
                for (QuantTable table : QuantTable.readTables(reader)) {
                    tables.add(table);
                }
            } else if (marker != SOI) {
                skipSegment(reader);
            }
        }
        return tables.toArray(new QuantTable[0]);
    }

    /** The code of the next marker (0xFF, fill 0xFF bytes, then the code); -1 at the end. */
    private static int nextMarker(BitReader reader) {
        int[] value = new int[1];
        do {
            if (!reader.readUInt8(value)) {
                return -1;
            }
        } while (value[0] != 0xFF);
        do {
            if (!reader.readUInt8(value)) {
                return -1;
            }
        } while (value[0] == 0xFF);
        return value[0];
    }

    /** Skips a segment by its length, which counts its own two bytes. */
    private static void skipSegment(BitReader reader) {
        int[] length = new int[1];
        if (!reader.readUInt16(length)) {
            return;
        }
        int[] value = new int[1];
        for (int i = 2; i < length[0]; i++) {
            if (!reader.readUInt8(value)) {
                return;
            }
        }
    }
}
