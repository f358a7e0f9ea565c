/*
 * Holds a rule with an element type, a size and a format index, all read from attributes, while
 * child elements are skipped. readAttributes overwrites the defaults set in initDefaults.
 * writeElement always writes type, writes size only when it is not 1, and writes dxfId only when
 * it is not the 0xFFFFFFFF unset marker.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TypedRule extends XmlElementBase {
    /**
     * A type code from TableStyleElement.parse that defaults to 0; it is turned back into a name
     * with TableStyleElement.toName on write.
     */
    private int type;
    /**
     * An unsigned 32-bit value in a long; the default of 1 is never written out.
     */
    private long size;
    private long dxfId;

    public static abstract class TypedRuleVisitor extends Delegate {
    }

    public static abstract class TypedRuleHandler extends Delegate {
    }


    /**
     * Attribute positions; the cases 0 to 2 in readAttributes follow this order.
     */
    private static final NameTable attributeKeys;

    @Override
    protected void parseContent(XmlReader reader) {
        String initialName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        boolean isNextElementRead = false;

        while (isNextElementRead && !reader.isEndOfElement() || reader.hasNextChild()) {
            if (reader.getEventType() == 15 && StringHelper.equals(reader.getName(), initialName)) {
                break;
            }

            isNextElementRead = false;

            if (reader.getEventType() == 1) {
                switch (attributeKeys.indexOf(reader.getName())) {
                    default:
                        reader.skipElement();
                        isNextElementRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {


            if (!"xmlns".equals(reader.getAttributeName())) {


                switch (attributeKeys.indexOf(readLocalName(reader))) {

                    case 0:
                        type = TableStyleElement.parse(reader.getAttributeValue());
                        break;
                    case 1:
                        // Masking keeps the low 32 bits, so size and dxfId stay within the
                        // unsigned 32-bit range that their defaults use.
                        size = LongConverter.toLong(reader.getAttributeValue()) & 0xFFFFFFFFL;
                        break;
                    case 2:
                        dxfId = LongConverter.toLong(reader.getAttributeValue()) & 0xFFFFFFFFL;
                        break;
                    default:
                        break;
                }
            }
        }

        reader.finishAttributes();
    }


    public TypedRule(XmlReader reader) {
        super();
        initFromReader(reader);
    }


    public TypedRule() {
        super();
        initEmpty();
    }


    @Override
    protected void initDefaults() {
        // type is always written, so an unread type produces whatever TableStyleElement.toName
        // returns for 0.
        type = 0;
        size = 1;
        dxfId = 0xFFFFFFFFL;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String tag) {

        writer.writeStartElement(prefix, tag, null);

        writer.writeAttribute("type", TableStyleElement.toName(type));

        // For example, a parsed size of 2 is written as size="2", while a size of 1 is left
        // implicit.
        if ((size & 0xFFFFFFFFL) != 1) {
            writer.writeAttribute("size", LongConverter.fromLong(size));
        }

        // The mask matches the one in readAttributes, so any value whose low 32 bits are all set
        // is treated as unset and omitted.
        if ((dxfId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("dxfId", LongConverter.fromLong(dxfId));
        }

        writer.writeEndElement();
    }

    static {

        attributeKeys = new NameTable
                (
                        new String[]
                                {
                                        "type",
                                        "size",
                                        "dxfId"
                                }
                );
    }
}
