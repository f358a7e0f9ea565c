/*
 * Decodes one attribute record from the stream. It reads a header of name index, flags and count,
 * then an array whose element type the record's extended and wide tests choose, and puts the
 * result in place of the top record on the stack. The reads consume the stream in strict order, so
 * the header must be read before the array.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.emf.plus.parse.EmfPlusIntArrayReader;
import com.belvovio.watermark.internal.c.a.s.internal.emf.plus.parse.EmfPlusFloatArrayReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusPointReader;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.RuleBase;
import com.belvovio.watermark.internal.properties.AttributeRecord;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public class BranchingRule extends RuleBase {
    @Override
    public boolean read(Record[] stack, Stream input) {
        // Built from stack[0], so the caller must supply a record there; it is replaced once
        // decoding finishes.
        AttributeRecord attribute = new AttributeRecord(stack[0]);
        BinaryReader reader = new BinaryReader(input);
        attribute.setNameIndex(reader.readInt());
        attribute.setFlags(reader.readShort());
        attribute.count(reader.readInt());
        // Extended is tested first, so a record that is both extended and wide takes the int array
        // path; a record that is neither reads points.
        if (attribute.isExtended()) {
            attribute.setValues(ArrayUtil.copyOf(EmfPlusIntArrayReader.readArray(attribute.getLength(), reader)));
        } else if (attribute.isWide()) {
            attribute.setValues(ArrayUtil.copyOf(EmfPlusFloatArrayReader.readArray(attribute.getLength(), reader)));
        } else {
            attribute.setValues(ArrayUtil.copyOf(EmfPlusPointReader.readPointArray(attribute.getLength(), reader)));
        }
        stack[0] = attribute;
        return true;
    }
}
