package com.belvovio.watermark.internal.rtf.writer;

/**
 * The namespace URIs of WordprocessingML and its extensions by their index in the table of
 * {@link DocxNamespaces}, in the strict form (ISO/IEC 29500 strict) or the transitional one.
 */
final class NamespaceResolver
{
    private NamespaceResolver()
    {
    }

    static String getNamespaceUri(int index, boolean strict)
    {
        return DocxNamespaces.namespaceAt(index, strict);
    }
}
