package com.belvovio.watermark;

/**
 * Information about a document read without loading it: the document class that its content
 * calls for and its size in bytes.
 */
public class DocumentInfo
{
    private final Class<? extends Document> documentType;
    private final long size;

    DocumentInfo( Class<? extends Document> documentType, long size )
    {
        this.documentType = documentType;
        this.size = size;
    }

    /**
     * Info of no content: no document type and a size of 0.
     */
    static DocumentInfo createEmpty()
    {
        return new DocumentInfo( null, 0L );
    }

    /**
     * Gets the document class that loads this content; null when no class of the library does.
     */
    public final Class<? extends Document> getDocumentType()
    {
        return documentType;
    }

    /**
     * Gets the content size in bytes.
     */
    public final long getSize()
    {
        return size;
    }
}
