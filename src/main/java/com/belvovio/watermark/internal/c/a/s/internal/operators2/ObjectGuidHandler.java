/*
 * Parses a StringRecord from records[0]: metrics, a length, and that many data bytes. It then
 * decodes those bytes into a parameter, choosing the reader by looking up the record's GUID string
 * in a fixed table. The position found selects one of eleven readers, and any other index raises
 * RecordParseException. The chosen reader works on a separate in-memory stream over the data
 * bytes, so the main stream has already moved past the whole payload, whatever that reader
 * consumes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.errors.RecordParseException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.metrics.TextMetrics;
import com.belvovio.watermark.internal.c.a.s.internal.layout.ParameterBase;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusBitmapReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusColorReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusFontReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusGraphicsReader;
import com.belvovio.watermark.internal.c.a.s.internal.parse.EmfPlusImageReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusMatrixArrayReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusPenDataReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusRegionReader;
import com.belvovio.watermark.internal.c.a.s.internal.parse.EmfPlusStringFormatReader;
import com.belvovio.watermark.internal.c.a.s.internal.parse.EmfPlusTextReader;
import com.belvovio.watermark.internal.c.a.s.internal.parse.ParameterReader;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.StringRecord;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ObjectGuidHandler extends OperatorBase {
    /**
     * Only the position of an entry matters: it must match the case numbers in apply. Inserting an
     * entry in the middle would send every later GUID to the wrong reader.
     */
    private static final NameTable guidTable = new NameTable("{633C80A4-1843-482B-9EF2-BE2834C5FDD4}",
                                                             "{D3A1DBE1-8EC4-4C17-9F4C-EA97AD1C343D}",
                                                             "{537E597D-251E-48DA-9664-29CA496B70F8}",
                                                             "{DD6A0022-58E4-4A67-9D9B-D48EB881A53D}",
                                                             "{A7CE72A9-0F7F-40D7-B3CC-D0C02D5C3212}",
                                                             "{718F2615-7933-40E3-A511-5F68FE14DD74}",
                                                             "{8B2DD6C3-EB07-4D87-A5F0-7108E26A9C5F}",
                                                             "{99C354EC-2A31-4F3A-8C34-17A803B33A25}",
                                                             "{74D29D05-69A4-4266-9549-3CC52836B632}",
                                                             "{63CBF3EE-C526-402C-8F71-62C540BF5142}",
                                                             "{1077AF00-2848-4441-9489-44AD4C2D7A2C}");

    @Override
    public boolean apply(Record[] records, Stream stream) {
        StringRecord strRecord = new StringRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        // Java evaluates arguments left to right, so the stream supplies an int, two shorts and a
        // double, in that order, to the TextMetrics constructor.
        strRecord.setMetrics(new TextMetrics(reader.readInt(), reader.readShort(), reader.readShort(), reader.readDouble()));
        strRecord.setLength(reader.readInt());
        // The byte count comes from the int read on the line above, so the payload size is set
        // entirely by the stream.
        strRecord.setData(reader.readBytes(strRecord.getLength()));

        // Every case either assigns this variable or throws.
        ParameterBase parameter = null;
        BinaryReader paramReader = new BinaryReader(new ByteArrayStream(strRecord.getData()));
        try {
            // The lookup uses the GUID's string form. Any index other than 0 through 10 reaches
            // the default case and throws.
            int index = guidTable.indexOf(strRecord.getGuid().toString());
            switch (index) {
                case 0: {
                    parameter = EmfPlusFontReader.readFont(paramReader);
                    break;
                }
                case 1: {
                    parameter = EmfPlusGraphicsReader.readGraphics(paramReader);
                    break;
                }
                case 2: {
                    parameter = EmfPlusStringFormatReader.readStringFormat(paramReader);
                    break;
                }
                case 3: {
                    parameter = EmfPlusRegionReader.readRegion(paramReader);
                    break;
                }
                case 4: {
                    parameter = EmfPlusColorReader.readColor(paramReader);
                    break;
                }
                case 5: {
                    parameter = EmfPlusMatrixArrayReader.readMatrixData(paramReader);
                    break;
                }
                case 6: {
                    parameter = EmfPlusImageReader.readImage(paramReader);
                    break;
                }
                case 7: {
                    parameter = EmfPlusBitmapReader.readBitmap(paramReader);
                    break;
                }
                case 8: {
                    parameter = EmfPlusPenDataReader.readPenData(paramReader);
                    break;
                }
                case 9: {
                    parameter = ParameterReader.readParameter(paramReader);
                    break;
                }
                case 10: {
                    parameter = EmfPlusTextReader.readText(paramReader);
                    break;
                }
                default: {
                    // The message includes the GUID text so the failing record can be identified.
                    // The finally block still disposes the parameter reader.
                    throw new RecordParseException(StringHelper.concatObjects("Unknown ObjectGuid: ", strRecord.getGuid()));
                }
            }
        } finally {
            // Disposal runs both on the normal path and when a reader or the default case throws.
            if (paramReader != null) {
                paramReader.dispose();
            }
        }
        // The parameter is attached and slot 0 is replaced only after parsing succeeds, so an
        // exception leaves records[0] untouched.
        strRecord.setParameter(parameter);
        records[0] = strRecord;
        return true;
    }
}
