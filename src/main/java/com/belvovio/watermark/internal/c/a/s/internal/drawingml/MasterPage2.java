/*
 * Reads and writes one XML element that carries a single master-page-name attribute and keeps no
 * body content. parseContent hands the attributes to parseAttributes first, then, unless the
 * element is self-closing, walks the body and skips every child element until it reaches the
 * closing node with the same local name. writeElement emits the element again with that one
 * attribute. The two nested delegate classes are empty types that PageSequence uses for its
 * delegate fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class MasterPage2 extends XmlElementBase {

    /**
     * Only parseAttributes assigns this field, so it stays null when the attribute is absent from
     * the input.
     */
    private String masterPageName;

    /**
     * Index 0 is matched in parseAttributes against the attribute's prefixed name as returned by
     * reader.getName().
     */
    private static final NameTable attributeNames = new NameTable(

            "text:master-page-name"

    );

    @Override
    protected void parseContent(XmlReader reader) {
        String localName = reader.getLocalName();
        parseAttributes(reader);
        // A self-closing element has no closing node, and the loop below stops only at one, so it
        // must not run here.
        if (reader.isEmptyElement()) {
            return;
        }
        // set when skipping a child element has already moved the reader on
        boolean skipped = false;
        // After a skip the reader already sits on the next node, so read() is not called again and
        // only end of input is checked; otherwise read() advances. The loop ends at a node of type
        // 15 whose local name equals the one saved above, or when reading fails.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), localName))) {
            skipped = false;

            if (reader.getNodeType() == 1) {

                // Only the default case exists, so every child element is skipped whole, along
                // with anything nested inside it.
                switch (attributeNames.indexOf(reader.getLocalName())) {

                    default:
                        reader.skipCurrentElement();
                        skipped = true;
                        continue;
                }

            }

        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {

            // skip xmlns declaration
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            String shortName = reader.getName();
            // Names outside the table hit no case and are ignored.
            switch (attributeNames.indexOf(shortName)) {

                case 0:
                    masterPageName = reader.getValue();
                    break;
            }

        }
        // Moves the reader back from the last attribute to the element, so parseContent's
        // isEmptyElement check and later reads start from there.
        reader.moveToElement();
    }


    public MasterPage2(XmlReader reader) {
        initFromReader(reader);
    }

    public MasterPage2() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(nsPrefix, localName, null);

        // Written on every call, whatever masterPageName holds, unlike the optional attributes of
        // the other element classes here.
        writer.writeAttributeString("text:master-page-name", masterPageName);

        writer.writeEndElement();
    }

    public static abstract class PageAppendDelegate extends Delegate {
    }

    public static abstract class PageAddDelegate extends Delegate {
    }

}
