/*
 * Maps one table scenario element to fields and back: parseAttributes reads the nine known table:
 * attributes, turning the flag ones into booleans, while child elements are skipped and not kept.
 * initDefaults sets the values the writer treats as defaults, and writeElement leaves out each
 * optional attribute still at its default, so reading and then writing drops attributes that only
 * restated a default. Scenario ranges and is-active are written unconditionally.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class TableScenario extends XmlElementBase {
    private String scenarioRanges;
    private boolean isActive;
    private boolean displayBorder;
    private String borderColor;
    private boolean copyBack;
    private boolean copyStyles;
    private boolean copyFormulas;
    private String comment;
    /**
     * Three-state flag: -1 when the attribute is absent, otherwise the byte that parseBoolean
     * returns; only 1 is written as true.
     */
    private byte protectedState;

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        parseAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // Set after skipElement so the loop does not read past the node the skip already reached.
        boolean skipped = false;
        // Walk the child nodes until the closing tag of this element.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                // The lookup has no cases here, so every node of type 1, whatever its name, is
                // skipped.
                switch (attributes.lookup(reader.getName()))
                {
                    default:
                        reader.skipElement();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            // Namespace declarations are passed over without setting any field.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Case numbers follow the attributes table: 0 is table:scenario-ranges through 8 for
            // table:protected.
            switch (attributes.lookup(readLocalName(reader))) {
                case 0:
                    this.scenarioRanges = reader.getAttributeValue();
                    break;
                case 1:
                    this.isActive = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 2:
                    this.displayBorder = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 3:
                    this.borderColor = reader.getAttributeValue();
                    break;
                case 4:
                    this.copyBack = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 5:
                    this.copyStyles = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 6:
                    this.copyFormulas = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 7:
                    this.comment = reader.getAttributeValue();
                    break;
                case 8:
                    // Unlike the other flags this uses the inherited parseBoolean, whose byte
                    // result keeps unset apart from false.
                    this.protectedState = parseBoolean(reader.getAttributeValue());
                    break;
                default:
                    break;
            }
        }
        reader.finishAttributes();
    }

    public TableScenario(XmlReader reader) {
        initFromReader(reader);
    }

    public TableScenario() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These four default to true, matching the writer, which emits each only when it is false.
        this.displayBorder = true;
        this.copyBack = true;
        this.copyStyles = true;
        this.copyFormulas = true;
        // -1 means the attribute is not set.
        this.protectedState = (byte) -1;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Written with no null check, as is is-active, which defaults to false.
        writer.writeAttribute("table:scenario-ranges", this.scenarioRanges);
        writer.writeAttribute("table:is-active", this.isActive ? "true" : "false");
        // Inside this branch displayBorder is false, so the ternary yields "false"; the same holds
        // for the three copy flags below.
        if (!this.displayBorder)
            writer.writeAttribute("table:display-border", this.displayBorder ? "true" : "false");
        if (this.borderColor != null)
            writer.writeAttribute("table:border-color", this.borderColor);
        if (!this.copyBack)
            writer.writeAttribute("table:copy-back", this.copyBack ? "true" : "false");
        if (!this.copyStyles)
            writer.writeAttribute("table:copy-styles", this.copyStyles ? "true" : "false");
        if (!this.copyFormulas)
            writer.writeAttribute("table:copy-formulas", this.copyFormulas ? "true" : "false");
        if (this.comment != null)
            writer.writeAttribute("table:comment", this.comment);
        // For example a parsed value of 0 writes table:protected="false", while the unset -1
        // writes nothing.
        if (this.protectedState != (byte) -1)
            writer.writeAttribute("table:protected", this.protectedState == (byte) 1 ? "true" : "false");
        writer.writeEndElement();
    }

    private static final NameTable attributes = new NameTable("table:scenario-ranges",
            "table:is-active",
            "table:display-border",
            "table:border-color",
            "table:copy-back",
            "table:copy-styles",
            "table:copy-formulas",
            "table:comment",
            "table:protected");

    public static abstract class ParserBase extends Delegate {
    }

    public static abstract class WriterBase extends Delegate {
    }
}
