/*
 * Reads and writes an element that points to external data through a relationship id attribute and
 * an optional autoUpdate flag. Child elements are skipped, readAttributes fills the two fields,
 * and writeElement writes them back after asserting through Trace that a relationship id is
 * present.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ExternalDataElement extends XmlElementBase {
    private String relationshipId;
    /**
     * Tri-state: -1 from initDefaults means unset; otherwise it holds the parseBoolean result.
     */
    private byte autoUpdate;

    @Override
    protected void parseContent(final XmlReader reader) {
        String end = reader.readName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        boolean handled = false;
        do {
            // The reader is not advanced right after a skipped child unless it is at an end of
            // element; a false advance ends parsing at end of input.
            if ((handled && (!reader.isEndOfElement()))
                    || reader.advance()) {
                handled = false;
            } else {
                break;
            }
            if (reader.getNodeType() == 15) {
                if (StringHelper.equals(reader.readName(), end)) {
                    break;
                } else {
                    continue;
                }
            }

            if (reader.getNodeType() == 1) {
                // The switch has only a default, so every child element is skipped.
                switch (externalDataAttributes.indexOf(reader.readName())) {
                    default:
                        reader.skipElement();
                        handled = true;
                        break;
                }
            }
        }
        while (true);
    }

    private void readAttributes(final XmlReader reader) {
        while (reader.hasNextAttribute()) {
            // Skip namespace declarations
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Names come from getName and are compared with table entries spelled with their
            // prefix, such as r:id.
            int enumVal = externalDataAttributes.indexOf(reader.getName());

            switch (enumVal) {
                case 0:
                    relationshipId = reader.getAttributeValue();
                    break;
                case 1:
                    autoUpdate = parseBoolean(reader.getAttributeValue());
                    break;
                default:
                    break;
            }
        }
        reader.finishAttributes();
    }

    public ExternalDataElement(XmlReader reader) {
        initFromReader(reader);
    }


    public ExternalDataElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        autoUpdate = (byte) -1;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // The relationship id is checked only at write time, so a missing attribute is not
        // reported during parsing.
        Trace.assertTrueWithMessage(relationshipId != null, "Required property \"R_Id\" is uninitialized.");
        writer.writeAttribute("r:id", relationshipId);

        if (autoUpdate != -1) {
            // Any stored value other than 1 is written as "0"; -1 writes nothing.
            writer.writeAttribute("autoUpdate", (autoUpdate == 1) ? "1" : "0");
        }
        writer.writeEndElement();
    }

    private static final NameTable externalDataAttributes = new NameTable("r:id", "autoUpdate");

    public abstract static class Factory extends Delegate {
    }

    public abstract static class Mutator extends Delegate {
    }
}
