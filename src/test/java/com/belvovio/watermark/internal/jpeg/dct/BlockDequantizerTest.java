package com.belvovio.watermark.internal.jpeg.dct;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.i.t.bitio.BlockGroup;
import com.belvovio.watermark.internal.c.a.i.t.bitio.CoefficientBlock;
import com.belvovio.watermark.internal.c.a.i.t.bitio.JpegBitReader;
import com.belvovio.watermark.internal.c.a.i.t.bitio.QuantTable;
import com.belvovio.watermark.internal.c.a.i.t.bitio.SegmentReader;
import com.belvovio.watermark.internal.core.shared.imaging.fileformats.jpeg.EncodingFrame;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class BlockDequantizerTest {
    @Test
    void eachBlockOfTheMcuIsQuantizedWithTheTableOfItsComponent() {
        // ITU T.81 B.2.2: a baseline frame, component 1 sampled 2x1 with table 0, component 2
        // sampled 1x1 with table 1; so an MCU holds two blocks of component 1, then one of 2.
        byte[] sof = {0, 14, 8, 0, 8, 0, 16, 2, 1, 0x21, 0, 2, 0x11, 1};
        SegmentReader frameInfo = SegmentReader.read(new JpegBitReader(new MemoryStream(sof)), (byte) 0xC0);
        GenericDictionary<Byte, QuantTable> tables = new GenericDictionary<Byte, QuantTable>();
        tables.set_Item((byte) 0, table((byte) 0, 16));
        tables.set_Item((byte) 1, table((byte) 1, 4));
        BlockDequantizer quantizer = new BlockDequantizer(new EncodingFrame(frameInfo, tables));
        quantizer.buildTables();

        BlockGroup group = new BlockGroup(3);
        group.getBlocks()[0] = flat(160);
        group.getBlocks()[1] = flat(96);
        group.getBlocks()[2] = flat(160);
        CoefficientBlock[] blocks = quantizer.dequantize(group);

        // A flat block of level-shifted value v has the DC coefficient 8v (A.3.3) and no AC
        // energy; divided by the quantizer, rounding half away from zero (A.3.4).
        assertEquals(16, blocks[0].getCoefficients()[0]);
        assertEquals(-16, blocks[1].getCoefficients()[0]);
        assertEquals(64, blocks[2].getCoefficients()[0]);
        for (CoefficientBlock block : blocks) {
            for (int i = 1; i < 64; i++) {
                assertEquals(0, block.getCoefficients()[i]);
            }
        }
    }

    private static QuantTable table(byte id, int quantizer) {
        QuantTable table = new QuantTable();
        table.setTableId(id);
        Arrays.fill(table.coefficients, quantizer);
        return table;
    }

    private static CoefficientBlock flat(int sample) {
        CoefficientBlock block = new CoefficientBlock();
        Arrays.fill(block.getCoefficients(), (short) sample);
        return block;
    }
}
