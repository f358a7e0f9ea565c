/*
 * Builds the XML text in a StringBuilder and sends it out only on flush, either encoded into the
 * stream with the encoding's preamble first or as characters to a text writer. A stack of Scope
 * records follows the open elements, holding each one's written name, the prefix bindings it
 * declared and whether it has received child elements or text, which drive end tags, indentation
 * and prefix lookup. A start tag is left open without its closing '>' until content or another
 * element arrives, so attributes can only be written straight after writeStartElement. close ends
 * every open element and then flushes.
 */
package com.belvovio.watermark.internal.system.xml;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.io.TextWriter;
import com.belvovio.watermark.internal.encoding.Encoding;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An {@link XmlWriter} that writes XML text to a stream in an encoding. With formatting 1
 * (indented) each element starts on a line of its own, indented by the indentation count of the
 * indent character for each level, except inside mixed content. With namespaces on, a namespace
 * that no open element binds is declared where it is first used.
 */
public class XmlTextWriter extends XmlWriter {
    private static final String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";

    /**
     * One open element on the stack, popped by writeEndElement.
     */
    private static final class Scope {
        final String name;
        /**
         * Prefix-to-URI bindings declared on this element, with "" as the default namespace.
         */
        final HashMap<String, String> prefixes = new HashMap<String, String>();
        boolean hasChildElements;
        /**
         * Set once any text or raw data is written directly inside, which turns off indentation
         * for the rest of this element.
         */
        boolean hasText;

        Scope(String name) {
            this.name = name;
        }
    }

    private final Stream stream;
    private final Encoding encoding;
    /**
     * Holds all output not yet flushed; nothing reaches the stream or text writer before flush.
     */
    private final StringBuilder pending = new StringBuilder();
    private final List<Scope> scopes = new ArrayList<Scope>();
    private boolean startTagOpen;
    /**
     * The encoding's preamble goes out once, before the first bytes; it starts as true when
     * writing to a text writer.
     */
    private boolean preambleWritten;
    /**
     * Keeps the first element from getting a leading line break.
     */
    private boolean anyContent;
    private boolean namespaces = true;
    private int formatting;
    private int indentation = 2;
    private char indentChar = ' ';

    public XmlTextWriter(Stream stream, Encoding encoding) {
        this.stream = stream;
        // A null encoding falls back to UTF-8.
        this.encoding = encoding == null ? Encoding.getUTF8() : encoding;
    }

    /** The text writer the XML goes to as characters, when made over one; null over a stream. */
    private TextWriter textWriter;

    /**
     * A writer that writes its XML as characters to the text writer (no byte order mark); the
     * declaration names the text writer's encoding.
     */
    public XmlTextWriter(TextWriter writer) {
        this.stream = null;
        this.encoding = writer.getEncoding() == null ? Encoding.getUTF8() : writer.getEncoding();
        this.textWriter = writer;
        this.preambleWritten = true;
    }

    public final void setNamespaces(boolean value) {
        namespaces = value;
    }

    public final void setFormatting(int value) {
        formatting = value;
    }

    public final void setIndentation(int value) {
        indentation = value;
    }

    public final void setIndentChar(char value) {
        indentChar = value;
    }

    public void writeStartDocument() {
        // A standalone value of 1 writes "yes", 2 writes "no", and anything else leaves the
        // attribute out.
        writeDeclaration(getStandalone() == 1 ? "yes" : getStandalone() == 2 ? "no" : null);
    }

    public void writeStartDocument(boolean standalone) {
        writeDeclaration(standalone ? "yes" : "no");
    }

    private void writeDeclaration(String standalone) {
        // The declaration is appended wherever the buffer currently stands.
        pending.append("<?xml version=\"1.0\" encoding=\"").append(encoding.getBodyName()).append('"');
        if (standalone != null) {
            pending.append(" standalone=\"").append(standalone).append('"');
        }
        pending.append("?>");
        anyContent = true;
    }

    public void writeEndDocument() {
        // Closes the open elements innermost first until the stack is empty.
        while (!scopes.isEmpty()) {
            writeEndElement();
        }
    }

    public void writeStartElement(String prefix, String localName, String ns) {
        closeStartTag();
        Scope parent = scopes.isEmpty() ? null : scopes.get(scopes.size() - 1);
        if (parent != null) {
            parent.hasChildElements = true;
        }
        // With formatting 1, each element after the first starts on a new line unless its parent
        // holds text; at depth 2 with indentation 2 that is a line break plus 4 indent characters.
        if (formatting == 1 && anyContent && (parent == null || !parent.hasText)) {
            newLine(scopes.size());
        }
        boolean declare = false;
        // A null prefix takes the prefix already bound to ns, or "" if none is. A declaration is
        // written when ns is unbound or bound to another prefix, so prefix "q" for a URI bound to
        // "p" declares xmlns:q.
        if (namespaces && ns != null) {
            String bound = lookupPrefix(ns);
            if (prefix == null) {
                prefix = bound == null ? "" : bound;
            }
            declare = bound == null || !bound.equals(prefix);
        }
        String name = (prefix == null || prefix.length() == 0) ? localName : prefix + ":" + localName;
        pending.append('<').append(name);
        Scope scope = new Scope(name);
        scopes.add(scope);
        startTagOpen = true;
        anyContent = true;
        if (declare) {
            // Declared after the name is appended so it lands inside the start tag.
            declareNamespace(scope, prefix, ns);
        }
    }

    private void declareNamespace(Scope scope, String prefix, String ns) {
        // Recording the binding on the new scope lets child elements reuse it; it goes away when
        // the scope is popped.
        scope.prefixes.put(prefix, ns);
        pending.append(prefix.length() == 0 ? " xmlns" : " xmlns:" + prefix).append("=\"");
        escape(ns, true);
        pending.append('"');
    }

    public void writeEndElement() {
        if (scopes.isEmpty()) {
            throw new IllegalStateException("There was no XML start tag open.");
        }
        Scope scope = scopes.remove(scopes.size() - 1);
        // An element with nothing written inside ends as " />" instead of an end tag.
        if (startTagOpen) {
            pending.append(" />");
            startTagOpen = false;
            return;
        }
        // The end tag gets its own indented line only when the element held child elements and no
        // text.
        if (formatting == 1 && scope.hasChildElements && !scope.hasText) {
            newLine(scopes.size());
        }
        pending.append("</").append(scope.name).append('>');
    }

    public void writeAttributeString(String prefix, String localName, String ns, String value) {
        if (!startTagOpen) {
            throw new IllegalStateException("Token StartAttribute in state Content would result in an invalid XML document.");
        }
        Scope scope = scopes.get(scopes.size() - 1);
        // An explicit xmlns attribute records its binding so later elements and attributes reuse
        // it; it is written exactly as given.
        if ("xmlns".equals(prefix)) {
            scope.prefixes.put(localName, value);
        } else if (prefix == null && "xmlns".equals(localName)) {
            scope.prefixes.put("", value);
        } else if (namespaces && ns != null) {
            String bound = lookupPrefix(ns);
            // With a null prefix the attribute takes the bound prefix; if ns is also unbound it is
            // written with no prefix and no declaration.
            if (prefix == null) {
                prefix = bound;
            }
            if (prefix != null && (bound == null || !bound.equals(prefix))) {
                declareNamespace(scope, prefix, ns);
            }
        }
        pending.append(' ');
        if (prefix != null && prefix.length() > 0) {
            pending.append(prefix).append(':');
        }
        pending.append(localName).append("=\"");
        escape(value, true);
        pending.append('"');
    }

    public void writeString(String text) {
        closeStartTag();
        if (!scopes.isEmpty()) {
            // Marks mixed content, which suppresses the line breaks for later child elements and
            // the end tag.
            scopes.get(scopes.size() - 1).hasText = true;
        }
        escape(text, false);
        anyContent = true;
    }

    public void writeRaw(String data) {
        closeStartTag();
        if (!scopes.isEmpty()) {
            scopes.get(scopes.size() - 1).hasText = true;
        }
        if (data != null) {
            // Raw data is appended without escaping; null adds nothing.
            pending.append(data);
        }
        anyContent = true;
    }

    public String lookupPrefix(String ns) {
        if (XML_NAMESPACE.equals(ns)) {
            return "xml";
        }
        // Searches from the innermost scope outward, so the nearest binding wins; within one scope
        // the HashMap order decides between prefixes bound to the same URI.
        for (int i = scopes.size() - 1; i >= 0; i--) {
            for (java.util.Map.Entry<String, String> binding : scopes.get(i).prefixes.entrySet()) {
                if (binding.getValue() != null && binding.getValue().equals(ns)) {
                    return binding.getKey();
                }
            }
        }
        return null;
    }

    public void flush() {
        // Over a text writer no preamble is written and the text writer does the encoding.
        if (textWriter != null) {
            if (pending.length() > 0) {
                textWriter.writeString(pending.toString());
                pending.setLength(0);
            }
            textWriter.flush();
            return;
        }
        if (!preambleWritten) {
            byte[] preamble = encoding.getPreamble();
            stream.write(preamble, 0, preamble.length);
            preambleWritten = true;
        }
        if (pending.length() > 0) {
            // The whole buffer is encoded in one call and then cleared.
            byte[] bytes = encoding.getBytes(pending.toString());
            stream.write(bytes, 0, bytes.length);
            pending.setLength(0);
        }
        stream.flush();
    }

    public void close() {
        writeEndDocument();
        flush();
    }

    private void closeStartTag() {
        if (startTagOpen) {
            pending.append('>');
            startTagOpen = false;
        }
    }

    private void newLine(int depth) {
        // Line breaks are always CR LF, followed by depth times indentation copies of the indent
        // character.
        pending.append("\r\n");
        for (int i = 0; i < depth * indentation; i++) {
            pending.append(indentChar);
        }
    }

    /**
     * &, < and > are always escaped and " only inside attribute values; every other character,
     * including the apostrophe, is copied unchanged, and null writes nothing.
     */
    private void escape(String text, boolean attribute) {
        if (text == null) {
            return;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    pending.append("&amp;");
                    break;
                case '<':
                    pending.append("&lt;");
                    break;
                case '>':
                    pending.append("&gt;");
                    break;
                case '"':
                    pending.append(attribute ? "&quot;" : "\"");
                    break;
                default:
                    pending.append(c);
                    break;
            }
        }
    }
}
