/*
 * Reads one short as a scale and puts a scale record holding it in place of the top stack record.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.RuleBase;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.ScaleRecord;

public class TerminalRule extends RuleBase {
    @Override
    public boolean read(Record[] stack, Stream input) {
        ScaleRecord scale = new ScaleRecord(stack[0]);
        // Only one short is consumed, so the stream advances past this value and no further before
        // the next rule.
        scale.setScale(new BinaryReader(input).readShort());
        stack[0] = scale;
        return true;
    }
}
