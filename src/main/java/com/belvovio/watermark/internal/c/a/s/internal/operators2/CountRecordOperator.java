/*
 * Decodes a count record. The slot-0 record is wrapped as a CountRecord and two ints are read from
 * the stream. The second int sets how many elements a payload holds, and that payload is read as
 * ARGB colors when isFlag14 holds or as points otherwise. The wrapped payload becomes the record's
 * data, and the record replaces slot 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.c.a.s.internal.parse.EmfPlusArgbColorReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusPointReader;
import com.belvovio.watermark.internal.properties.CountRecord;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public class CountRecordOperator extends OperatorBase {
    @Override
    public boolean apply(Record[] expandoRecords, Stream stream) {

        // Count record
        CountRecord countRecord = new CountRecord(expandoRecords[0]);
        BinaryReader br = new BinaryReader(stream);

        // Extract count and limit values
        countRecord.setCount(br.readInt());
        // Size has to be read before the payload, because it is the element count passed to either
        // reader. The first int is only stored.
        countRecord.setSize(br.readInt());

        if (countRecord.isFlag14())
            countRecord.setData(ArrayUtil.wrap(EmfPlusArgbColorReader.readColor(countRecord.getSize(), br)));
        else
            countRecord.setData(ArrayUtil.wrap(EmfPlusPointReader.readPointArray(countRecord.getSize(), br)));

        expandoRecords[0] = countRecord;
        return true;
    }
}
