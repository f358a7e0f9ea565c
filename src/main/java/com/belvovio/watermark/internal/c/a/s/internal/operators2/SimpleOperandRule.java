/*
 * Reads one string from the stream as a link target and puts a link record holding it in place of
 * the top stack record.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.emf.plus.parse.EmfPlusStringReader;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.RuleBase;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.LinkRecord;

public class SimpleOperandRule extends RuleBase {
    @Override
    public boolean read(Record[] stack, Stream input) {
        LinkRecord link = new LinkRecord(stack[0]);
        // The string reader sets how many bytes are consumed, so the stream ends up just past the
        // string for the next rule.
        link.setTarget(EmfPlusStringReader.readString(new BinaryReader(input)));
        stack[0] = link;
        return true;
    }
}
