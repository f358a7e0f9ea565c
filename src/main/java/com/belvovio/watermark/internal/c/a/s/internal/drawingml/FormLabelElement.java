/*
 * Models a form label element whose content is text only. readAttributes keeps one attribute,
 * form:label. parseContent collects the element's text into content and skips every child element.
 * writeElement emits the start tag under the caller's prefix and local name, adds form:label and
 * the text only when each is non-null, then closes the tag. The init hooks here set nothing, so
 * both fields stay null unless the reader supplies them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class FormLabelElement extends XmlElementBase {
    private String label;
    private String content;
    private static final NameTable attributeNames = new NameTable(
            "form:label");

    @Override
    protected void parseContent(XmlReader xr) {
        // The start tag's qualified name is kept so the loop can stop at the matching end tag,
        // which means the reader must be on the start element when this runs.
        String elementName = xr.getName();
        readAttributes(xr);
        // An empty element has no content and no end tag, so returning here stops the loop from
        // reading on into the parent's nodes.
        if (xr.isEmptyElement()) {
            return;
        }

        boolean skip = false;
        // After xr.skip() the reader is already on the node that follows the skipped subtree. The
        // skip flag makes the next pass test isEof instead of calling read(), which would step
        // past that node.
        while ((skip && !xr.isEof()) || xr.read()) {
            skip = false;
            // node type 1: element
            if (xr.getNodeType() == 1) {
                // The switch has only a default branch, so every child element is skipped with its
                // subtree, even one named form:label.
                switch (attributeNames.indexOf(xr.getName())) {
                    default:
                        xr.skip();
                        skip = true;
                        continue;
                }
            }

            // node types 3, 13, 14: text, whitespace, significant whitespace
            if (xr.getNodeType() == 3
                    || xr.getNodeType() == 13
                    || xr.getNodeType() == 14) {
                // Text pieces split around a skipped child are joined in document order into one
                // content string.
                this.content = StringHelper.concat(this.content, xr.getValue());
                continue;
            }

            // node type 15: end element
            if (xr.getNodeType() == 15
                    && (StringHelper.areEqual(xr.getName(), elementName))) {
                return;
            }
        }
    }

    private void readAttributes(XmlReader xr) {
        while (xr.moveToNextAttribute()) {
            if ("xmlns".equals(xr.getPrefix())) {
                continue;
            }
            switch (attributeNames.indexOf(xr.getName())) {
                case 0:
                    this.label = xr.getValue();
                    continue;

                default:
                    continue;
            }
        }
        // Moves the reader from the last attribute back to the element node, so that
        // isEmptyElement and read() in parseContent work from the element itself.
        xr.moveToElement();
    }

    public FormLabelElement(XmlReader xr) {
        super();
        initFromReader(xr);
    }

    public FormLabelElement() {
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
    public void writeElement(String prefix, XmlWriter xw, String localName) {
        xw.writeStartElement(prefix, localName, null);
        if (label != null) {
            xw.writeAttributeString("form:label", label);
        }
        if (content != null) {
            xw.writeString(content);
        }
        xw.writeEndElement();
    }

    public abstract static class AddDelegate extends Delegate {
    }

    public abstract static class SetDelegate extends Delegate {
    }
}
