/*
 * Holds a series text that is either a string-reference element (strRef) or a literal value (v).
 * It is kept as one ColorChoice2 that records the chosen name along with its value. The choice is
 * filled by parseContent from XML, by the textFactory delegate that calls createText, or by
 * setText. writeElement uses the stored name to decide how to write the value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.PptxReadException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class SeriesTextElement extends XmlElementBase {
    /**
     * The name "strRef" must carry a StrRefElement value and the name "v" a String, because
     * writeElement casts the value according to the name.
     */
    private ColorChoice2 text;
    private ColorChoice2.Factory textFactory;
    /**
     * The two names serve as child names in parseContent and as choice names in createText and
     * writeElement; indexes 0 and 1 select the branch in all three.
     */
    private static final NameTable attrNames = new NameTable("strRef", "v");
    @Override
    protected void parseContent(final XmlReader reader) {
        final String elementLocalName = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skip = false;
        // Node type 1 is a start element, 15 an end element; after a skip the reader already stands on the next node.
        while (((skip && !reader.isEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringExtensions.equals(reader.getLocalName(), elementLocalName))) {
            skip = false;
            if (reader.getNodeType() == 1) {
                // A later strRef or v replaces an earlier one, so when both are present the last
                // one wins.
                switch (SeriesTextElement.attrNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        this.text = ColorChoice2.ofElement("strRef", new StrRefElement(reader));
                        break;
                    }
                    case 1: {
                        // read() steps from the v start tag onto its text, whose value becomes the
                        // literal. The next read in the loop lands on the v end tag, which does
                        // not match this element's name, so parsing continues.
                        reader.read();
                        this.text = ColorChoice2.ofText("v", reader.getValue());
                        break;
                    }
                    default: {
                        reader.skip();
                        skip = true;
                    }
                }
            }
        }
    }

    /**
     * This element defines no attributes.
     */
    private void readAttributes(final XmlReader reader) {
    }

    public SeriesTextElement(final XmlReader reader) {
        super();
        this.initFromReader(reader);
    }

    public SeriesTextElement() {
        super();
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // The factory lets callers create the text choice by name through createText instead of
        // building a ColorChoice2 themselves.
        this.textFactory = new ColorChoice2.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SerTxElementData.AddTextInternal(System.String)";
            }

            @Override
            public ColorChoice2 invoke(final String name) {
                return SeriesTextElement.this.createText(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(final String ns, final XmlWriter writer, final String elementName) {
        writer.writeStartElement(ns, elementName, null);
        // With no text, only the empty wrapper element is written. A stored name other than strRef
        // or v also writes nothing inside.
        if (this.text != null) {
            switch (SeriesTextElement.attrNames.indexOf(this.text.getName())) {
                case 0: {
                    ((StrRefElement)this.text.getValue()).writeElement("c", writer, this.text.getName());
                    break;
                }
                case 1: {
                    // The literal is written as a c:v child through the inherited
                    // writeTextElement.
                    writeTextElement("c", writer, "v", (String)this.text.getValue(), false);
                    break;
                }
            }
        }
        writer.writeEndElement();
    }

    public final ColorChoice2.Factory getTextFactory() {
        return this.textFactory;
    }

    /**
     * Refuses a second initialization, then builds an empty choice for the given name: strRef gets
     * a new StrRefElement and v gets StringExtensions.empty. For example, createText("v") yields a
     * choice named v that holds that empty string. Any other name throws PptxReadException with
     * the name in the message.
     */
    private ColorChoice2 createText(final String name) {
        if (this.text != null) {
            throw new PptxReadException("Text already is initialized.");
        }
        switch (SeriesTextElement.attrNames.indexOf(name)) {
            case 0: {
                this.text = ColorChoice2.ofElement("strRef", new StrRefElement());
                break;
            }
            case 1: {
                this.text = ColorChoice2.ofText("v", StringExtensions.empty);
                break;
            }
            default: {
                throw new PptxReadException(StringExtensions.concat("Wrong element: ", name));
            }
        }
        return this.text;
    }

    public final ColorChoice2 getText() {
        return this.text;
    }

    /**
     * setText skips both the one-time check and the name validation that createText performs.
     */
    public final void setText(final ColorChoice2 text) {
        this.text = text;
    }

    public abstract static class Base extends Delegate {
    }

    public abstract static class Factory extends Delegate {
        public abstract SeriesTextElement create();
    }
}
