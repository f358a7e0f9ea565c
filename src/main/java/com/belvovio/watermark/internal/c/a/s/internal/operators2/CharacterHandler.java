/*
 * Replaces records[0] with a BorderStyle constructed from it. No bytes are read, so the stream
 * position is unchanged.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.properties.BorderStyle;
import com.belvovio.watermark.internal.properties.Record;

public class CharacterHandler extends OperatorBase {
    @Override
    public boolean apply(Record[] records, Stream stream) {
        records[0] = new BorderStyle(records[0]);
        return true;
    }
}
