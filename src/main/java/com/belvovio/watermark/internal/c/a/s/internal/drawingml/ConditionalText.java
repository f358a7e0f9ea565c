/*
 * Models a text element with a text:condition attribute, an optional text:is-hidden flag and text
 * content. Attributes are read first. The element's text nodes are then concatenated into content
 * while child elements are skipped whole. writeElement emits the condition, then is-hidden only if
 * it was present, then the text.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ConditionalText extends XmlElementBase {
    private String condition;
    /**
     * Holds -1 until a text:is-hidden attribute is parsed; writeElement maps 1 to "true" and every
     * other value except -1 to "false".
     */
    private byte isHidden;
    private String content;
    private static final NameTable attributeNames = new NameTable("text:condition", "text:is-hidden");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) { return; }

        boolean needReadNode = false;

        // When skip() has just run, the current node is examined directly rather than advancing
        // again, unless the reader is at end of file.
        while ((needReadNode && !reader.isEof()) || reader.read()) {
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName)) { break; }

            needReadNode = false;
            switch (reader.getNodeType()) {
                case 1:
                    switch (attributeNames.indexOf(reader.getName())) {
                        default:
                            reader.skip();
                            needReadNode = true;
                            // Goes straight to the next loop pass, so the skipped child adds
                            // nothing to content.
                            continue;
                    }
                default:
                    break;
            }

            switch (reader.getNodeType()) {
                case 3:
                case 13:
                case 14:
                    // Text nodes of types 3, 13 and 14 are joined in reading order.
                    content = StringHelper.concat(content, reader.getValue());
                    break;
                default:
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Attributes with the xmlns prefix are namespace declarations and are passed over.
            if ("xmlns".equals(reader.getPrefix())) { continue; }

            switch (attributeNames.indexOf(reader.getName())) {
                case 0:
                    condition = reader.getValue();
                    break;
                case 1:
                    isHidden = parseBoolean(reader.getValue());
                    break;
                default:
                    break;
            }
        }

        // Returns the reader to the element node after the attribute scan, so the emptiness check
        // and the child loop start from the element.
        reader.moveToElement();
        return;
    }

    public ConditionalText(XmlReader reader) {
        initFromReader(reader);
    }

    public ConditionalText() {
        initNew();
    }

    @Override
    protected void initDefaults() {

        // With -1 as the start value, an element read without text:is-hidden writes none back.
        isHidden = -1;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
        
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(nsPrefix, elementName, null);

        // text:condition is written on every call, unlike is-hidden, which is guarded.
        writer.writeAttributeString("text:condition", condition);
        if (isHidden != -1) {
            writer.writeAttributeString("text:is-hidden", isHidden == 1 ? "true" : "false");
        }

        if (content != null) {
            writer.writeString(content);
        }

        writer.writeEndElement();
    }
}
