package com.belvovio.watermark.internal.rtf.writer;

/**
 * The namespaces a package of one conformance class is written with (ISO/IEC 29500 Strict, or
 * transitional), as the part writers name them.
 */
final class NamespaceSet
{
    private final boolean strict;

    NamespaceSet(boolean strict)
    {
        this.strict = strict;
    }

    /** The ActiveX control namespace (MS-OI29500), the same in both classes. */
    String getActiveXNamespace()
    {
        return DocxNamespaces.namespaceAt(11, strict);
    }

    /** The relationships namespace of the r: attributes. */
    String getRelationshipsNamespace()
    {
        return DocxNamespaces.namespaceAt(0, strict);
    }
}
