package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.NodeList;

/**
 * The data binding of a content control (ECMA-376 Part 1, 17.5.2.6 dataBinding): the XPath of the
 * element it shows, in the custom XML part of the store item ID (any part where it names none),
 * with the prefixes the XPath uses (prefixMappings, as "xmlns:ns0='urn:a' xmlns:ns1='urn:b'"),
 * and the namespace of the binding element itself.
 */
public class DataBinding {
    private static final Pattern PREFIX_MAPPING = Pattern.compile("xmlns:([^=\\s]+)\\s*=\\s*(?:'([^']*)'|\"([^\"]*)\")");

    private final String prefixMappings;
    private String xpath;
    private final String storeItemId;
    private final String namespace;
    private boolean emptyState;

    public DataBinding(String xpath, String storeItemId, String namespace) {
        this(null, xpath, storeItemId, namespace);
    }

    public DataBinding(String prefixMappings, String xpath, String storeItemId, String namespace) {
        this.prefixMappings = prefixMappings;
        this.xpath = xpath;
        this.storeItemId = storeItemId;
        this.namespace = namespace;
    }

    /** A copy of the binding (w:dataBinding: its prefix mappings, XPath, store item and namespace). */
    DataBinding cloneBinding() {
        return new DataBinding(prefixMappings, xpath, storeItemId, namespace);
    }

    String getXPath() {
        return xpath;
    }

    void setXPath(String value) {
        xpath = value;
    }

    /** Whether the binding can be looked up: it has an XPath. */
    boolean isValid() {
        return xpath != null && xpath.trim().length() != 0;
    }

    /**
     * Whether the last look-up (see getNodes) found no custom XML part to read: the control then
     * shows its placeholder, where an XPath that matches nothing in a part leaves its content.
     */
    boolean isEmptyState() {
        return emptyState;
    }

    /**
     * The nodes the XPath selects in the document's custom XML part of the store item ID (the
     * first part where it selects any, where the binding names no store item), in document order;
     * none where no part is found or the XPath is not one.
     */
    List getNodes(DocumentContext document) {
        ArrayList<org.w3c.dom.Node> nodes = new ArrayList<org.w3c.dom.Node>();
        emptyState = true;
        if (!(document instanceof WordDocument) || !isValid()) {
            return nodes;
        }
        XPath path = XPathFactory.newInstance().newXPath();
        path.setNamespaceContext(new Prefixes(prefixMappings));
        boolean anyPart = storeItemId == null || storeItemId.length() == 0;
        for (Map.Entry<String, org.w3c.dom.Document> part : ((WordDocument) document).getCustomXmlParts().entrySet()) {
            if (!anyPart && !storeItemId.equalsIgnoreCase(part.getKey())) {
                continue;
            }
            emptyState = false;
            try {
                NodeList found = (NodeList) path.evaluate(xpath, part.getValue(), XPathConstants.NODESET);
                for (int i = 0; i < found.getLength(); i++) {
                    nodes.add(found.item(i));
                }
            } catch (XPathExpressionException e) {
                return nodes;
            }
            if (!anyPart || !nodes.isEmpty()) {
                break;
            }
        }
        return nodes;
    }

    /** The prefixes of the prefix mappings. */
    private static final class Prefixes implements NamespaceContext {
        private final HashMap<String, String> uris = new HashMap<String, String>();

        Prefixes(String mappings) {
            if (mappings != null) {
                Matcher matcher = PREFIX_MAPPING.matcher(mappings);
                while (matcher.find()) {
                    uris.put(matcher.group(1), matcher.group(2) != null ? matcher.group(2) : matcher.group(3));
                }
            }
        }

        @Override
        public String getNamespaceURI(String prefix) {
            String uri = uris.get(prefix);
            return uri != null ? uri : XMLConstants.NULL_NS_URI;
        }

        @Override
        public String getPrefix(String namespaceURI) {
            for (Map.Entry<String, String> entry : uris.entrySet()) {
                if (entry.getValue().equals(namespaceURI)) {
                    return entry.getKey();
                }
            }
            return null;
        }

        @Override
        public Iterator getPrefixes(String namespaceURI) {
            ArrayList<String> prefixes = new ArrayList<String>();
            for (Map.Entry<String, String> entry : uris.entrySet()) {
                if (entry.getValue().equals(namespaceURI)) {
                    prefixes.add(entry.getKey());
                }
            }
            return prefixes.iterator();
        }
    }

    /** The prefix mappings of the XPath (w:prefixMappings), or null. */
    String getPrefixMappings() {
        return prefixMappings;
    }

    /** The custom XML part the binding reads (w:storeItemID), or null for any. */
    String getStoreItemId() {
        return storeItemId;
    }
}
