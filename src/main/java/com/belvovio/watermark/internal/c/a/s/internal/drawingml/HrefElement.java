/*
 * Reads and writes an element whose only data is its xlink:href attribute. parseContent reads the
 * attribute, then walks any child nodes up to the element's own closing node and skips every child
 * element, because the name table holds no child names. writeElement emits the start tag, the href
 * attribute with no null check, and the end tag.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class HrefElement extends XmlElementBase {
    private String href;
    /**
     * Its single entry gets index 0, which only the attribute switch uses.
     */
    private static final NameTable hrefAttributeName = new NameTable("xlink:href");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getName();
        parseAttributes(reader);

        // A self-closing element has no children to walk, and going on would read past it.
        if (reader.isEmptyElement())
            return;

        // after skip() the reader already stands on the next node, so no further read is needed
        boolean skipped = false;
        // Skipped children leave the reader on the next node, so read() runs only when nothing was
        // skipped or the input has ended. The loop ends at a type-15 node named like the start
        // element.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                // The lookup result does not matter here, since the only branch is the default,
                // which skips the child with all its descendants.
                switch (hrefAttributeName.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        skipped = true;
                        continue;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if (("xmlns".equals(reader.getPrefix())))
                continue;

            // Only the qualified name xlink:href sets href. Any other attribute, including an href
            // with a different prefix, is ignored.
            switch (hrefAttributeName.indexOf(reader.getName())) {
                case 0:
                    href = reader.getValue();
                    break;
            }
        }

        // Puts the reader back on the element node so parseContent can check isEmptyElement.
        reader.moveToElement();
    }

    public HrefElement(XmlReader reader) {
        initFromReader(reader);
    }

    public HrefElement() {
        initEmpty();
    }

    /**
     * No defaults are needed: href stays null until the attribute is read.
     */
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
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // Written even when href is null, because there is no null check.
        writer.writeAttributeString("xlink:href", href);

        writer.writeEndElement();
    }


    /**
     * Empty abstract subtypes of Delegate that add no members.
     */
    public abstract static class DelegateSetter extends Delegate {
    }


    public abstract static class DelegateGetter extends Delegate {
    }

}
