/*
 * Decodes a record that carries a GUID followed by a length-prefixed block of object data, and
 * stores the parsed result on an ImageObjectRecord in slot 0. The GUID's string form is looked up
 * in a fixed table, and its position there picks one of eleven typed readers. The data block is
 * copied out first and parsed through its own reader over those bytes alone, so the typed reader
 * sees only this object. An unknown GUID or an out-of-range length raises InvalidDataException,
 * and the secondary reader is disposed in either case.
 */
package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.AbstractPolyData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ObjectData;
import com.belvovio.watermark.internal.c.a.s.internal.errors.InvalidDataException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.BaseRecordReader;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.FieldReader;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.FlagCountReader;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.PairFieldReader;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.QuadCharReader;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.SizeObjectReader;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.TripleFieldReader;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.TripleFlagReader;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.TripleLongReader;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.TripleValueReader;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.ValueTableReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.ImageObjectRecord;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;

public class ObjectGuidStep extends RecordHandler {
    /**
     * Table of GUID strings in braced, hyphenated form. An entry's position is the case number in
     * the switch below, so reordering, inserting or removing entries changes which reader handles
     * which GUID. A match depends on the GUID's toString text being identical to an entry here.
     */
    private static final NameTable objectGuids = new NameTable
            (
                    "{633C80A4-1843-482B-9EF2-BE2834C5FDD4}",
                    "{D3A1DBE1-8EC4-4C17-9F4C-EA97AD1C343D}",
                    "{537E597D-251E-48DA-9664-29CA496B70F8}",
                    "{DD6A0022-58E4-4A67-9D9B-D48EB881A53D}",
                    "{A7CE72A9-0F7F-40D7-B3CC-D0C02D5C3212}",
                    "{718F2615-7933-40E3-A511-5F68FE14DD74}",
                    "{8B2DD6C3-EB07-4D87-A5F0-7108E26A9C5F}",
                    "{99C354EC-2A31-4F3A-8C34-17A803B33A25}",
                    "{74D29D05-69A4-4266-9549-3CC52836B632}",
                    "{63CBF3EE-C526-402C-8F71-62C540BF5142}",
                    "{1077AF00-2848-4441-9489-44AD4C2D7A2C}"
            );

    @Override
    public boolean parseRecords(BaseRecord[] baseRecords, Stream stream)
    {
        final ImageObjectRecord outRecord = new ImageObjectRecord(baseRecords[0]);
        final BinaryReader binaryReader = new BinaryReader(stream);

        // The GUID is built from a 4-byte int, two shorts and 8 raw bytes, which is 16 bytes in
        // all, read in that order.
        outRecord.setGuid(new Guid(binaryReader.readInt(), binaryReader.readShort(), binaryReader.readShort(), binaryReader.readBytes(8)));
        // The next int is stored through setObjectId and then read back as the byte length of the
        // object data that follows.
        outRecord.setObjectId(binaryReader.readInt());
        final long dataLength = outRecord.getObjectId();
        // The length must be at least zero and no more than the record's data size. For example, a
        // data size of 40 with a length of 48 throws before any bytes are read, and a negative
        // length is rejected as well.
        if (dataLength < 0 || dataLength > outRecord.getDataSize())
        {
            throw new InvalidDataException("Object data size exceeds record size.");
        }
        // The int cast loses nothing, because the value was read as an int and has already passed
        // the range check.
        outRecord.setData(binaryReader.readBytes((int)dataLength));

        Object result = null;

        // A second reader over only the extracted bytes stops the typed reader from running past
        // this object into the outer stream.
        final BinaryReader secondaryReader = new BinaryReader(new ByteArrayStream(outRecord.getData()));

        ObjectData objectData;
        try
        {
            // Every branch either assigns objectData or throws, which is why the variable can be
            // used after the try. Any index outside 0 to 10 goes to the default branch.
            switch (objectGuids.indexOf(outRecord.getGuid().toString()))
            {
                case 0:
                    objectData = new FlagCountReader().read(secondaryReader);
                    break;
                case 1:
                    objectData = new BaseRecordReader().read(secondaryReader);
                    break;
                case 2:
                    objectData = new TripleFieldReader().read(secondaryReader);
                    break;
                case 3:
                    objectData = new TripleLongReader().read(secondaryReader);
                    break;
                case 4:
                    objectData = new QuadCharReader().read(secondaryReader);
                    break;
                case 5:
                    objectData = new FieldReader().read(secondaryReader);
                    break;
                case 6:
                    objectData = new TripleFlagReader().read(secondaryReader);
                    break;
                case 7:
                    objectData = new TripleValueReader().read(secondaryReader);
                    break;
                case 8:
                    objectData = new ValueTableReader().read(secondaryReader);
                    break;
                case 9:
                    objectData = new SizeObjectReader().read(secondaryReader);
                    break;
                case 10:
                    objectData = new PairFieldReader().read(secondaryReader);
                    break;
                default:
                    throw new InvalidDataException(StringHelper.concatObjects("Unknown ObjectGuid: ", outRecord.getGuid()));
            }
        }
        finally
        {
            // Disposal runs whether parsing succeeds or throws, including on the unknown-GUID
            // exception.
            if (secondaryReader != null)
            {
                secondaryReader.dispose();
            }
        }
        // The cast requires the chosen reader to return an AbstractPolyData. If it does not, the
        // cast fails here, after the secondary reader has already been disposed.
        outRecord.setImageAttributes((AbstractPolyData)objectData);

        baseRecords[0] = outRecord;
        return true; 
    }
}
