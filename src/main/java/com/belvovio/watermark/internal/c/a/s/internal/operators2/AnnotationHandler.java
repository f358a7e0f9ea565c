/*
 * Wraps the first element of the record array in a ByteFlagRecord built from it, reading nothing
 * from the stream and reporting success.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.properties.ByteFlagRecord;
import com.belvovio.watermark.internal.properties.Record;

public class AnnotationHandler extends OperatorBase {
    @Override
    public boolean apply(Record[] records, Stream stream) {
        // The array acts as an in/out parameter, so replacing slot 0 is how the new record reaches
        // the caller.
        records[0] = new ByteFlagRecord(records[0]);
        return true;
    }
}
