/*
 * Holds a translation as two floats, tx and ty, read from attributes and written back the same
 * way. readAttributes accepts either a value with a trailing '%', parsed as a decimal, or a plain
 * integer divided by 1000. writeElement multiplies by 1000, rounds and writes an integer without
 * '%'. Child elements are never kept, since each one is skipped.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

public class TranslateElement extends XmlElementBase  {
    /**
     * Stored in the scaled unit; for example, tx="25000" and tx="25%" both give 25.0.
     */
    private float tx;
    private float ty;
    
    @Override
    protected void parseContent(XmlReader reader) {
                String name0 = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;
        boolean content0 = false;
        // node type 1 is an element, 15 is an end element
        while ((content0 && !reader.isDone() || reader.hasNext()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name0))) {
            content0 = false;
            if (reader.getNodeType() == 1) {
                // NAMES holds only the two attribute names and this switch has no case, so every
                // child element reaches the default and is skipped.
                switch (NAMES.indexOf(reader.getName())) {
                    default:
                    {
                        reader.skipElement();
                        content0 = true;
                        break;
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
                while (reader.nextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            switch (NAMES.indexOf(readLocalName(reader))) {
                case 0:
                    // a trailing '%' is parsed as is, otherwise the value is divided by 1000
                    this.tx = reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%'
                            ? (float) LongConverter.parseDouble(StringHelper.substring(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1))
                            : LongConverter.parse(reader.getAttributeValue()) / 1000.0F;
                    break;
                case 1:
                    // Same rule as tx; for example, ty="-12500" gives -12.5.
                    this.ty = reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%'
                            ? (float) LongConverter.parseDouble(StringHelper.substring(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1))
                            : LongConverter.parse(reader.getAttributeValue()) / 1000.0F;
                    break;
                default:
                    break;
            }
        }
        reader.endAttributes();
    }

    public TranslateElement(XmlReader reader) {
                initFromReader(reader);
    }

    public TranslateElement() {
                initEmpty();
    }

    @Override
    protected void initDefaults() {
                // 0 means absent, because writeElement leaves out a coordinate equal to 0.
                this.tx = 0.0F;
        this.ty = 0.0F;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public  void writeElement(String tagNs, XmlWriter writer, String tag) {
                writer.writeStartElement(tagNs, tag, null);
        if (this.tx != 0.0F)
            writer.writeAttribute("tx", LongConverter.format(TypeUtils.castToLong(MathUtils.round(this.tx * 1000.0F), 14)));
        if (this.ty != 0.0F)
            writer.writeAttribute("ty", LongConverter.format(TypeUtils.castToLong(MathUtils.round(this.ty * 1000.0F), 14)));
        writer.writeEndElement();
    }
    
    private static final NameTable NAMES = new NameTable(
            new String[]{"tx", "ty"});
    
}
