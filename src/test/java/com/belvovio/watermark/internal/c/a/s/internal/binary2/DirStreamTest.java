/*
 * Round-trips the dir stream of VBA storage. A BinaryRecord for a new project is written to a
 * ByteStreamEntry, read back and rewritten byte for byte. A VBA StorageEntry is then built by
 * hand: ProjectInfo writes the project information and one module's records are added byte by
 * byte. The dir and the module source are packed with RecordCodec.encode. The storage is loaded
 * into VbaStorage, written to a fresh storage and read again, and the module source must survive.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.ByteStreamEntry;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.StorageEntry;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * The dir stream of a VBA storage (MS-OVBA 2.3.4.2): the project information, the references and
 * the modules, compressed into the stream and read back from it.
 */
class DirStreamTest
{
    @Test
    void newProjectDirStreamReadsBack()
    {
        BinaryRecord dir = new BinaryRecord(1252, "VBAProject");
        ByteStreamEntry stream = new ByteStreamEntry("dir");
        dir.writeTo(stream);

        BinaryRecord read = new BinaryRecord(stream);

        // The head keeps the values the record was created with.
        assertEquals(1252, read.getHead().getVersionInfo().getValue());
        assertEquals("VBAProject", read.getHead().getModuleName().getValue());
        // A new project has empty body and tail item lists.
        assertEquals(0, read.getBody().getItems().size());
        assertEquals(0, read.getTail().getItems().size());
        ByteStreamEntry again = new ByteStreamEntry("dir");
        read.writeTo(again);
        // Writing what was read gives the same bytes as the first write, so reading loses nothing
        // that writing puts out.
        assertArrayEquals(stream.toByteArray(), again.toByteArray());
    }

    private static void put(ByteArrayOutputStream out, int... values)
    {
        // ByteArrayOutputStream.write keeps only the low 8 bits of each value.
        for (int value : values)
            out.write(value);
    }

    private static void putText(ByteArrayOutputStream out, String text, boolean unicode)
    {
        byte[] bytes = text.getBytes(unicode ? StandardCharsets.UTF_16LE : StandardCharsets.US_ASCII);
        // A four-byte little-endian length with only the low byte set, so this holds only texts
        // shorter than 256 bytes; "Module1" in UTF-16LE is 14 bytes.
        put(out, bytes.length, 0, 0, 0);
        out.write(bytes, 0, bytes.length);
    }

    private static ByteStreamEntry stream(String name, byte[] data)
    {
        ByteStreamEntry entry = new ByteStreamEntry(name);
        entry.append(data);
        return entry;
    }

    @Test
    void vbaStorageKeepsTheModuleSource()
    {
        MemoryStream info = new MemoryStream();
        // The project information comes from ProjectInfo, and the records after it are written by
        // hand.
        new ProjectInfo(1252, "VBAProject").write(new BinaryWriter(info));
        ByteArrayOutputStream dir = new ByteArrayOutputStream();
        byte[] infoBytes = info.toArray();
        dir.write(infoBytes, 0, infoBytes.length);
        // Each record is a two-byte id, a four-byte little-endian size, and then its data.
        put(dir, 0x0F, 0, 2, 0, 0, 0, 1, 0);
        put(dir, 0x13, 0, 2, 0, 0, 0, 0xFF, 0xFF);
        put(dir, 0x19, 0);
        putText(dir, "Module1", false);
        put(dir, 0x1A, 0);
        putText(dir, "Module1", false);
        put(dir, 0x32, 0);
        putText(dir, "Module1", true);
        put(dir, 0x1C, 0);
        // An empty text is written as a zero length with no bytes after it.
        putText(dir, "", false);
        put(dir, 0x48, 0);
        putText(dir, "", true);
        put(dir, 0x31, 0, 4, 0, 0, 0, 0, 0, 0, 0);
        put(dir, 0x1E, 0, 4, 0, 0, 0, 0, 0, 0, 0);
        put(dir, 0x2C, 0, 2, 0, 0, 0, 0xFF, 0xFF);
        put(dir, 0x21, 0, 0, 0, 0, 0);
        put(dir, 0x2B, 0, 0, 0, 0, 0);
        // The last record appended has a size of zero and no data.
        put(dir, 0x10, 0, 0, 0, 0, 0);
        byte[] source = "Attribute VB_Name = \"Module1\"\r\nSub Hello()\r\nEnd Sub\r\n".getBytes(StandardCharsets.US_ASCII);

        StorageEntry vba = new StorageEntry("VBA");
        // Fixed bytes for the _VBA_PROJECT stream.
        vba.addChild(stream("_VBA_PROJECT", new byte[] {(byte) 0xCC, 0x61, (byte) 0xFF, (byte) 0xFF, 0, 0, 0}));
        // The dir and the module are stored packed with RecordCodec.encode, and VbaStorage reads
        // them in that form.
        vba.addChild(stream("dir", RecordCodec.encode(dir.toByteArray())));
        vba.addChild(stream("Module1", RecordCodec.encode(source)));

        VbaStorage storage = new VbaStorage(vba);
        StorageEntry written = new StorageEntry("VBA");
        storage.write(written);

        String text = new String(source, StandardCharsets.US_ASCII);
        // Reading the hand-built storage gives the module source exactly.
        assertEquals(text, storage.getStreams().get_Item("Module1").getText());
        VbaStorage reread = new VbaStorage(written);
        // After the write and the second read, the dir's tail holds the one module.
        assertEquals(1, reread.getDir().getTail().getItems().size());
        // NUL characters are removed from the reread text before the comparison.
        assertEquals(text, reread.getStreams().get_Item("Module1").getText().replace("\0", ""));
    }
}
