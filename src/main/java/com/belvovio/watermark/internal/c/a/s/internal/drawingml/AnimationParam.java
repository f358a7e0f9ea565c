/*
 * Holds one name/value pair that is read from, and written back as, an element carrying anim:name
 * and anim:value; any child elements are passed over while reading and are never kept.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class AnimationParam extends AnimationElement {
    /**
     * Both fields stay null unless parseAttributes finds the matching attribute.
     */
    private String name;
    private String value;

    public static abstract class ParamFactory extends Delegate {
    }


    public static abstract class ParamBase extends Delegate {
    }

    /**
     * Indexes 0 and 1 choose the field in parseAttributes; parseContent searches the same table
     * for child element names, but no case there matches.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable(
            "anim:name", "anim:value"
    );

    @Override
    protected void initDelegates() {
    }
    @Override
    protected void initDefaults() {
    }
    public AnimationParam(XmlReader reader) {
        initFromReader(reader);
    }
    public AnimationParam() {
        initEmpty();
    }
    private void parseAttributes(XmlReader reader) {
        // Walks every attribute on the current element; names not in the table match no case and
        // are ignored.
        while (reader.moveToNextAttribute()) {
            // Skips xmlns-prefixed attributes so that namespace declarations are never taken as
            // data.
            if ("xmlns".equals(reader.getPrefix())) continue;
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0:
                    this.name = reader.getValue();
                    break;
                case 1:
                    this.value = reader.getValue();
                    break;
            }
        }
        // Puts the reader back on the element node, which the isEmptyElement check and the read
        // loop in parseContent expect.
        reader.moveToElement();
    }
    @Override
    protected void initEmptyState() {
    }
    @Override
    protected void parseContent(XmlReader reader) {
        // The element name is saved before the attribute walk moves the reader, so the closing
        // node can be matched by name later.
        String finishTeg = reader.getName();
        parseAttributes(reader);
        if (!reader.isEmptyElement()) {
            boolean retry = false;
            // After skip() the reader already stands on the next node, so only the end of input is checked
            while ((retry && !reader.isEof()) || reader.read()) {
                retry = false;
                if (reader.getNodeType() == 15) {
                    // A type 15 node ends the loop only when its name equals the saved one, so a
                    // closing node with another name does not stop it.
                    if (StringHelper.equals(reader.getName(), finishTeg)) {
                        break;
                    }
                }
                if (reader.getNodeType() == 1) {
                    switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                        default:
                            // Every child element is skipped whole, so nested content is lost when
                            // the element is written again.
                            reader.skip();
                            retry = true;
                            break;
                    }
                }
            }
        }
    }
    @Override
    public void writeElement(String elementName, XmlWriter writer, String extAttributes) {
        writer.writeStartElement(elementName, extAttributes, null);
        writer.writeAttributeString("anim:name", this.name);
        writer.writeAttributeString("anim:value", this.value);
        writer.writeEndElement();
    }
}
