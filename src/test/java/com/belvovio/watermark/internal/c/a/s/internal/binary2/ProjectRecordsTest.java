/*
 * Round-trips single dir-stream record classes and record groups. Bytes are made either by writing
 * records through a BinaryWriter on a MemoryStream or by hand. They are read back with a
 * BinaryReader, and each test checks the values read and that the reader stopped exactly at the
 * end of those bytes. Writing the read objects again must give identical bytes. Records follow one
 * another with nothing between them, so a read that takes one byte too many or too few would shift
 * every later record.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.io.MemoryStream;

import org.junit.jupiter.api.Test;

/**
 * The records of a VBA project's dir stream (MS-OVBA 2.3.4.2) read back what they write: a
 * two-byte id, a four-byte size and the fields, so that each record starts where the last one
 * ended.
 */
class ProjectRecordsTest
{
    /**
     * Writes the records in order into one MemoryStream.
     */
    private static byte[] write(Record... records)
    {
        MemoryStream stream = new MemoryStream();
        BinaryWriter writer = new BinaryWriter(stream);
        for (Record record : records)
            record.write(writer);
        return stream.toArray();
    }

    @Test
    void informationRecordsReadBackInSequence()
    {
        IntegerRecord codePage = new IntegerRecord();
        codePage.setValue(1252);
        LabelRecord docString = new LabelRecord(1252);
        docString.setKey("Notes");
        docString.setValue("Notes");
        byte[] data = write(new PairRecord(), codePage, docString, new RangeRecord());

        // PROJECTSYSKIND 10, PROJECTCODEPAGE 8, PROJECTDOCSTRING 6 + 5 + 6 + 10, then 8
        assertEquals(10 + 8 + 27 + 8, data.length);

        MemoryStream input = new MemoryStream(data);
        BinaryReader reader = new BinaryReader(input);
        // The records are read in the order they were written, since each read takes only its own
        // bytes.
        new PairRecord().read(reader);
        IntegerRecord readCodePage = new IntegerRecord();
        readCodePage.read(reader);
        LabelRecord readDocString = new LabelRecord(1252);
        readDocString.read(reader);
        new RangeRecord().read(reader);

        assertEquals(1252, readCodePage.getValue());
        // The reader must have used up every byte and no more.
        assertEquals(data.length, input.getPosition());
        // Fresh PairRecord and RangeRecord objects are written in place of the read ones.
        assertArrayEquals(data, write(new PairRecord(), readCodePage, readDocString, new RangeRecord()));
    }

    @Test
    void projectInformationReadsBackWhatANewProjectWrites()
    {
        byte[] data = write(new ProjectInfo(1252, "VBAProject"));
        // the record that follows the information in a dir stream, read by the caller
        byte[] next = write(new RangeRecord());
        // The following record's bytes are put after the information bytes.
        byte[] stream = java.util.Arrays.copyOf(data, data.length + next.length);
        System.arraycopy(next, 0, stream, data.length, next.length);

        MemoryStream input = new MemoryStream(stream);
        ProjectInfo info = new ProjectInfo();
        info.read(new BinaryReader(input));

        assertEquals(1252, info.getVersionInfo().getValue());
        assertEquals("VBAProject", info.getModuleName().getValue());
        // The position must be the end of the information, not of the whole stream, so
        // ProjectInfo.read leaves the following record unread.
        assertEquals(data.length, input.getPosition());
        assertArrayEquals(data, write(info));
    }

    @Test
    void referenceNameReadsItsUnicodeNameAfterTheReservedMarker()
    {
        // REFERENCENAME: id 0x16, the name in the code page, reserved 0x3E, the name in UTF-16
        byte[] data = {0x16, 0, 4, 0, 0, 0, 's', 't', 'd', 'o', 0x3E, 0, 8, 0, 0, 0,
                's', 0, 't', 0, 'd', 0, 'o', 0};

        MemoryStream input = new MemoryStream(data);
        StringRefRecord name = new StringRefRecord(1252);
        name.read(new BinaryReader(input));

        // getKey gives the name from its code-page bytes.
        assertEquals("stdo", name.getKey());
        assertEquals(data.length, input.getPosition());
        // Writing reproduces the reserved marker and both forms of the name.
        assertArrayEquals(data, write(name));
    }

    private static void put(java.io.ByteArrayOutputStream out, int... values)
    {
        for (int value : values)
            out.write(value);
    }

    private static void putText(java.io.ByteArrayOutputStream out, String text, boolean unicode)
    {
        // The same helpers as above: a four-byte length with only its low byte set, then the text
        // in US-ASCII or UTF-16LE.
        byte[] bytes = text.getBytes(unicode ? java.nio.charset.StandardCharsets.UTF_16LE
                : java.nio.charset.StandardCharsets.US_ASCII);
        put(out, bytes.length, 0, 0, 0);
        out.write(bytes, 0, bytes.length);
    }

    @Test
    void moduleRecordReadsEveryPartInItsOrder()
    {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        put(out, 0x19, 0);
        putText(out, "Module1", false);
        put(out, 0x47, 0);
        putText(out, "Module1", true);
        put(out, 0x1A, 0);
        putText(out, "Module1", false);
        put(out, 0x32, 0);
        putText(out, "Module1", true);
        put(out, 0x1C, 0);
        putText(out, "", false);
        put(out, 0x48, 0);
        putText(out, "", true);
        // The value bytes 0x34, 0x12, 0, 0 read little-endian as 0x1234, which is checked as the
        // second value of section one.
        put(out, 0x31, 0, 4, 0, 0, 0, 0x34, 0x12, 0, 0);
        put(out, 0x1E, 0, 4, 0, 0, 0, 0, 0, 0, 0);
        put(out, 0x2C, 0, 2, 0, 0, 0, 0xFF, 0xFF);
        put(out, 0x21, 0, 0, 0, 0, 0);
        put(out, 0x2B, 0, 0, 0, 0, 0);
        byte[] data = out.toByteArray();

        MemoryStream input = new MemoryStream(data);
        RecordDocument module = new RecordDocument(1252);
        module.read(new BinaryReader(input));

        assertEquals("Module1", module.getNameRecord().getName());
        assertEquals(0x1234, module.getSectionOne().getSecondValue());
        // The record with id 0x21 is kept as the trailer.
        assertEquals(0x21, module.getTrailer().getTag());
        assertEquals(data.length, input.getPosition());
        // written back with the source at offset 0, as the module streams are written
        byte[] rewritten = data.clone();
        // indexOf finds that record's six-byte header, and adding 6 gives the start of its value.
        int offsetAt = indexOf(data, new byte[] {0x31, 0, 4, 0, 0, 0}) + 6;
        // Only the two low bytes need clearing, since the upper two are already zero.
        rewritten[offsetAt] = 0;
        rewritten[offsetAt + 1] = 0;
        assertArrayEquals(rewritten, write(module));
    }

    private static int indexOf(byte[] data, byte[] part)
    {
        // Compares each slice of the data with the pattern in turn; the first match wins, and -1
        // means none.
        for (int i = 0; i + part.length <= data.length; i++)
            if (java.util.Arrays.equals(java.util.Arrays.copyOfRange(data, i, i + part.length), part))
                return i;
        return -1;
    }

    @Test
    void referencesAreReadUpToTheModulesRecord()
    {
        String libid = "*\\G{00020430-0000-0000-C000-000000000046}#2.0#0#stdole2.tlb#OLE Automation";
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        put(out, 0x16, 0);
        putText(out, "stdole", false);
        put(out, 0x3E, 0);
        putText(out, "stdole", true);
        // The size is a four-byte length, the text, and 6 zero bytes: libid.length() + 10.
        put(out, 0x0D, 0, libid.length() + 10, 0, 0, 0);
        putText(out, libid, false);
        put(out, 0, 0, 0, 0, 0, 0);
        // This snapshot marks where reading the references should stop.
        byte[] references = out.toByteArray();
        // The record appended here follows the references and must not be read as one of them.
        put(out, 0x0F, 0, 2, 0, 0, 0, 1, 0);
        byte[] data = out.toByteArray();

        MemoryStream input = new MemoryStream(data);
        RecordGroup group = new RecordGroup(1252);
        group.read(new BinaryReader(input));

        assertEquals(1, group.getItems().size());
        // The reader stops just before the following record.
        assertEquals(references.length, input.getPosition());
        // Writing the group gives only the reference bytes, without the record that followed.
        assertArrayEquals(references, write(group));
    }
}
