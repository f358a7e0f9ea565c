/*
 * Moves the stream by the top record's extra value and leaves the stack unchanged.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.RuleBase;
import com.belvovio.watermark.internal.properties.Record;

public final class SeekRule extends RuleBase {
    @Override
    public boolean read(Record[] stack, Stream input) {
        // The top record must already carry the skip length, and 1 is passed as the seek mode.
        input.seek(stack[0].getExtra(), 1);
        return true;
    }
}
