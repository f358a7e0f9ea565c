package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An element whose attributes carry its data (pageMargins, pageSetup, cellSmartTag, font-face...).
 * The attributes are kept by qualified name in the order read, and any child elements whole as
 * raw XML (with the text between them where keepsText says the content is mixed), and both are
 * written back as they stand; an absent attribute takes the schema's default, which the
 * subclass's getters give.
 */
public abstract class AttributesElement extends XmlElementBase {
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();
    private final List<String> children = new ArrayList<String>();

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getName();
        while (reader.moveToNextAttribute()) {
            String attributeName = reader.getName();
            if ("xmlns".equals(attributeName) || "xmlns".equals(reader.getPrefix())) {
                continue;
            }
            attributes.put(attributeName, reader.getValue());
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // readOuterXml leaves the reader on the node after the child, so it is not read again.
        boolean onNext = false;
        while ((onNext && !reader.isEof()) || reader.read()) {
            onNext = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), name)) {
                break;
            }
            switch (reader.getNodeType()) {
                case 1:
                    children.add(reader.readOuterXml());
                    onNext = true;
                    break;
                case 3:
                case 4:
                case 13:
                case 14:
                    // Text between the children is data only for elements of mixed content.
                    if (keepsText()) {
                        children.add(escapeText(reader.getValue()));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Whether the element's content mixes text with its child elements (a span, a link, a
     * heading...), so that the text is kept along with them. Other elements keep their child
     * elements only.
     */
    protected boolean keepsText() {
        return false;
    }

    private static String escapeText(String text) {
        StringBuilder escaped = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    escaped.append("&amp;");
                    break;
                case '<':
                    escaped.append("&lt;");
                    break;
                case '>':
                    escaped.append("&gt;");
                    break;
                default:
                    escaped.append(c);
                    break;
            }
        }
        return escaped.toString();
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
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            writer.writeAttributeString(attribute.getKey(), attribute.getValue());
        }
        for (String child : children) {
            writer.writeRaw(child);
        }
        writer.writeEndElement();
    }

    /**
     * The child elements (and, for mixed content, the text between them) as raw XML, in document
     * order.
     */
    public final List<String> getChildren() {
        return children;
    }

    /** The attribute's value as read, or null when absent. */
    public final String getAttribute(String name) {
        return attributes.get(name);
    }

    /** Sets the attribute's value; null removes it, so the schema's default applies. */
    public final void setAttribute(String name, String value) {
        if (value == null) {
            attributes.remove(name);
        } else {
            attributes.put(name, value);
        }
    }

    protected final double getDouble(String name, double defaultValue) {
        String value = attributes.get(name);
        return value == null ? defaultValue : parseDouble(value.trim());
    }

    protected final long getLong(String name, long defaultValue) {
        String value = attributes.get(name);
        return value == null ? defaultValue : Long.parseLong(value.trim());
    }

    protected final boolean getBoolean(String name, boolean defaultValue) {
        String value = attributes.get(name);
        if (value == null) {
            return defaultValue;
        }
        // xsd:boolean: true, false, 1 or 0.
        value = value.trim();
        return "1".equals(value) || "true".equals(value);
    }

    protected final String getString(String name, String defaultValue) {
        String value = attributes.get(name);
        return value == null ? defaultValue : value;
    }
}
