/*
 * Decodes a properties record from a fixed sequence of byte, unsigned and string fields, reads an
 * attribute block only for compact records, and puts the result in place of the top stack record.
 * Field order matches the stream layout, so reordering any read shifts every later field.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.RuleBase;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.PropertiesRecord;
import com.belvovio.watermark.internal.c.a.s.internal.emf.plus.parse.EmfPlusAttributeReader;
import com.belvovio.watermark.internal.c.a.s.internal.emf.plus.parse.EmfPlusStringReader;
import com.belvovio.watermark.internal.util.TypeUtils;

public class CompositeRule extends RuleBase {
    @Override
    public boolean read(Record[] stack, Stream input) {
        PropertiesRecord props = new PropertiesRecord(stack[0]);
        BinaryReader reader = new BinaryReader(input);
        props.setKind(TypeUtils.extractBits(reader.readByte(), 6));
        props.setSize(TypeUtils.toShort(reader.readByte(), 6));
        props.setFlags(TypeUtils.toShort(reader.readByte(), 6));
        props.setDepth(TypeUtils.castToByte(reader.readByte(), 6));
        // The short cast keeps only the low 16 bits, so an unsigned value of 70000 is stored as
        // 4464.
        props.setOffset((short) reader.readUInt());
        props.count(reader.readUInt());
        props.setExtra((int) reader.readUInt());
        props.setStyle(TypeUtils.castToByte(reader.readByte(), 6));
        props.setMode(TypeUtils.castToByte(reader.readByte(), 6));
        props.setName(EmfPlusStringReader.readString(reader));
        // Non-compact records end after the name, so the stream is left there for the next rule.
        if (props.isCompact()) {
            props.setAttributes(EmfPlusAttributeReader.readAttributes(reader));
        }
        stack[0] = props;
        return true;
    }
}
