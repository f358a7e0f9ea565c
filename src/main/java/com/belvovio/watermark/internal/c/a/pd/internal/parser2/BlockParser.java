package com.belvovio.watermark.internal.c.a.pd.internal.parser2;

import com.belvovio.watermark.internal.lookup.Collections.BitArray;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.c.a.pd.internal.objectfactory.EmbeddedList;
import com.belvovio.watermark.internal.c.a.pd.internal.readers.CountReader;

/**
 * The block parser.
 */
public class BlockParser extends com.belvovio.watermark.internal.c.a.pd.internal.parser2.BaseReader {
    private byte[] block;
    private com.belvovio.watermark.internal.c.a.pd.internal.model.RangeCollector destination;

    /**
     * Set up a new parser that uses the given byte array and tries to map the data into the destination. It will write the deduced
     * information into the sink - once the process method is called.
     * 
     * @param block The data to parse.
     * @param destination The location for writing the parsed information.
     */
    public BlockParser(byte[] block, com.belvovio.watermark.internal.c.a.pd.internal.model.RangeCollector destination) {
        this.destination = destination;
        this.block = block;
    }

    /**
     * Parses each length-prefixed block and passes its ranges to the destination.
     */
    @Override
    public void process() {
        int length = readBlockLength(0);
        int pos = 2;

        while (length != 2) {
            byte[] data = new byte[length];
            SystemArray.copy(SystemArray.wrap(this.block), pos, SystemArray.wrap(data), 0, length);

            BitArray mem = EmbeddedList.toBitArray(data);
            int off = 0;

            int cs = 0;
            int ci = 0;

            while (off < mem.getLength() - 16) {
                try {
                    CountReader pair = new CountReader(mem, off, false);
                    com.belvovio.watermark.internal.c.a.pd.internal.model.Range range = new com.belvovio.watermark.internal.c.a.pd.internal.model.Range();
                    range.setFirst(pair.getValue());
                    cs += range.getFirst();
                    range.setFirstTotal(cs);
                    CountReader secPair = new CountReader(mem, pair.getPosition(), true);
                    range.setSecond(secPair.getValue());
                    ci += range.getSecond();
                    range.setSecondTotal(ci);

                    this.destination.add(range);
                    off = secPair.getPosition();
                } catch (RuntimeException ex) {
                    break;
                }
            }

            pos += length;
            length = readBlockLength(pos);
            pos += 2;
        }
    }

    // Reads a two-byte length stored in reversed byte order.
    private int readBlockLength(int pos) {
        byte[] size = new byte[2];

        SystemArray.copy(SystemArray.wrap(this.block), pos, SystemArray.wrap(size), 0, size.length);
        SystemArray.reverse(SystemArray.wrap(size));
        return EmbeddedList.readInt16(size, 0);
    }
}
