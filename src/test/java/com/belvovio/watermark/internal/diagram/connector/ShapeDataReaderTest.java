/*
 * Tests how ShapeDataReader treats a header block whose id list continues into an extension block.
 * Listed blocks must move from the entries table to the output table in list order, an id with no
 * block is passed over, and unlisted blocks stay in entries. Helpers build empty 0x2d blocks and
 * copy a RecordTable into an ArrayList so its contents can be compared.
 */
package com.belvovio.watermark.internal.diagram.connector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class ShapeDataReaderTest {
    /**
     * A block with no data, told apart from the others only by its id.
     */
    private static DataBlock block(int id) {
        return new DataBlock(new BlockInfo(0x2d, id), new byte[0]);
    }

    /**
     * Iterates the table to snapshot its blocks in iteration order.
     */
    private static ArrayList<DataBlock> list(RecordTable table) {
        ArrayList<DataBlock> blocks = new ArrayList<DataBlock>();
        for (DataBlock block : table) {
            blocks.add(block);
        }
        return blocks;
    }

    @Test
    void blocksListedInAnExtendedHeaderMoveToTheOutputInListOrder() throws Exception {
        // The id count sits at byte 20 and the ids from byte 32; here the header's own data ends
        // after the first id and its extension holds the other two.
        ByteBuffer first = ByteBuffer.allocate(36).order(ByteOrder.LITTLE_ENDIAN);
        // Count 3 at byte 20 and the first id, 12, at byte 32 fill the 36-byte array exactly, so
        // the remaining ids must come from the extension.
        first.putInt(20, 3).putInt(32, 12);
        ByteBuffer rest = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        // The extension supplies the other two ids: 99, which no entry has, then 10.
        rest.putInt(0, 99).putInt(4, 10);
        DataBlock header = new DataBlock(new BlockInfo(0x1f, 1, true), first.array());
        header.setExtension(new DataBlock(new BlockInfo(0x1f, 2), rest.array()));

        DataBlock ten = block(10);
        DataBlock eleven = block(11);
        DataBlock twelve = block(12);
        RecordTable entries = new RecordTable();
        entries.add(ten);
        entries.add(eleven);
        entries.add(twelve);
        RecordTable output = new RecordTable();

        new ShapeDataReader(new ResourceNode("Shapes"), header, entries, output).read();

        ArrayList<DataBlock> moved = list(output);
        // Ids 12 and 10 are found and moved in list order; 99 matches nothing and adds no block.
        assertEquals(2, moved.size());
        assertSame(twelve, moved.get(0));
        assertSame(ten, moved.get(1));
        ArrayList<DataBlock> left = list(entries);
        assertEquals(1, left.size());
        // Block 11 was never listed, so it remains in entries.
        assertSame(eleven, left.get(0));
    }
}
