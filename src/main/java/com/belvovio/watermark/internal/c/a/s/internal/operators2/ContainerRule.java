/*
 * Wraps the top record in a padded record and reports success without reading any input.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.RuleBase;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.PaddedRecord;

public class ContainerRule extends RuleBase {
    @Override
    public boolean read(Record[] stack, Stream input) {
        // The stream position is left unchanged, so the next rule reads the same bytes.
        stack[0] = new PaddedRecord(stack[0]);
        return true;
    }
}
