/*
 * Holds a choice between two content forms, wrapped in a ColorChoice2 that records which name was
 * chosen: a txData child parsed into TextDataElement, or a rich child parsed into TextBody.
 * parseContent sets the choice from whichever of these children appears. writeElement uses the
 * stored name to cast the value back to its type and writes it under that same name.
 * initContentByName creates empty content on request through contentHandler, and refuses to run
 * once content is set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * Element whose content is either a txData or a rich child.
 */
public class TextElement extends XmlElementBase {
    /**
     * The chosen content; null until a txData or rich child is read or created. While parsing, if
     * both children appear, the later one replaces the earlier.
     */
    private ColorChoice2 content;

    /**
     * Indices 0 and 1 are used when parsing, writing and creating content, so the cases in all
     * three places depend on this order.
     */
    private static final NameTable attributeNames = new NameTable("txData", "rich");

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
                        this.content
                                = ColorChoice2.create("txData", new TextDataElement(reader));
                        break;
                    case 1:
                        this.content
                                = ColorChoice2.create("rich", new TextBody(reader));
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

    public TextElement(final XmlReader reader) {
        super();
        this.initFromReader(reader);
    }

    public TextElement() {
        super();
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // createElement forwards to initContentByName, so requests made through this handler
        // follow its create-only-once rule.
        this.contentHandler = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_TextElementData.AddContentInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return TextElement.this.initContentByName(name);
            }
        };
    }

    private ColorChoice2.ElementFactory contentHandler;

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        if (this.content != null) {
            // Because each name is stored alongside the matching type, index 0 always carries a
            // TextDataElement and index 1 a TextBody, which keeps these casts consistent.
            switch (attributeNames.indexOf(this.content.getName())) {
                case 0:
                    ((TextDataElement) this.content.getValue())
                            .writeElement("cx", writer, this.content.getName());
                    break;
                case 1:
                    ((TextBody) this.content.getValue())
                            .writeElement("cx", writer, this.content.getName());
                    break;
            }
        }
        writer.writeEndElement();
    }

    /**
     * Creates fresh, empty content for "txData" or "rich". It throws if content already exists,
     * and also throws for any other name, such as "v", whose index is neither 0 nor 1.
     */
    private ColorChoice2 initContentByName(String name) {
        if (this.content != null) {
            throw new BaseException("Content already is initialized.");
        }
        switch (attributeNames.indexOf(name)) {
            case 0:
                this.content = ColorChoice2.create("txData", new TextDataElement());
                break;
            case 1:
                this.content = ColorChoice2.create("rich", new TextBody());
                break;
            default:
                throw new BaseException(
                        StringHelper.concatAll("Wrong element: ", name));
        }
        return this.content;
    }

    public abstract static class AddHandler extends Delegate {
    }

    public abstract static class SetHandler extends Delegate {
    }


    /**
     * The text's content: the rich text (name "rich", a TextBody) or the string data (name
     * "txData"); null when empty.
     */
    public final ColorChoice2 getContent() {
        return content;
    }
}
