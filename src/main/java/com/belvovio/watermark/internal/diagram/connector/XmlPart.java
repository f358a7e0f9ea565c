package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.diagram.connector.shared.rendering.CommonUtils;
import com.belvovio.watermark.internal.io.DataStream;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An XML part of a package, parsed, with the external targets of its relationships by id.
 */
class XmlPart {
    static final String RELATIONSHIPS_NS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    private final Document document;
    private final HashMap external;

    XmlPart(DataStream stream) throws Exception {
        this(stream, new HashMap());
    }

    XmlPart(DataStream stream, HashMap external) throws Exception {
        this.document = PackageReader.parse(CommonUtils.toByteArray(stream));
        this.external = external;
    }

    Element getRoot() {
        return document.getDocumentElement();
    }

    HashMap getExternalTargets() {
        return external;
    }

    /**
     * The element children of a node of that local name (any name where it is null).
     */
    static ArrayList<Element> children(Node node, String localName) {
        ArrayList<Element> result = new ArrayList<Element>();
        if (node == null) {
            return result;
        }
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && (localName == null || localName.equals(child.getLocalName()))) {
                result.add((Element) child);
            }
        }
        return result;
    }

    static Element child(Node node, String localName) {
        ArrayList<Element> list = children(node, localName);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The r:id of an element's Rel child (MS-VSDX Rel), or null.
     */
    static String relationshipId(Element element) {
        Element rel = child(element, "Rel");
        if (rel == null || !rel.hasAttributeNS(RELATIONSHIPS_NS, "id")) {
            return null;
        }
        return rel.getAttributeNS(RELATIONSHIPS_NS, "id");
    }

    static long longAttribute(Element element, String name, long defaultValue) {
        String text = element.getAttribute(name);
        if (text.isEmpty()) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private final HashMap<String, byte[]> pictures = new HashMap<String, byte[]>();

    /** The pictures the part's image relationships lead to, by relationship id. */
    HashMap<String, byte[]> getPictures() {
        return pictures;
    }

    private final HashMap<String, RetainedPart> relatedParts = new HashMap<String, RetainedPart>();

    /** The parts the part's relationships lead to, by relationship id. */
    HashMap<String, RetainedPart> getRelatedParts() {
        return relatedParts;
    }
}
