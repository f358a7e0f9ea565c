/*
 * Signals that a document cannot be parsed because its structure is unexpected, and carries a
 * fixed message.
 */
package com.belvovio.watermark;

public class UnexpectedDocumentStructureException extends BelvoVioException
{
    public UnexpectedDocumentStructureException()
    {
        super("Unable to parse the document due to unexpected structure.");
    }
}
