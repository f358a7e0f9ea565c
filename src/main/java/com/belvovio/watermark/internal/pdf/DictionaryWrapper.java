package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

import java.util.Iterator;

/**
 * The document's metadata by property: the properties of the XMP metadata stream of the catalog
 * (its Metadata entry, ISO 32000-1 14.3.2; XMP, ISO 16684-1), by their qualified names as the
 * stream writes them ("pdfaid:part", "dc:format"), each with its text. A property removed is
 * taken out of the stream too.
 */
public final class DictionaryWrapper implements Iterable {

    /**
     * Check if the key exist in the dictionary.
     *
     * @param key The name to test.
     * @return True if the name exist otherwise false.
     */
    public boolean contains(Object key) {
        return key instanceof String && table.containsKey((String) key);
    }

    /**
     * Get the enumerator.
     *
     * @return Enumerator for the dictionay.
     */
    public Iterator getEnumerator() {
        return table.iterator();
    }

    /**
     * Remove an item from the dictionary.
     *
     * @param key The name of the entry.
     */
    public void removeItem(Object key) {
        if (key instanceof String) {
            table.remove((String) key);
            removeProperty((String) key);
        }
    }

    /**
     * Gets an item by key.
     *
     * @param key The name of the entry.
     */
    public Object get_Item(Object key) {
        return key instanceof String ? table.get((String) key) : null;
    }

    /**
     * Initializes a new instance of the class.
     */
    DictionaryWrapper(PdfDictionary catalog) {
        this.table = new PdfDictionary(null);
        com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry entry = catalog == null ? null : catalog.get("Metadata");
        entry = entry == null ? null : entry.resolve();
        if (entry == null || !entry.isStream()) {
            return;
        }
        stream = entry.toStream();
        try {
            javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setExpandEntityReferences(false);
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            xmp = factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(
                    com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore.decode(stream)));
        } catch (Exception e) {
            // Metadata that is not XML holds no properties.
            xmp = null;
            return;
        }
        for (org.w3c.dom.Element description : descriptions()) {
            org.w3c.dom.NamedNodeMap attributes = description.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                org.w3c.dom.Node attribute = attributes.item(i);
                if (isProperty(attribute)) {
                    table.put(attribute.getNodeName(), new com.belvovio.watermark.internal.pdf.internal.objects.PdfReference(table, attribute.getNodeValue()));
                }
            }
            for (org.w3c.dom.Node child = description.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child instanceof org.w3c.dom.Element && isProperty(child)) {
                    table.put(child.getNodeName(), new com.belvovio.watermark.internal.pdf.internal.objects.PdfReference(table, child.getTextContent().trim()));
                }
            }
        }
    }

    private static final String RDF = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";

    /** The XMP metadata stream, or null without one. */
    private com.belvovio.watermark.internal.pdf.internal.objects.PdfStream stream;
    /** The stream's XML, or null. */
    private org.w3c.dom.Document xmp;

    /** The rdf:Description elements, which hold the properties (ISO 16684-1, 7.4). */
    private java.util.List<org.w3c.dom.Element> descriptions() {
        java.util.List<org.w3c.dom.Element> res = new java.util.ArrayList<org.w3c.dom.Element>();
        if (xmp != null) {
            org.w3c.dom.NodeList list = xmp.getElementsByTagNameNS(RDF, "Description");
            for (int i = 0; i < list.getLength(); i++) {
                res.add((org.w3c.dom.Element) list.item(i));
            }
        }
        return res;
    }

    /** A property: a node of a namespace other than RDF's and the namespace declarations. */
    private static boolean isProperty(org.w3c.dom.Node node) {
        String ns = node.getNamespaceURI();
        return ns != null && !RDF.equals(ns) && !"http://www.w3.org/2000/xmlns/".equals(ns) && node.getNodeName().indexOf(':') > 0;
    }

    /** Takes the property out of the metadata stream, which is written again unfiltered. */
    private void removeProperty(String name) {
        boolean removed = false;
        for (org.w3c.dom.Element description : descriptions()) {
            if (description.hasAttribute(name)) {
                description.removeAttribute(name);
                removed = true;
            }
            for (org.w3c.dom.Node child = description.getFirstChild(); child != null; ) {
                org.w3c.dom.Node next = child.getNextSibling();
                if (child instanceof org.w3c.dom.Element && isProperty(child) && name.equals(child.getNodeName())) {
                    description.removeChild(child);
                    removed = true;
                }
                child = next;
            }
        }
        if (!removed) {
            return;
        }
        try {
            javax.xml.transform.Transformer transformer = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(javax.xml.transform.OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(javax.xml.transform.OutputKeys.ENCODING, "UTF-8");
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            transformer.transform(new javax.xml.transform.dom.DOMSource(xmp), new javax.xml.transform.stream.StreamResult(out));
            stream.remove("Filter");
            stream.remove("DecodeParms");
            stream.setData(out.toByteArray());
        } catch (javax.xml.transform.TransformerException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Initializes a new instance of the class.
     */
    DictionaryWrapper() {
        this.table = new PdfDictionary(null);
    }

    /**
     * Exposes the wrapped table itself, not a copy.
     */
    PdfDictionary getTable() {
        return table;
    }

    private PdfDictionary table = null;

    @Override
    public Iterator iterator() {
        // Iteration uses the same enumerator as getEnumerator, so both walk the table the same
        // way.
        return this.getEnumerator();
    }
}
