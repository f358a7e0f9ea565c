/*
 * Models a document type node (node type 10) whose name, public identifier, system identifier and
 * internal subset are fixed at construction; toString renders them as a DOCTYPE declaration.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.dom;

import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.encoding.TextBuilder;

public class TreeOwner extends Node2 {

    private final String name;
    private final String publicId;
    private final String systemId;
    private final String internalSubset;

    public String getName() {
        return name;
    }

    public String getPublicId() {
        return publicId;
    }

    public String getSystemId() {
        return systemId;
    }

    public String getInternalSubset() {
        return internalSubset;
    }

    public TreeOwner(String name, String publicId, String systemId, String internalSubset, HtmlDocument2 ownerDocument) {
        super(ownerDocument);

        this.name = name;
        this.publicId = publicId;
        this.systemId = systemId;
        this.internalSubset = internalSubset;
    }

    @Override
    public String getNodeName() {
        return getName();
    }

    @Override
    public int getNodeType() {
        // document type node
        return 10;
    }

    @Override
    public Node2 cloneNode(boolean deep) {
        // The owner document builds the clone from the same four values, so the deep flag makes no
        // difference.
        return getOwnerDocument().createElementNsInternal(name, publicId, systemId, internalSubset);
    }

    @Override
    public String toString() {
        TextBuilder builder = new TextBuilder();
        builder.appendFormat("<!DOCTYPE {0}", name);
        // Null or empty identifiers are left out. Name html with no identifiers gives <!DOCTYPE
        // html>, while public id x and system id y give <!DOCTYPE html PUBLIC "x" SYSTEM "y">. The
        // internal subset is never written.
        if (!Strings.isNullOrEmpty(publicId)) {
            builder.appendFormat(" PUBLIC \"{0}\"", publicId);
        }
        if (!Strings.isNullOrEmpty(systemId)) {
            builder.appendFormat(" SYSTEM \"{0}\"", systemId);
        }
        builder.append(">");
        return builder.toString();
    }
}
