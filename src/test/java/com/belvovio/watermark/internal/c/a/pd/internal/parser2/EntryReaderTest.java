package com.belvovio.watermark.internal.c.a.pd.internal.parser2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.model.IndexEntry;
import com.belvovio.watermark.internal.c.a.pd.internal.model.IndexTable;
import com.belvovio.watermark.internal.io.MemoryStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.jupiter.api.Test;

class EntryReaderTest {

    @Test
    void readsTheSectionsPageCount() {
        // An R2004 section map (Open Design Specification 4.5): a 20-byte header, one section
        // description of 96 bytes with one page, then that page's 16 bytes.
        ByteBuffer map = ByteBuffer.allocate(132).order(ByteOrder.LITTLE_ENDIAN);
        map.putInt(0, 1).putInt(4, 2).putInt(8, 0x7400).putInt(12, 0).putInt(16, 1);
        map.putLong(20, 0x7400).putInt(28, 1).putInt(32, 0x7400).putInt(36, 1).putInt(40, 2).putInt(44, 1).putInt(48, 0);
        byte[] name = "AcDb:Header".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        for (int i = 0; i < name.length; i++) {
            map.put(52 + i, name[i]);
        }
        map.putInt(116, 5).putInt(120, 0x100).putLong(124, 0);
        // Stored as one literal run of 132 bytes (0x00, then 132 - 3 - 0x0F), ended by opcode 0x11.
        byte[] compressed = new byte[2 + 132 + 1];
        compressed[0] = 0x00;
        compressed[1] = (byte) (132 - 3 - 0x0F);
        System.arraycopy(map.array(), 0, compressed, 2, 132);
        compressed[134] = 0x11;
        IndexTable index = new IndexTable();
        index.getHeader().setCompressedSize(compressed.length);
        index.getHeader().setUncompressedSize(132);

        new EntryReader(new MemoryStream(compressed), index).process();

        IndexEntry entry = index.getEntries().get_Item(0);
        assertEquals(1, entry.getItemCount());
        assertEquals(5, entry.getItems().get_Item(0).getStart());
    }
}
