package com.belvovio.watermark.internal.c.a.pd.internal.xmp;

/**
 * Where XMP properties stand: the RDF prefix and namespace they are written with, the qualified
 * names of the RDF elements and attributes (RDF/XML Syntax), the namespaces of the property
 * prefixes, and the resolver of the field types.
 */
public interface XmpScope {
    String getPrefix();

    String getNamespace();

    String getNamespaceOf(String prefix);

    void addNamespace(String prefix, String namespace);

    Resolver getResolver();

    String getValueName();

    String getItemName();

    String getSeqName();

    String getBagName();

    String getAltName();

    String getDescriptionName();

    String getParseTypeName();

    String getResourceName();
}
