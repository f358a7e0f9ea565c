/*
 * Renders elements as tags with their attributes and renders text nodes as their characters,
 * writing straight into the output that serialize set. Start and end tags apply the same prefix
 * rule, so they always match: an element with prefix fo and local name block prints as
 * <fo:block>…</fo:block>, while prefix svg or null prints the local name alone.
 */
package com.belvovio.watermark.internal.common.formats.pd.internal.serialization;

import com.belvovio.watermark.internal.common.formats.pd.internal.buffers.TextBuffer;
import com.belvovio.watermark.internal.common.formats.pd.internal.fo.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.fo.TextNode;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerable;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.common.formats.pd.internal.tree.Attribute;
import com.belvovio.watermark.internal.common.formats.pd.internal.tree.Node2;

public class MarkupSerializer extends AbstractTreeVisitor {
    @Override
    protected void writeStartElement(Node2 node) {
        getOutput().writeChar('<');
        String prefix = ((Element2) node).getPrefix();
        // Null and svg prefixes are both left out of the tag.
        if (prefix != null && !"svg".equals(prefix)) {
            getOutput().writeString(prefix);
            getOutput().writeString(":");
        }
        getOutput().writeString(node.getLocalName());
        writeAttributes(node.getAttributes());
        getOutput().writeChar('>');
    }

    /**
     * Each attribute is written as a space and its name, then a colon and the qualifier if the
     * qualifier is non-empty, then ="value" if the value is non-empty. For example, name xmlns,
     * qualifier fo and value u give xmlns:fo="u"; an empty value leaves just the name.
     */
    private void writeAttributes(GenericEnumerable<Attribute> attributes) {
        for (Attribute attribute : attributes) {
            getOutput().writeChar(' ');
            getOutput().writeString(attribute.getName());
            if (!Strings.isNullOrEmpty(attribute.getQualifier())) {
                getOutput().writeChar(':');
                getOutput().writeString(attribute.getQualifier());
            }
            if (!Strings.isNullOrEmpty(attribute.getValue())) {
                getOutput().writeChar('=');
                getOutput().writeString(Strings.concat(new String[]{"\"", attribute.getValue(), "\""}));
            }
        }
    }

    @Override
    protected void writeEndElement(Node2 node) {
        getOutput().writeChar('<');
        getOutput().writeChar('/');
        String prefix = ((Element2) node).getPrefix();
        // Same prefix rule as writeStartElement, so closing tags match opening ones.
        if (prefix != null && !"svg".equals(prefix)) {
            getOutput().writeString(prefix);
            getOutput().writeString(":");
        }
        getOutput().writeString(node.getLocalName());
        getOutput().writeChar('>');
    }

    @Override
    protected void visitText(TextNode node) {
        // Slices the node's whole character buffer, resets the slice's position to 0, and copies
        // it character by character into a builder sized to its length before writing.
        TextBuffer bytes = node.characters.slice(0, node.characters.length());
        bytes.setPosition(0);
        TextBuilder sb = new TextBuilder(bytes.length());
        for (int i = 0, n = bytes.length(); i < n; i++) {
            sb.append(bytes.get(i));
        }
        getOutput().writeString(sb.toString());
    }

    @Override
    protected void writeText(String text) {
        getOutput().writeString(text);
    }
}
