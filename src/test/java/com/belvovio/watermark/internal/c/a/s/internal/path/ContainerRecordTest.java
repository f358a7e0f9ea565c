/*
 * Builds PowerPoint records from raw header and body bytes and reads them back through
 * RecordFactory. The tests check which record classes the children become, the child-to-parent
 * link, and that writing a record's header and then its body gives the bytes that were read. The
 * last test does the same for every top-level record of a real PowerPoint Document stream made
 * with Apache POI.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hslf.usermodel.HSLFTextBox;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.jupiter.api.Test;

/**
 * Container records (MS-PPT 2.3.1, recVer 0xF) read their children through RecordFactory with
 * themselves as the parent, so a child's class may depend on the container it sits in.
 */
class ContainerRecordTest
{
    /**
     * The header dword is the version in bits 0-3, the instance in bits 4-15 and the type in bits
     * 16-31, followed by the body length. For example, record(0xF, 0, 0x03F2) with a 32-byte body
     * gives 0x03F2000F, then 32. Bodies are joined in argument order, so passing no body gives a
     * length of zero.
     */
    private static byte[] record(int version, int instance, int type, byte[]... body)
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (byte[] part : body)
        {
            bytes.writeBytes(part);
        }
        ByteBuffer header = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        header.putInt(version | (instance << 4) | (type << 16));
        header.putInt(bytes.size());
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        all.writeBytes(header.array());
        all.writeBytes(bytes.toByteArray());
        return all.toByteArray();
    }

    /**
     * Passes a Record61457 as the third argument, unlike the two-argument calls in the other
     * tests.
     */
    private static MetafileRecord read(byte[] bytes)
    {
        return RecordFactory.readRecord(new BinaryReader(new MemoryStream(bytes)), null, new Record61457());
    }

    @Test
    void childrenAreReadWithTheContainerAsParent()
    {
        // Environment (0x03F2) holding a Kinsoku container (0x0FC8) and a FontEntityAtom (0x0FB7).
        byte[] kinsoku = record(0xF, 0, 0x0FC8, record(0, 0, 0x0FD2, new byte[] {1, 0, 0, 0}));
        // Sizes: the Kinsoku container is 8 + 12 = 20 bytes and the font atom is 12, so the
        // Environment body is 32 bytes and the whole record is 40.
        byte[] font = record(0, 0, 0x0FB7, new byte[] {9, 8, 7, 6});
        byte[] environment = record(0xF, 0, 0x03F2, kinsoku, font);

        MetafileRecord record = RecordFactory.readRecord(new BinaryReader(new MemoryStream(environment)), null);

        ContentOperator container = (ContentOperator) record;
        assertEquals(2, container.getChildRecords().size());
        // 0x0FC8 is the Kinsoku container only under Environment; it reads its own atom child.
        Record4040 first = (Record4040) container.getChildRecords().get_Item(0);
        assertSame(container, first.getParent());
        assertTrue(first.getChildRecords().get_Item(0) instanceof Record4050);
        assertTrue(container.getChildRecords().get_Item(1) instanceof ExcelDate);
    }

    @Test
    void tagPayloadFollowsTheTagNameReadBeforeIt()
    {
        // A shape's ProgTags (0x1388) > ProgBinaryTag (0x138A) > CString "___PPT10" and the data
        // blob (0x138B), whose class follows the name.
        byte[] name = record(0, 0, 0x0FBA, "___PPT10".getBytes(StandardCharsets.UTF_16LE));
        byte[] blob = record(0, 0, 0x138B, record(0, 0, 0x0FB1, new byte[] {0, 0, 0, 0}));
        byte[] tags = record(0xF, 0, 0x1388, record(0xF, 0, 0x138A, name, blob));

        Appearance appearance = (Appearance) read(tags);

        AppearanceTag tag = (AppearanceTag) appearance.getChildRecords().get_Item(0);
        assertEquals("___PPT10", ((TextObject) tag.getChildRecords().get_Item(0)).getText());
        FormatType40 payload = (FormatType40) tag.getChildRecords().get_Item(1);
        assertEquals(1, payload.getChildRecords().size());
    }

    @Test
    void writingGivesTheBytesRead()
    {
        byte[] atom = record(0, 3, 0x0FB7, new byte[] {1, 2, 3, 4, 5});
        // The body is the 13-byte atom plus the 8-byte header of the empty container, so getSize
        // is 21 and the whole record is 29 bytes.
        byte[] environment = record(0xF, 0, 0x03F2, atom, record(0xF, 0, 0x0FC8));

        MetafileRecord record = RecordFactory.readRecord(new BinaryReader(new MemoryStream(environment)), null);
        MemoryStream out = new MemoryStream();
        BinaryWriter writer = new BinaryWriter(out);
        // The header is written on its own before writeTo, so writeTo must emit only the body for
        // the bytes to match.
        record.getHeader().writeFields(writer);
        record.writeTo(writer);
        writer.flush();

        assertEquals(environment.length - 8, record.getSize());
        assertArrayEquals(environment, out.toArray());
    }

    @Test
    void aPowerPointDocumentStreamReadsAndWritesBackUnchanged() throws Exception
    {
        HSLFSlideShow show = new HSLFSlideShow();
        HSLFSlide slide = show.createSlide();
        HSLFTextBox box = slide.createTextBox();
        box.setText("Watermark");
        box.setAnchor(new java.awt.Rectangle(10, 10, 200, 50));
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        show.write(file);
        show.close();
        byte[] document;
        try (POIFSFileSystem fs = new POIFSFileSystem(new ByteArrayInputStream(file.toByteArray()));
             InputStream in = fs.createDocumentInputStream("PowerPoint Document"))
        {
            document = in.readAllBytes();
        }

        BinaryReader reader = new BinaryReader(new MemoryStream(document));
        MemoryStream out = new MemoryStream();
        BinaryWriter writer = new BinaryWriter(out);
        int count = 0;
        // Loops while a full 8-byte header still fits. Each readRecord must leave the reader on
        // the next record's header, or the later records would be misread.
        while (reader.getBaseStream().getPosition() + 8 <= document.length)
        {
            MetafileRecord record = RecordFactory.readRecord(reader, null);
            // The size computed from the parsed body must equal the header's length, or the
            // rewritten stream would be shifted from that point on.
            assertEquals(record.getHeader().getLength(), record.getSize());
            record.getHeader().writeFields(writer);
            record.writeTo(writer);
            count++;
        }
        writer.flush();

        // Document, main master, slide, persist directory and user edit atom
        assertTrue(count >= 5);
        assertArrayEquals(document, out.toArray());
    }
}
