/*
 * Wraps one enumerated value, stored as an int and converted to and from the text of a val
 * attribute by BarDirectionCodec. parseContent reads the attribute and then passes over any child
 * content. writeElement always writes the val attribute, so an element built without one comes out
 * with the default value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Element carrying a single enumerated "val" attribute.
 */
public class ValElementData extends XmlElementBase {
    /**
     * Holds the enumerated value as the int that BarDirectionCodec produces. It defaults to the value
     * parsed from "col".
     */
    private int val;
    /**
     * Used for the attribute lookup, where val is index 0, and also for the child switch in
     * parseContent, which has no cases.
     */
    private final static NameTable attributeNames = new NameTable("val");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // No child elements are known; every child is skipped until the matching end element.
        boolean skip = false;
        // A true skip with the reader not at its end keeps hasNext from being called, so the node
        // after a skipped child is tested on the next pass.
        while ((skip && !reader.isEnd())
                || reader.hasNext()) {
            skip = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName)) {
                break;
            }
            if (reader.getNodeType() == 1) {
                switch (attributeNames.get(reader.getName())) {

                }
                reader.skipElement();
                skip = true;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        // xmlns declarations are passed over; a val attribute overrides the default from
        // initDefaults, and other attributes are ignored.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (attributeNames.get(readLocalName(reader))) {
                case 0:
                    this.val = BarDirectionCodec.parse(reader.getValue());
                    continue;
            }

        }


        // Moves back from the attributes to the element node before parseContent tests
        // isEmptyElement.
        reader.moveToElement();
    }

    public ValElementData(XmlReader reader) {
        initFromReader(reader);
    }

    public ValElementData() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.val = BarDirectionCodec.parse("col");
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // Unlike the other elements, this one uses the caller's prefix and passes null as the
        // namespace.
        writer.writeStartElement(prefix, localName, null);


        // Written on every call, even when val still equals the default.
        writer.writeAttributeString("val", BarDirectionCodec.format(this.val));


        writer.writeEndElement();
    }

    public final int getVal() {
        return this.val;
    }

    /**
     * Stores the int as given; writeElement later passes it to BarDirectionCodec.format.
     */
    public final void setVal(int value) {
        this.val = value;
    }
}
