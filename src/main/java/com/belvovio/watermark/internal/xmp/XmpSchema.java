package com.belvovio.watermark.internal.xmp;

import com.belvovio.watermark.internal.drawing.graphics.engine.xmp.types.derived.GuidType;
import com.belvovio.watermark.internal.exceptions.ArgumentException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The properties of one XMP schema (XMP Specification Part 1, 6.2 and 7.2): a namespace URI with
 * its preferred prefix, and the properties set in it by qualified name ("prefix:name"). It is
 * written as the content of one rdf:Description element, each property a child element.
 */
public class XmpSchema implements XmpNode {
    private final String prefix;
    private final String namespaceUri;
    private final Map<String, Object> items = new LinkedHashMap<String, Object>();

    public XmpSchema(String prefix, String namespaceUri) {
        if (prefix == null || prefix.isEmpty()) {
            throw new ArgumentException("prefix");
        }
        if (namespaceUri == null || namespaceUri.isEmpty()) {
            throw new ArgumentException("namespaceUri");
        }
        this.prefix = prefix;
        this.namespaceUri = namespaceUri;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getNamespaceUri() {
        return namespaceUri;
    }

    /** Sets a property from its text; schemas with typed properties override this. */
    public void addValue(String key, String value) {
        setItem(key, value);
    }

    /** Sets a property: text, or a value that writes itself as XML ({@link XmpNode}). */
    public void setItem(String key, Object value) {
        if (key == null || key.isEmpty()) {
            throw new ArgumentException("key");
        }
        items.put(key, value);
    }

    public void addProperty(String key, Object value) {
        setItem(key, value);
    }

    /** An XMP Boolean: "True" or "False" (Part 1, 8.2.1.1), parsed from the text given. */
    public void setXmpBoolean(String key, String value) {
        setItem(key, Boolean.parseBoolean(value == null ? null : value.trim()) ? "True" : "False");
    }

    /** An XMP Integer: a signed decimal integer (Part 1, 8.2.1.3), parsed from the text given. */
    public void setXmpInteger(String key, String value) {
        try {
            setItem(key, Long.toString(Long.parseLong(value.trim())));
        } catch (RuntimeException e) {
            throw new ArgumentException("Value of the integer property is not an integer.", "value");
        }
    }

    /**
     * An XMP Date (Part 1, 8.2.1.2): the ISO 8601 subset YYYY, YYYY-MM, YYYY-MM-DD, or a date with
     * thh:mm, thh:mm:ss or thh:mm:ss.s and a time zone, checked against the text given.
     */
    public void setXmpDate(String key, String value) {
        String text = value == null ? "" : value.trim();
        if (!text.matches("\\d{4}(-\\d{2}(-\\d{2}(T\\d{2}:\\d{2}(:\\d{2}(\\.\\d+)?)?(Z|[+-]\\d{2}:\\d{2})?)?)?)?")) {
            throw new ArgumentException("Value of the date property is not a date.", "value");
        }
        setItem(key, text);
    }

    /** An XMP GUID (a Text value, Part 1, 8.2.1.4), as "prefix:guid" or the bare GUID, parsed from the text given. */
    public void setXmpGuid(String key, String value) {
        setItem(key, new GuidType(value));
    }

    /** The namespace declaration of the schema, as an attribute of its rdf:Description. */
    public String getXmlNamespace() {
        return "xmlns:" + prefix + "=\"" + escape(namespaceUri) + "\"";
    }

    /** The other attributes of the rdf:Description: the rdf:about that XMP asks for. */
    public String getXmlAttributes() {
        return " rdf:about=\"\"";
    }

    /** The properties, each as an element named by its qualified name. */
    @Override
    public String getXmlValue() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> item : items.entrySet()) {
            Object value = item.getValue();
            builder.append('<').append(item.getKey()).append('>');
            if (value instanceof XmpNode) {
                builder.append(((XmpNode) value).getXmlValue());
            } else if (value != null) {
                builder.append(escape(value.toString()));
            }
            builder.append("</").append(item.getKey()).append('>');
        }
        return builder.toString();
    }

    private static String escape(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    builder.append("&amp;");
                    break;
                case '<':
                    builder.append("&lt;");
                    break;
                case '>':
                    builder.append("&gt;");
                    break;
                case '"':
                    builder.append("&quot;");
                    break;
                default:
                    builder.append(c);
            }
        }
        return builder.toString();
    }
}
