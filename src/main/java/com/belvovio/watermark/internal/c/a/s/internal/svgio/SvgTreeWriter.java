/*
 * Serializes an SvgNode tree to XML by recursive depth-first descent, one element per node. A node
 * tagged "root" emits no element of its own and writes only its children. SvgRawContent nodes
 * write their content through writeRaw. Every other node writes a start element, its attributes, a
 * merged style attribute, its children and then the end element.
 */
package com.belvovio.watermark.internal.c.a.s.internal.svgio;

import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.svgdom.SvgNode;
import com.belvovio.watermark.internal.c.a.s.internal.svgtext.SvgRawContent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.xml.FormatType33;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class SvgTreeWriter {
    /**
     * Takes the same walk as the XmlWriter overload; formatType33 is passed where an XmlWriter is
     * expected.
     */
    public static void write(SvgNode svgNode, FormatType33 formatType33) {
        writeNode(svgNode, formatType33);
    }

    /**
     * Writes the tree through any XML writer (a text writer over a stream or a text output).
     */
    public static void write(SvgNode svgNode, XmlWriter xmlWriter) {
        writeNode(svgNode, xmlWriter);
    }

    /**
     * Children are fetched by key from 0 to size-1, so this relies on child keys running
     * contiguously from 0, as addChild produces.
     */
    private static void writeNode(SvgNode svgNode, XmlWriter xmlWriter) {
        if ("root".equals(svgNode.tagName)) {
            for (int i = 0; i < svgNode.children.size(); i++) {
                writeNode(svgNode.children.get_Item(Integer.valueOf(i)), xmlWriter);
            }
            return;
        }
        // Checked before any start element is written, so raw content gets no element wrapper
        // around it.
        if (TypeUtils.isInstanceOf(svgNode, SvgRawContent.class)) {
            xmlWriter.writeRaw(((SvgRawContent) svgNode).content);
            return;
        }
        xmlWriter.writeStartElement(svgNode.tagName);
        if (svgNode.attributes.size() > 0) {
            // Attributes starting with "-" are folded into the style attribute
            TextBuilder textBuilder = new TextBuilder();
            Iterator iterator = svgNode.attributes.iterator();
            while (iterator.hasNext()) {
                KeyValuePair keyValuePair = (KeyValuePair) iterator.next();
                // The "style" attribute itself is skipped here and appended after the folded
                // entries, so it is written only once.
                if (!"style".equals(keyValuePair.getKey())) {
                    if (StringHelper.startsWith((String) keyValuePair.getKey(), "-")) {
                        textBuilder.appendFormat("{0}:{1};", keyValuePair.getKey(), keyValuePair.getValue());
                    } else {
                        xmlWriter.writeAttributeString((String) keyValuePair.getKey(), (String) keyValuePair.getValue());
                    }
                }
            }
            // Example: attributes "-a"="1" and style "fill:red" yield style "-a:1;fill:red". An
            // empty or whitespace-only result writes no style attribute.
            String stringBuilder = textBuilder.toString() + svgNode.attributes.getAttributeOr("style", "");
            if (!StringHelper.isNullOrEmpty(StringHelper.trim(stringBuilder))) {
                xmlWriter.writeAttributeString("style", stringBuilder);
            }
        }
        // Children are written while this element is still open, so they nest inside it before
        // writeEndElement closes it.
        if (svgNode.hasChildren()) {
            for (int i2 = 0; i2 < svgNode.children.size(); i2++) {
                writeNode(svgNode.children.get_Item(Integer.valueOf(i2)), xmlWriter);
            }
        }
        xmlWriter.writeEndElement();
    }
}
