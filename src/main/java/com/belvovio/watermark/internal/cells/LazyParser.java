/*
 * Turns XML stored in an effect list or a text frame into parsed values on first use. Each entry
 * point parses the stored source, clears it and copies what it needs into the target's fields.
 * Both go through one namespace-aware DOM builder that refuses any DOCTYPE.
 */
package com.belvovio.watermark.internal.cells;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads the parts of shape properties that are kept as XML until they are first used.
 */
final class LazyParser {
    private LazyParser() {
    }

    /**
     * Reads the effectLst XML of the list into its effects and drops the XML.
     */
    static void parseEffects(EffectList effects) throws Exception {
        // Text is preferred over bytes when both are set. Parsing comes before any clearing, so a
        // failed parse leaves the stored sources in place.
        Element root = effects.xmlSource != null ? parse(new InputSource(new StringReader(effects.xmlSource)))
                : parse(new InputSource(new ByteArrayInputStream(effects.binarySource)));
        effects.xmlSource = null;
        effects.binarySource = null;
        effects.names.clear();
        effects.attributes.clear();
        for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            // One map per child element, kept in step with names. Attributes are keyed by local
            // name, so two sharing a local name under different prefixes leave one entry.
            LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
            NamedNodeMap map = child.getAttributes();
            for (int i = 0; i < map.getLength(); i++) {
                values.put(localName(map.item(i)), map.item(i).getNodeValue());
            }
            effects.names.add(localName(child));
            effects.attributes.add(values);
        }
    }

    /**
     * Reads the bodyPr XML (text or bytes) into the frame and drops it.
     */
    static void parseTextFrame(Object source, TextFrameFormat frame) throws Exception {
        // A byte array is parsed as bytes; anything else goes through String.valueOf and is parsed
        // as XML text.
        Element body = source instanceof byte[] ? parse(new InputSource(new ByteArrayInputStream((byte[]) source)))
                : parse(new InputSource(new StringReader(String.valueOf(source))));
        frame.source = null;
        // Only attributes that are present overwrite the frame; absent ones keep earlier values. A
        // non-numeric inset or rot throws NumberFormatException after source is already cleared.
        if (body.hasAttribute("wrap")) {
            frame.wrap = body.getAttribute("wrap");
        }
        if (body.hasAttribute("lIns")) {
            frame.leftInset = Long.parseLong(body.getAttribute("lIns"));
        }
        if (body.hasAttribute("tIns")) {
            frame.topInset = Long.parseLong(body.getAttribute("tIns"));
        }
        if (body.hasAttribute("rIns")) {
            frame.rightInset = Long.parseLong(body.getAttribute("rIns"));
        }
        if (body.hasAttribute("bIns")) {
            frame.bottomInset = Long.parseLong(body.getAttribute("bIns"));
        }
        if (body.hasAttribute("anchor")) {
            frame.anchor = body.getAttribute("anchor");
        }
        if (body.hasAttribute("rot")) {
            frame.rotation = Integer.parseInt(body.getAttribute("rot"));
        }
        if (body.hasAttribute("vert")) {
            frame.vertical = body.getAttribute("vert");
        }
    }

    private static Element parse(InputSource input) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // Any input that carries a DOCTYPE declaration fails to parse.
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return factory.newDocumentBuilder().parse(input).getDocumentElement();
    }

    private static String localName(Node node) {
        // Falls back to the node name when the node has no local name.
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }
}
