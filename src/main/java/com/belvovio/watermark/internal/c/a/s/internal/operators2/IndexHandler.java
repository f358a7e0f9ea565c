/*
 * Converts records[0] into a PointRecord and reads its X and then its Y as two consecutive floats.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.properties.PointRecord;
import com.belvovio.watermark.internal.properties.Record;

public class IndexHandler extends OperatorBase {
    @Override
    public boolean apply(Record[] records, Stream stream) {
        PointRecord styleRecord = new PointRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        // X is read before Y. Swapping the two calls would transpose the point.
        styleRecord.setX(reader.readFloat());
        styleRecord.setY(reader.readFloat());
        records[0] = styleRecord;

        return true;
    }
}
