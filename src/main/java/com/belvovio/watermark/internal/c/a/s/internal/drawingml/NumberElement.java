/*
 * Reads and writes a numbered paragraph: level, style name, continue-numbering and start-value
 * attributes, an optional "number" child whose text is kept as a string, and one body child that
 * is either a paragraph or a heading. The body is stored in a ColorChoice2 pairing the child's
 * name with its parsed object, and writeElement uses that name to pick the cast. createText,
 * reached through childFactory, builds an empty body by name and refuses to replace an existing
 * one.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class NumberElement extends XmlElementBase {
    private long level;
    private String styleName;
    private byte continueNumbering;
    private long startValue;
    private String content;
    /**
     * Holds at most one body; its stored name "p" or "h" decides both the cast and the element
     * name on output.
     */
    private ColorChoice2 child;
    private ColorChoice2.ElementFactory childFactory;
    /**
     * Indices 0 to 2 are child element names and indices 3 to 6 are attribute names. parseContent,
     * parseAttributes, writeElement and createText all switch on these positions.
     */
    private static final NameTable elementNames = new NameTable("number", "p", "h", "text:level", "text:style-name", "text:continue-numbering", "text:start-value");

    @Override
    protected void parseContent(XmlReader reader) {
        boolean allowUndeclaredNamespaces = false;
        String rootName = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        do {
            if (allowUndeclaredNamespaces && !reader.isNodeComplete() || reader.moveNext()) {
                // node type 15: end element
                if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), rootName)) {
                    return;
                }
                allowUndeclaredNamespaces = false;
                // node type 1: element
                if (reader.getNodeType() == 1) {
                    switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // The label text is collected from the "number" child itself. For a
                        // non-empty child, the loop below then advances node by node until it
                        // reaches an end element, appending each node's text content.
                        content = reader.getTextContent();
                        if (reader.isEmptyElement()) {
                            continue;
                        }
                        // The loop stops at the first end element of any name, which is the
                        // "number" element's own end when it holds only text.
                        while (reader.getNodeType() != 15) {
                            reader.moveNext();
                            content = StringHelper.concat(content, reader.getTextContent());
                        }
                        continue;
                    case 1:
                        // A later "p" or "h" child replaces an earlier one; only the last is kept.
                        child =
                        ColorChoice2.create("p", new OdfParagraphElement(reader));
                        continue;
                    case 2:
                        child =
                        ColorChoice2.create("h", new HeadingElement(reader));
                        continue;
                    default:
                        reader.skipNode();
                        allowUndeclaredNamespaces = true;
                        continue;
                    }
                }

            } else {

                return;
            }
        } while (true);
    }

    private void parseAttributes(XmlReader reader) {
        String localName = null;
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            localName = readLocalName(reader);
            switch (elementNames.indexOf(localName)) {
            case 3:
                // Both unsigned attributes are masked into 0 to 4294967295. A start value of
                // 4294967295 becomes equal to the unset marker and is not written back.
                level = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
                continue;
            case 4:
                styleName = reader.getAttributeValue();
                continue;
            case 5:
                continueNumbering = parseBoolean(reader.getAttributeValue());
                continue;
            case 6:
                startValue = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
                continue;
            }
        }
        reader.close();
    }

    public NumberElement(XmlReader reader) {
        initFromReader(reader);
    }

    public NumberElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // The level defaults to 1 and is written only when it differs. The start value uses
        // 0xFFFFFFFF as its unset marker. continueNumbering uses -1 for absent.
        level = 1L;
        continueNumbering = -1;
        startValue = 0xFFFFFFFFL;
    }

    @Override
    protected void initDelegates() {
        childFactory = new ColorChoice2.ElementFactory() {
            @Override
            public ColorChoice2 createElement(String rootName) {
                // Factory calls are routed to createText, so a body created through the delegate
                // is stored on this element.
                return createText(rootName);
            }

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_NumberedParagraphElementData.AddTextElementInternal(System.String)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String rootName) {
        writer.writeStartElement(prefix, rootName, null);
        if (level != 1L) {
            writer.writeAttribute("text:level", LongConverter.toUnsignedString(level));
        }
        if (styleName != null) {
            writer.writeAttribute("text:style-name", styleName);
        }
        // A value of 1 writes "true", any other set value writes "false", and -1 writes nothing.
        if (continueNumbering != -1) {
            writer.writeAttribute("text:continue-numbering", continueNumbering == 1 ? "true" : "false");
        }
        if (startValue != 0xFFFFFFFFL) {
            writer.writeAttribute("text:start-value", LongConverter.toUnsignedString(startValue));
        }
        if (content != null) {
            // The label is written as a "number" child under the "text" prefix, before the body,
            // so attributes, label and body always come out in that order.
            writeTextElement("text", writer, "number", content, false);
        }
        if (child != null) {
            // The stored name is looked up again so that "p" (index 1) is cast to a paragraph and
            // "h" (index 2) to a heading. A name matching neither index writes no body.
            switch (elementNames.indexOf(child.getName())) {
            case 1:
                ((OdfParagraphElement) child.getValue()).writeElement("text", writer, child.getName());
                break;
            case 2:
                ((HeadingElement) child.getValue()).writeElement("text", writer, child.getName());
                break;
            }
        }
        writer.writeEndElement();
    }

    /**
     * <summary>
     * Adds the text.
     * </summary>
     * <param name="rootName">Name of the text.</param>
     */
    private ColorChoice2 createText(String rootName) {
        // Only one body is allowed, so a second creation request fails instead of replacing the
        // first.
        if (child != null) {
            throw new BaseException("TextElement already is initialized.");
        }
        // For example, "h" gives index 2 and creates an empty heading. "number" gives index 0 and
        // reaches the default branch, which throws "Wrong element: number".
        switch (elementNames.indexOf(rootName)) {
        case 1:
            child = ColorChoice2.create("p", new OdfParagraphElement());
            break;
        case 2:
            child = ColorChoice2.create("h", new HeadingElement());
            break;
        default:
            throw new BaseException(StringHelper.concatAll("Wrong element: ", rootName));
        }
        return child;
    }
}
