/*
 * Holds an optional f child, parsed by Orientation, and an optional v child whose text is kept as
 * a string. parseContent dispatches children by name, joins v's text across several nodes when
 * needed, and skips unknown children. writeElement writes f first and then v, each only when
 * present.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * Element with an optional f child and an optional v text child.
 */
public class TextDataElement extends XmlElementBase {
    /**
     * Parsed f child, or null when absent; a later f child replaces an earlier one.
     */
    private Orientation formula;
    /**
     * Text of the v child; null when there is no v child, which also keeps writeElement from
     * writing v.
     */
    private String value;

    private static final NameTable attributeNames = new NameTable("f", "v");

    @Override
    protected void parseContent(final XmlReader reader) {
        final String name = reader.getLocalName();

        this.readAttributes(reader);
        final boolean isElementEmpty = reader.isEmptyElement();
        if (isElementEmpty) {
            return;
        }
        boolean newAttribute = false;

        // after skip() the reader already stands on the next node, so it is not read again;
        // node type 1 is an element, 15 an end element
        while ((newAttribute && !reader.isEof()) || reader.read()) {
            newAttribute = false;
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        this.formula = new Orientation(reader);
                        break;
                    case 1:
                        // readString takes the first piece of text, and the loop below adds any
                        // further pieces until it reaches v's end tag, so text split across nodes
                        // is joined into one string.
                        this.value = reader.readString();
                        if (reader.isEmptyElement()) {
                            continue;
                        }
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            this.value = StringHelper.concat(this.value, reader.readString());
                        }
                        break;
                    default:
                        newAttribute = true;
                        reader.skip();
                        break;
                }
            } else if (reader.getNodeType() == 15
                    && StringHelper.equals(reader.getLocalName(), name)) {
                break;
            }
        }
    }

    private void readAttributes(final XmlReader reader) {
    }

    public TextDataElement(final XmlReader reader) {
        super();
        this.initFromReader(reader);
    }

    public TextDataElement() {
        super();
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Both handlers only override getDelegateId to return a fixed identifier string.
        this.addFormulaHandler = new Orientation.AddAccessor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_TextDataElementData.AddFInternal()";
            }
        };
        this.setFormulaHandler = new Orientation.SetAccessor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_TextDataElementData.SetFInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_FormulaElementData)";
            }
        };
    }

    private Orientation.AddAccessor addFormulaHandler;

    private Orientation.SetAccessor setFormulaHandler;

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        if (this.formula != null) {
            this.formula.writeElement("cx", writer, "f");
        }
        if (this.value != null) {
            // v is written as a text element in the cx prefix, after f, so the output order is
            // fixed as f then v.
            this.writeTextElement("cx", writer, "v", this.value, false);
        }
        writer.writeEndElement();
    }

}
