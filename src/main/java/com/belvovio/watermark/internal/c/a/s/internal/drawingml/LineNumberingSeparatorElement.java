/*
 * Reads and writes a line-numbering separator: an optional unsigned increment attribute plus the
 * element's character data. parseAttributes takes the increment. parseContent skips child elements
 * and appends each text-like node to the text. writeElement emits the increment only when it is
 * not the 0xFFFFFFFF marker, then the text. The two nested abstract delegate types are used by the
 * configuration element that owns the separator.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class LineNumberingSeparatorElement extends XmlElementBase {
    /// <summary>
    /// Delegate used to add a new separator.
    /// </summary>
    public static abstract class SeparatorAdder extends Delegate {
    }



    /**
     * <summary>
     * Delegate used to set separator.
     * </summary>
     */
    public static abstract class SeparatorSetter extends Delegate {
    }



    private long increment;
    private String text;
    /**
     * The single entry is only used for attribute lookup; the child-element switch in parseContent
     * has no case that uses it.
     */
    private static final NameTable elementNames = new NameTable("text:increment");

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
                    // This switch has only a default branch, so every child element is skipped and
                    // the flag is raised to avoid stepping over the node the skip lands on.
                    switch (elementNames.indexOf(reader.getName())) {
                    default:
                        reader.skipNode();
                        allowUndeclaredNamespaces = true;
                        continue;
                    }
                }
                // node types 3, 13, 14: text, whitespace, significant whitespace
                if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
                    continue;
                }
                // Appending rather than assigning keeps text that is split across several nodes,
                // for example text before and after a skipped child, as one string.
                text = StringHelper.concat(text, reader.getAttributeValue());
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
            case 0:
                increment = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
                continue;
            }
        }
        reader.close();
    }

    public LineNumberingSeparatorElement(XmlReader reader) {
        initFromReader(reader);
    }

    public LineNumberingSeparatorElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // 0xFFFFFFFF is the marker for an absent increment; writeElement leaves the attribute out
        // while the field holds it.
        increment = 0xFFFFFFFFL;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String rootName) {
        writer.writeStartElement(prefix, rootName, null);
        if (increment != 0xFFFFFFFFL) {
            writer.writeAttribute("text:increment", LongConverter.toUnsignedString(increment));
        }
        if (text != null) {
            // Character data is written after the attribute because attributes must be written
            // before any content of the element.
            writer.writeString(text);
        }
        writer.writeEndElement();
    }
}
