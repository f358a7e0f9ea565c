package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.RuleBase;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.NibbleRecord;

/**
 * Wraps the top record in a nibble record without reading any input.
 */
public class EnvelopeRule extends RuleBase {
    @Override
    public boolean read(Record[] stack, Stream input) {
        // Nothing is consumed from the stream here, so the next rule starts at the same position.
        stack[0] = new NibbleRecord(stack[0]);
        return true;
    }
}
