/*
 * Builds a flag record from the top stack record and copies bounds into it. The bounds come from a
 * single rect or a single matrix read from the stream, and the result goes back on the stack.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusMatrixReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusRectReader;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.RuleBase;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.FlagRecord;

public class FallbackRule extends RuleBase {
    @Override
    public boolean read(Record[] stack, Stream input) {
        FlagRecord flags = new FlagRecord(stack[0]);
        BinaryReader reader = new BinaryReader(input);
        // The flag test decides the layout that follows in the stream: a rect when set, a matrix
        // otherwise. A wrong branch would misread every later field.
        if (flags.isFlag14()) {
            flags.copyBoundsTo(EmfPlusRectReader.readRect(reader));
        } else {
            flags.copyBoundsTo(EmfPlusMatrixReader.readMatrix(reader));
        }
        stack[0] = flags;
        return true;
    }
}
