/*
 * Models one option of a form list. readAttributes reads two boolean selection flags and the label
 * and value strings. parseContent collects the element's text into content and skips every child
 * element. writeElement writes the selection flags only when true and label and content only when
 * non-null. form:value is written on every call.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class FormOptionElement extends XmlElementBase {
    private boolean currentSelected;
    private boolean selected;
    private String label;
    private String value;
    private String content;
    private static final NameTable attributeNames = new NameTable(
            "form:current-selected", "form:selected", "form:label", "form:value");

    @Override
    protected void parseContent(XmlReader xr) {
        String elementName = xr.getName();
        readAttributes(xr);
        if (xr.isEmptyElement()) {
            return;
        }

        // The skip flag stops the loop from calling read() again after skip() has already moved
        // the reader past a child's subtree.
        boolean skip = false;
        while ((skip && !xr.isEof()) || xr.read()) {
            skip = false;
            // node type 1: element
            if (xr.getNodeType() == 1) {
                // The switch has only a default branch, so every child element is skipped and only
                // text, whitespace and significant whitespace reach content.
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
            // Names are compared in qualified form, so only attributes with the literal form:
            // prefix match; any other attribute is ignored.
            switch (attributeNames.indexOf(xr.getName())) {
                case 0:
                    this.currentSelected = LongConverter.toBoolean(xr.getValue());
                    continue;

                case 1:
                    this.selected = LongConverter.toBoolean(xr.getValue());
                    continue;

                case 2:
                    this.label = xr.getValue();
                    continue;

                case 3:
                    this.value = xr.getValue();
                    continue;

                default:
                    continue;
            }
        }
        xr.moveToElement();
    }

    public FormOptionElement(XmlReader xr) {
        super();
        initFromReader(xr);
    }

    public FormOptionElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Both selection flags start false, and label, value and content stay null unless the
        // reader supplies them.
        this.currentSelected = false;
        this.selected = false;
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
        // A flag is written only when true, so the conditional inside always produces "true". A
        // false flag leaves the attribute out, which matches the default.
        if (this.currentSelected) {
            xw.writeAttributeString("form:current-selected",
                    this.currentSelected ? "true" : "false");
        }

        if (this.selected) {
            xw.writeAttributeString("form:selected", this.selected ? "true" : "false");
        }

        if (label != null) {
            xw.writeAttributeString("form:label", label);
        }

        // form:value is written on every call, unlike label and content, which are omitted when
        // null.
        xw.writeAttributeString("form:value", this.value);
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
