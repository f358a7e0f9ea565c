/*
 * Reads one value through the shared value reader and puts a layer style holding it in place of
 * the top stack record.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.emf.plus.parse.ValueReader;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.RuleBase;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.LayerStyle;

public class OptionalRule extends RuleBase {
    @Override
    public boolean read(Record[] stack, Stream input) {
        LayerStyle layer = new LayerStyle(stack[0]);
        // The read goes through ValueReader rather than the reader's own readInt, so the bytes
        // consumed depend on that helper.
        layer.setValue(ValueReader.readInt(new BinaryReader(input)));
        stack[0] = layer;
        return true;
    }
}
