/*
 * Represents an entity node (node type 6) that exposes its name, public and system identifiers,
 * notation name, input encoding, XML version and base URI through read-only getters.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.dom;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

public class EntityNode extends Node2 {

    private String name;
    private String publicId;
    private String systemId;
    private String notationName;
    private String inputEncoding;
    private String xmlVersion;
    private String baseUri;

    public String getPublicId() {
        return publicId;
    }

    public String getSystemId() {
        return systemId;
    }

    public String getNotationName() {
        return notationName;
    }

    public String getInputEncoding() {
        return inputEncoding;
    }

    public String getXmlVersion() {
        return xmlVersion;
    }

    public String getBaseUri() {
        return baseUri;
    }

    @Override
    public String getNodeName() {
        // The node name and the local name both return the entity's name field.
        return name;
    }

    @Override
    public String getLocalName() {
        return name;
    }

    @Override
    public int getNodeType() {
        // entity node
        return 6;
    }

    @Override
    public Node2 cloneNode(boolean deep) {
        // Entity nodes cannot be cloned: every call throws InvalidOperationException, whatever the
        // deep flag.
        throw new InvalidOperationException();
    }

    /**
     * The encoding named in the text declaration of an external parsed entity (DOM Level 3,
     * Entity.xmlEncoding); this entity keeps none, so it has none.
     */
    public String getXmlEncoding() {
        return null;
    }
}
