/*
 * Models a text field element with an optional text:display code, an optional text:fixed flag and
 * text content. readAttributes turns display into an int through FileNameFormat and fixed into a
 * tri-state byte. parseContent gathers the element's text nodes into content and skips child
 * elements. writeElement writes each attribute only when it differs from its initDefaults value,
 * then the text.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class FixedDisplayField extends XmlElementBase {
    /**
     * Integer code from FileNameFormat.parse; 0 is the default and suppresses the attribute on
     * write.
     */
    private int display;
    /**
     * -1 means unset; 1 is written as "true" and any other value as "false".
     */
    private byte fixed;
    private String content;
    private static final NameTable attributeNames = new NameTable("text:display", "text:fixed");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) { return; }

        boolean needReadNode = false;

        // needReadNode keeps the node reached by skip() from being passed over by an extra read(),
        // provided the reader is not at end of file.
        while ((needReadNode && !reader.isEof()) || reader.read()) {
            // The loop ends at a node of type 15 carrying the same name as the element being
            // parsed.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName)) { break; }

            needReadNode = false;
            switch (reader.getNodeType()) {
                case 1:
                    switch (attributeNames.indexOf(reader.getName())) {
                        default:
                            reader.skip();
                            needReadNode = true;
                            // Restarts the loop, so a skipped child never reaches the text step.
                            continue;
                    }
                default:
                    break;
            }

            switch (reader.getNodeType()) {
                case 3:
                case 13:
                case 14:
                    // Text nodes of types 3, 13 and 14 are appended to content in reading order.
                    content = StringHelper.concat(content, reader.getValue());
                    break;
                default:
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) { continue; }

            switch (attributeNames.indexOf(reader.getName())) {
                case 0:
                    display = FileNameFormat.parse(reader.getValue());
                    break;
                case 1:
                    fixed = parseBoolean(reader.getValue());
                    break;
                default:
                    break;
            }
        }

        // Leaves the attribute list and puts the reader back on the element before parseContent
        // checks isEmptyElement.
        reader.moveToElement();
        return;
    }

    public FixedDisplayField(XmlReader reader) {
        initFromReader(reader);
    }

    public FixedDisplayField() {
        initNew();
    }

    @Override
    protected void initDefaults() {

        display = 0;
        fixed = -1;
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

        // A display value that parses to 0 looks the same as an absent attribute, so it is not
        // written back.
        if (display != 0) {
            writer.writeAttributeString("text:display", FileNameFormat.format(display));
        }
        if (fixed != -1) {
            writer.writeAttributeString("text:fixed", fixed == 1 ? "true" : "false");
        }

        if (content != null) {
            writer.writeString(content);
        }

        writer.writeEndElement();
    }
}
