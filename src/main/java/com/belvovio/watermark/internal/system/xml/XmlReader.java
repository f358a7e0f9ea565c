package com.belvovio.watermark.internal.system.xml;

import com.belvovio.watermark.internal.system.Disposable;

/**
 * A forward-only reader of XML nodes. Node types follow the usual numbering: 1 element, 2 attribute,
 * 3 text, 4 CDATA, 7 processing instruction, 8 comment, 13 whitespace, 14 significant whitespace,
 * 15 end element, 17 XML declaration; 0 before the first read and after the end.
 * <p>
 * Callers read in the loop {@code while ((skipped && !reader.isEof()) || reader.read())}; the tree
 * names the same few operations in many ways, so those names are kept as plain forwards to the
 * operation each one stands for.
 */
public abstract class XmlReader implements Disposable {

    /** Moves to the next node; false at the end of the document. */
    /**
     * A reader of the text (.NET XmlReader.Create(TextReader, XmlReaderSettings)). With validation
     * type 4 and schemas in the options, the text is first validated against them, and an error
     * throws.
     */
    public static XmlReader create(com.belvovio.watermark.internal.io.TextReader input,
            com.belvovio.watermark.internal.c.a.s.internal.xml.XmlReaderOptions options) {
        String text = input.readToEnd();
        if (options != null && options.getValidationType() == 4 && !options.getSchemas().isEmpty()) {
            try {
                options.getSchemas().getSchema().newValidator().validate(
                        new javax.xml.transform.stream.StreamSource(new java.io.StringReader(text)));
            } catch (org.xml.sax.SAXException | java.io.IOException e) {
                throw new com.belvovio.watermark.internal.exceptions.XmlException(e.getMessage());
            }
        }
        return new XmlTextReader(new java.io.StringReader(text));
    }

    public abstract boolean read();

    public abstract int getNodeType();

    /** The qualified name of the current node or attribute. */
    public abstract String getName();

    public abstract String getLocalName();

    public abstract String getPrefix();

    public abstract String getNamespaceUri();

    /** The text of a text-like node, or the value of the current attribute. */
    public abstract String getValue();

    public abstract boolean isEmptyElement();

    public abstract boolean isEof();

    /** The depth of the current node, the root element being at depth 0. */
    public abstract int getDepth();

    public abstract int getAttributeCount();

    /** The value of the attribute of that qualified name on the current element, or null. */
    public abstract String getAttribute(String name);

    public abstract void moveToAttribute(int index);

    public abstract boolean moveToNextAttribute();

    /** Moves back from an attribute to the element that holds it; false when not on an attribute. */
    public abstract boolean moveToElement();

    public abstract void close();

    /** The namespace URI the prefix ("" for the default namespace) stands for where the reader is, or null. */
    public abstract String lookupNamespace(String prefix);

    public void dispose() {
        close();
    }

    public final boolean hasAttributes() {
        return getAttributeCount() > 0;
    }

    /**
     * Skips the children of the current element, leaving the reader on the node after its end
     * element; on any other node it only reads on.
     */
    public void skip() {
        moveToElement();
        if (getNodeType() == 1 && !isEmptyElement()) {
            int depth = getDepth();
            while (read()) {
                if (getNodeType() == 15 && getDepth() == depth) {
                    break;
                }
            }
        }
        read();
    }

    /**
     * Skips whitespace, comments, processing instructions and the declaration, stopping on content
     * (an element, text, CDATA, an entity reference or an end element); returns the node type.
     */
    public final int moveToContent() {
        do {
            int type = getNodeType();
            if (type == 2) {
                moveToElement();
                type = getNodeType();
            }
            switch (type) {
                case 1:
                case 3:
                case 4:
                case 5:
                case 15:
                case 16:
                    return type;
                default:
                    break;
            }
        } while (read());
        return getNodeType();
    }

    /**
     * Reads the text content of the current element (or of the text nodes the reader stands on)
     * and stops on the first node that is not text.
     */
    public String readString() {
        StringBuilder text = new StringBuilder();
        moveToElement();
        if (getNodeType() == 1) {
            if (isEmptyElement()) {
                return "";
            }
            if (!read()) {
                return "";
            }
        }
        while (true) {
            int type = getNodeType();
            if (type != 3 && type != 4 && type != 13 && type != 14) {
                break;
            }
            text.append(getValue());
            if (!read()) {
                break;
            }
        }
        return text.toString();
    }

    /** Reads the text of the current element and moves past its end element. */
    public final String readElementString() {
        String text = readString();
        if (getNodeType() == 15) {
            read();
        }
        return text;
    }

    public final boolean hasNext() {
        return read();
    }

    public final boolean hasMore() {
        return read();
    }

    public final boolean hasNextNode() {
        return read();
    }

    public final boolean moveNext() {
        return read();
    }

    public final boolean readNext() {
        return read();
    }

    public final boolean advance() {
        return read();
    }

    public final boolean hasMoreContent() {
        return read();
    }

    public final boolean hasMoreNodes() {
        return read();
    }

    public final boolean hasChildren() {
        return read();
    }

    public final boolean hasNextChild() {
        return read();
    }

    public final boolean hasMoreChildren() {
        return read();
    }

    public final boolean hasContent() {
        return read();
    }

    public final boolean hasPendingContent() {
        return read();
    }

    public final boolean moveToNext() {
        return read();
    }

    public final boolean next() {
        return read();
    }

    public final boolean moveToNextNode() {
        return read();
    }

    public final boolean moveToNextChild() {
        return read();
    }

    public final boolean moveNextContent() {
        return read();
    }

    public final boolean hasNextContent() {
        return read();
    }

    public final boolean hasPendingNode() {
        return read();
    }

    public final boolean canRead() {
        return read();
    }

    public final boolean isNextAvailable() {
        return read();
    }

    public final boolean isContinuing() {
        return read();
    }

    public final boolean isReadable() {
        return read();
    }

    public final boolean isAtContent() {
        return read();
    }

    public final boolean isStartOfContent() {
        return read();
    }

    public final boolean hasTextPending() {
        return read();
    }

    public final boolean isElement() {
        return read();
    }

    public final boolean isStart() {
        return read();
    }

    public final boolean isStartElement() {
        return read();
    }

    public final boolean isText() {
        return read();
    }

    public final boolean hasChildNodes() {
        return read();
    }

    public final boolean isEOF() {
        return isEof();
    }

    public final boolean getEof() {
        return isEof();
    }

    public final boolean isEnd() {
        return isEof();
    }

    public final boolean isAtEnd() {
        return isEof();
    }

    public final boolean isEndOfElement() {
        return isEof();
    }

    public final boolean isEndElement() {
        return isEof();
    }

    public final boolean isDone() {
        return isEof();
    }

    public final boolean isEndOfNode() {
        return isEof();
    }

    public final boolean isClosed() {
        return isEof();
    }

    public final boolean isComplete() {
        return isEof();
    }

    public final boolean isCompleted() {
        return isEof();
    }

    public final boolean isFinished() {
        return isEof();
    }

    public final boolean isEndReached() {
        return isEof();
    }

    public final boolean isNodeComplete() {
        return isEof();
    }

    public final boolean isSkipped() {
        return isEof();
    }

    public final boolean wasSkipped() {
        return isEof();
    }

    public final boolean isAtEndElement() {
        return isEof();
    }

    public final boolean isAtNodeEnd() {
        return isEof();
    }

    public final boolean isAtElementEnd() {
        return isEof();
    }

    public final boolean isAtEndOfElement() {
        return isEof();
    }

    public final boolean isElementEnd() {
        return isEof();
    }

    public final boolean isEndOfContent() {
        return isEof();
    }

    public final boolean isEndOfFile() {
        return isEof();
    }

    public final boolean isEndOfInput() {
        return isEof();
    }

    public final boolean isEndOfStream() {
        return isEof();
    }

    public final boolean isEndOfDocument() {
        return isEof();
    }

    public final boolean isStopped() {
        return isEof();
    }

    public final boolean atEnd() {
        return isEof();
    }

    public final String getAttributeValue() {
        return getValue();
    }

    public final String attributeValue() {
        return getValue();
    }

    public final String getText() {
        return getValue();
    }

    public final String getTextContent() {
        return getValue();
    }

    public final String getAttributeName() {
        return getName();
    }

    public final String attributeName() {
        return getName();
    }

    public final String name() {
        return getName();
    }

    public final String getQualifiedName() {
        return getName();
    }

    public final String localName() {
        return getLocalName();
    }

    public final String getAttributeLocalName() {
        return getLocalName();
    }

    public final String getAttributePrefix() {
        return getPrefix();
    }

    public final String getNamespaceURI() {
        return getNamespaceUri();
    }

    public final String getAttributeNamespace() {
        return getNamespaceUri();
    }

    public final int nodeType() {
        return getNodeType();
    }

    public final int getEventType() {
        return getNodeType();
    }

    public final boolean moveNextAttribute() {
        return moveToNextAttribute();
    }

    public final boolean hasNextAttribute() {
        return moveToNextAttribute();
    }

    public final boolean nextAttribute() {
        return moveToNextAttribute();
    }

    public final boolean finishAttributes() {
        return moveToElement();
    }

    public final boolean endAttributes() {
        return moveToElement();
    }

    public final boolean closeAttributes() {
        return moveToElement();
    }

    public final boolean finishStartTag() {
        return moveToElement();
    }

    /** Back on the element after its attributes (called where others call moveToElement). */
    public final boolean moveToElementContent() {
        return moveToElement();
    }

    public final boolean moveToEndElement() {
        return moveToElement();
    }

    public final boolean moveToElementEnd() {
        return moveToElement();
    }

    public final boolean skipToEnd() {
        return moveToElement();
    }

    /** The name of the current node (as getName). */
    public final String readName() {
        return getName();
    }

    public final void skipElement() {
        skip();
    }

    public final void skipNode() {
        skip();
    }

    public final void skipCurrent() {
        skip();
    }

    public final void skipCurrentElement() {
        skip();
    }

    public final void skipUnknownElement() {
        skip();
    }

    public final void skipUnknown() {
        skip();
    }

    public final boolean isEmpty() {
        return isEmptyElement();
    }

    public final boolean getIsEmptyElement() {
        return isEmptyElement();
    }

    public final String readValue() {
        return readString();
    }

    public final String readText() {
        return readString();
    }

    public final String readContent() {
        return readString();
    }

    public final String readElementText() {
        return readString();
    }

    public final boolean hasPendingSkip() {
        return read();
    }

    public final boolean isElementStart() {
        return isEof();
    }

    public final boolean hasText() {
        return isEof();
    }

    public final boolean hasAttribute() {
        return hasAttributes();
    }

    /** The value of the attribute of that local name and namespace on the current element, or null. */
    public String getAttribute(String localName, String namespaceUri) {
        moveToElement();
        String found = null;
        for (int i = 0; i < getAttributeCount(); i++) {
            moveToAttribute(i);
            String ns = getNamespaceUri();
            if (getLocalName().equals(localName)
                    && (namespaceUri == null ? ns.length() == 0 : namespaceUri.equals(ns))) {
                found = getValue();
                break;
            }
        }
        moveToElement();
        return found;
    }

    /** Moves to content and tells whether it is an element of that qualified name. */
    public final boolean isElement(String name) {
        return moveToContent() == 1 && getName().equals(name);
    }

    public final boolean isStartElement(String name) {
        return isElement(name);
    }

    /**
     * The markup of the current element's content (an attribute gives its value), leaving the reader
     * on the node after the element's end; on other nodes "" and the reader stays. A prefix bound
     * outside the content is declared on the first element that uses it.
     */
    public String readInnerXml() {
        if (getNodeType() == 2) {
            return escape(getValue(), true);
        }
        if (getNodeType() != 1) {
            return "";
        }
        if (isEmptyElement()) {
            read();
            return "";
        }
        StringBuilder xml = new StringBuilder();
        int depth = getDepth();
        java.util.ArrayList<java.util.HashSet<String>> declared = new java.util.ArrayList<java.util.HashSet<String>>();
        while (read()) {
            int type = getNodeType();
            if (type == 15 && getDepth() == depth) {
                read();
                break;
            }
            switch (type) {
                case 1: {
                    boolean empty = isEmptyElement();
                    java.util.HashSet<String> scope = new java.util.HashSet<String>();
                    xml.append('<').append(getName());
                    String prefix = getPrefix();
                    String elementNs = getNamespaceUri();
                    StringBuilder attributes = new StringBuilder();
                    java.util.ArrayList<String> used = new java.util.ArrayList<String>();
                    while (moveToNextAttribute()) {
                        String name = getName();
                        if ("xmlns".equals(name)) {
                            scope.add("");
                        } else if ("xmlns".equals(getPrefix())) {
                            scope.add(getLocalName());
                        } else if (getPrefix().length() > 0 && !"xml".equals(getPrefix())) {
                            used.add(getPrefix());
                        }
                        attributes.append(' ').append(name).append("=\"").append(escape(getValue(), true)).append('"');
                    }
                    moveToElement();
                    if (!isDeclared(declared, scope, prefix) && (prefix.length() > 0 || elementNs.length() > 0)) {
                        xml.append(prefix.length() == 0 ? " xmlns" : " xmlns:" + prefix).append("=\"").append(escape(elementNs, true)).append('"');
                        scope.add(prefix);
                    }
                    for (String p : used) {
                        if (!isDeclared(declared, scope, p)) {
                            String ns = lookupNamespace(p);
                            if (ns != null) {
                                xml.append(" xmlns:").append(p).append("=\"").append(escape(ns, true)).append('"');
                                scope.add(p);
                            }
                        }
                    }
                    xml.append(attributes);
                    if (empty) {
                        xml.append(" />");
                    } else {
                        xml.append('>');
                        declared.add(scope);
                    }
                    break;
                }
                case 15:
                    xml.append("</").append(getName()).append('>');
                    if (!declared.isEmpty()) {
                        declared.remove(declared.size() - 1);
                    }
                    break;
                case 3:
                case 13:
                case 14:
                    xml.append(escape(getValue(), false));
                    break;
                case 4:
                    xml.append("<![CDATA[").append(getValue()).append("]]>");
                    break;
                case 8:
                    xml.append("<!--").append(getValue()).append("-->");
                    break;
                case 7:
                    xml.append("<?").append(getName());
                    if (getValue().length() > 0) {
                        xml.append(' ').append(getValue());
                    }
                    xml.append("?>");
                    break;
                default:
                    break;
            }
        }
        return xml.toString();
    }

    /**
     * The markup of the current element with its own start tag, attributes and end tag, leaving the
     * reader on the node after the element's end (an attribute gives name="value" and the reader
     * stays); on other nodes "" and the reader stays. The element declares the namespaces of its
     * own prefix and of its attributes' prefixes.
     */
    public String readOuterXml() {
        if (getNodeType() == 2) {
            return getName() + "=\"" + escape(getValue(), true) + "\"";
        }
        if (getNodeType() != 1) {
            return "";
        }
        boolean empty = isEmptyElement();
        String name = getName();
        String prefix = getPrefix();
        String elementNs = getNamespaceUri();
        java.util.HashSet<String> scope = new java.util.HashSet<String>();
        StringBuilder attributes = new StringBuilder();
        java.util.ArrayList<String> used = new java.util.ArrayList<String>();
        while (moveToNextAttribute()) {
            String attributeName = getName();
            if ("xmlns".equals(attributeName)) {
                scope.add("");
            } else if ("xmlns".equals(getPrefix())) {
                scope.add(getLocalName());
            } else if (getPrefix().length() > 0 && !"xml".equals(getPrefix())) {
                used.add(getPrefix());
            }
            attributes.append(' ').append(attributeName).append("=\"").append(escape(getValue(), true)).append('"');
        }
        moveToElement();
        StringBuilder xml = new StringBuilder();
        xml.append('<').append(name);
        if (!scope.contains(prefix) && (prefix.length() > 0 || elementNs.length() > 0)) {
            xml.append(prefix.length() == 0 ? " xmlns" : " xmlns:" + prefix).append("=\"").append(escape(elementNs, true)).append('"');
            scope.add(prefix);
        }
        for (String p : used) {
            if (!scope.contains(p)) {
                String ns = lookupNamespace(p);
                if (ns != null) {
                    xml.append(" xmlns:").append(p).append("=\"").append(escape(ns, true)).append('"');
                    scope.add(p);
                }
            }
        }
        xml.append(attributes);
        if (empty) {
            read();
            return xml.append(" />").toString();
        }
        xml.append('>');
        xml.append(readInnerXml());
        return xml.append("</").append(name).append('>').toString();
    }

    private static boolean isDeclared(java.util.List<java.util.HashSet<String>> declared, java.util.Set<String> scope, String prefix) {
        if ("xml".equals(prefix) || scope.contains(prefix)) {
            return true;
        }
        for (java.util.Set<String> outer : declared) {
            if (outer.contains(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static String escape(String text, boolean attribute) {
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
                case '"':
                    escaped.append(attribute ? "&quot;" : "\"");
                    break;
                default:
                    escaped.append(c);
                    break;
            }
        }
        return escaped.toString();
    }
}
