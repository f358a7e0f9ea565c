package com.belvovio.watermark.internal.system.xml;

import com.belvovio.watermark.internal.system.Disposable;

/**
 * A forward-only writer of XML. Names given with a prefix in them ("style:family") are written as
 * they stand; a null prefix or namespace means none. The tree names a few of the operations in
 * several ways; those names are kept as plain forwards.
 */
public abstract class XmlWriter implements Disposable {

    public abstract void writeStartDocument(boolean standalone);

    public abstract void writeEndDocument();

    public abstract void writeStartElement(String prefix, String localName, String ns);

    /** Closes the innermost open element ("/>" when it holds nothing). */
    public abstract void writeEndElement();

    public abstract void writeAttributeString(String prefix, String localName, String ns, String value);

    /** Writes text, escaping the markup characters. */
    public abstract void writeString(String text);

    /** Writes the text as it stands, with no escaping. */
    public abstract void writeRaw(String data);

    /** The prefix bound to the namespace in the open elements, or null when none is. */
    public abstract String lookupPrefix(String ns);

    public abstract void flush();

    public abstract void close();

    public void dispose() {
        close();
    }

    /**
     * Writes a document type declaration: &lt;!DOCTYPE name PUBLIC "pubid" "sysid"&gt; with a
     * public id, SYSTEM "sysid" with a system id only, and the internal subset in brackets when
     * given.
     */
    public void writeDocType(String name, String pubid, String sysid, String subset) {
        StringBuilder text = new StringBuilder("<!DOCTYPE ").append(name);
        if (pubid != null) {
            text.append(" PUBLIC \"").append(pubid).append("\" \"").append(sysid == null ? "" : sysid).append('"');
        } else if (sysid != null) {
            text.append(" SYSTEM \"").append(sysid).append('"');
        }
        if (subset != null) {
            text.append(" [").append(subset).append(']');
        }
        text.append('>');
        writeRaw(text.toString());
    }

    /**
     * Writes a comment, &lt;!--text--&gt;. A text holding "--" or ending in '-' cannot stand in a
     * comment and is refused, as .NET's XmlWriter.WriteComment refuses it.
     */
    public void writeComment(String text) {
        String value = text == null ? "" : text;
        if (value.contains("--") || value.endsWith("-")) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException(
                    "An XML comment cannot contain '--', and '-' cannot be the last character.");
        }
        writeRaw("<!--" + value + "-->");
    }

    public void writeStartDocument() {
        writeStartDocument(false);
    }

    private int standalone;

    /**
     * The standalone declaration writeStartDocument() writes (.NET XmlStandalone: 0 none, 1 yes,
     * 2 no).
     */
    public final int getStandalone() {
        return standalone;
    }

    public final void setStandalone(int value) {
        standalone = value;
    }

    public final void writeStartElement(String localName) {
        writeStartElement(null, localName, null);
    }

    public final void writeStartElement(String localName, String ns) {
        writeStartElement(null, localName, ns);
    }

    public final void startElement(String prefix, String localName, String ns) {
        writeStartElement(prefix, localName, ns);
    }

    public final void endElement() {
        writeEndElement();
    }

    public final void writeAttributeString(String localName, String value) {
        writeAttributeString(null, localName, null, value);
    }

    /** A value of the open element, as writeAttributeString(localName, value). */
    public final void writeChild(String localName, String value) {
        writeAttributeString(null, localName, null, value);
    }

    public final void writeAttributeString(String localName, String ns, String value) {
        writeAttributeString(null, localName, ns, value);
    }

    public final void writeAttribute(String localName, String value) {
        writeAttributeString(null, localName, null, value);
    }

    public final void writeNamespacedAttribute(String prefix, String localName, String ns, String value) {
        writeAttributeString(prefix, localName, ns, value);
    }

    public final void writeAttribute(String prefix, String localName, String ns, String value) {
        writeAttributeString(prefix, localName, ns, value);
    }

    public final void writeAttributeNs(String prefix, String localName, String ns, String value) {
        writeAttributeString(prefix, localName, ns, value);
    }

    public final void writeFullAttribute(String prefix, String localName, String ns, String value) {
        writeAttributeString(prefix, localName, ns, value);
    }

    /** Declares a namespace: called as ("xmlns", prefix, null, uri). */
    public final void addNamespace(String prefix, String localName, String ns, String value) {
        writeAttributeString(prefix, localName, ns, value);
    }

    public final void writeNamespace(String prefix, String localName, String ns, String value) {
        writeAttributeString(prefix, localName, ns, value);
    }

    public final String getNamespace(String ns) {
        return lookupPrefix(ns);
    }

    public final String getPrefixOfNamespace(String ns) {
        return lookupPrefix(ns);
    }

    public final String getPrefix(String ns) {
        return lookupPrefix(ns);
    }

    /** Writes an attribute (the same as writeAttributeString(localName, value)). */
    public final void writeStringValue(String localName, String value) {
        writeAttributeString(null, localName, null, value);
    }

    public final void writeAttributeValue(String localName, String value) {
        writeAttributeString(null, localName, null, value);
    }

    public final void writeAttributeStringNs(String localName, String ns, String value) {
        writeAttributeString(null, localName, ns, value);
    }

    /** Starts an element (called first in writeElement, where others call writeStartElement). */
    public final void remove(String prefix, String localName, String ns) {
        writeStartElement(prefix, localName, ns);
    }

    public final void writeText(String text) {
        writeString(text);
    }

    /** Writes an element that holds only the text. */
    public final void writeElementString(String localName, String value) {
        writeStartElement(null, localName, null);
        writeString(value);
        writeEndElement();
    }

    public final void writeElementString(String prefix, String localName, String ns, String value) {
        writeStartElement(prefix, localName, ns);
        writeString(value);
        writeEndElement();
    }
}
