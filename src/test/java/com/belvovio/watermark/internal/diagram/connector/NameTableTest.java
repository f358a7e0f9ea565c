/*
 * Tests NameTable, which collects names from a RecordTable of DataBlocks keyed by block id, and
 * NameList, which reads names from a PropertyRecord tree. The block helper builds name data whose
 * text is followed by a zero character and extra bytes, so a reader that ignores the terminator
 * fails.
 */
package com.belvovio.watermark.internal.diagram.connector;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class NameTableTest {
    /**
     * Data layout: the text's UTF-16LE bytes, a two-byte zero, then the UTF-16LE character x as
     * bytes x and 0, which must not appear in the name.
     */
    private static DataBlock block(int type, int id, String text) {
        byte[] chars = text.getBytes(StandardCharsets.UTF_16LE);
        byte[] data = new byte[chars.length + 4];
        System.arraycopy(chars, 0, data, 0, chars.length);
        // The zero character ends the name; the bytes after it are not part of it.
        data[data.length - 2] = 'x';
        return new DataBlock(new BlockInfo(type, id), data);
    }

    @Test
    void namesComeFromNameBlocksOnlyAndTheFirstOfACodeWins() {
        RecordTable blocks = new RecordTable();
        blocks.add(block(0x2d, 7, "Flowchart"));
        // Type 0x2c is not a name block, so code 8 must give the empty string rather than this
        // text.
        blocks.add(block(0x2c, 8, "Not a name"));
        blocks.add(block(0x2d, 9, "Basic"));
        // A second block with code 7 must not replace Flowchart.
        blocks.add(block(0x2d, 7, "Later"));

        NameTable names = new NameTable(blocks);

        assertEquals("Flowchart", names.getNameByCode(7));
        assertEquals("Basic", names.getNameByCode(9));
        assertEquals("", names.getNameByCode(8));
    }

    @Test
    void aNameListTakesOneNamePerEntryOfItsListStreamFromByteFour() {
        // Four leading bytes, then Sheet as 10 UTF-16LE bytes; the name is read from byte four.
        byte[] named = new byte[4 + 10];
        System.arraycopy("Sheet".getBytes(StandardCharsets.UTF_16LE), 0, named, 4, 10);
        // The root holds a record 49 and the list record 50 with two entries of type 51; the
        // second entry is only four bytes long, so its name is empty.
        PropertyRecord list = new PropertyRecord(50, new byte[0]);
        list.add(new PropertyRecord(51, named));
        list.add(new PropertyRecord(51, new byte[4]));
        PropertyRecord root = new PropertyRecord(10, new byte[0]);
        root.add(new PropertyRecord(49, new byte[0]));
        root.add(list);

        assertEquals(java.util.Arrays.asList("Sheet", ""), new NameList(root).getNames());
        // A root without children gives an empty list, not null.
        assertEquals(0, new NameList(new PropertyRecord(10, new byte[0])).getNames().size());
    }
}
