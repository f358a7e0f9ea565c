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
        new PairRecord().read(reader);
        IntegerRecord readCodePage = new IntegerRecord();
        readCodePage.read(reader);
        LabelRecord readDocString = new LabelRecord(1252);
        readDocString.read(reader);
        new RangeRecord().read(reader);

        assertEquals(1252, readCodePage.getValue());
        assertEquals(data.length, input.getPosition());
        assertArrayEquals(data, write(new PairRecord(), readCodePage, readDocString, new RangeRecord()));
    }

    @Test
    void projectInformationReadsBackWhatANewProjectWrites()
    {
        byte[] data = write(new ProjectInfo(1252, "VBAProject"));
        // the record that follows the information in a dir stream, read by the caller
        byte[] next = write(new RangeRecord());
        byte[] stream = java.util.Arrays.copyOf(data, data.length + next.length);
        System.arraycopy(next, 0, stream, data.length, next.length);

        MemoryStream input = new MemoryStream(stream);
        ProjectInfo info = new ProjectInfo();
        info.read(new BinaryReader(input));

        assertEquals(1252, info.getVersionInfo().getValue());
        assertEquals("VBAProject", info.getModuleName().getValue());
        assertEquals(data.length, input.getPosition());
        assertArrayEquals(data, write(info));
    }
}
