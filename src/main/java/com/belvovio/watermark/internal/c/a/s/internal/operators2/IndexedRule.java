/*
 * Reads one int and puts an indent style holding it in place of the top stack record.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.RuleBase;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.IndentStyle;

public class IndexedRule extends RuleBase {
    @Override
    public boolean read(Record[] stack, Stream input) {
        IndentStyle style = new IndentStyle(stack[0]);
        // Exactly one int is consumed through a fresh reader, so the stream advances past only
        // this value before the next rule runs.
        style.setValue(new BinaryReader(input).readInt());
        stack[0] = style;
        return true;
    }
}
