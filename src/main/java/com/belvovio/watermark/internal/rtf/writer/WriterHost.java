package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * What a WordprocessingML part writer (DocxWriterBase) offers the writers of its parts' pieces:
 * warnings, the relationships of images and hyperlinks, the names its markup uses, the part
 * being written and the document's header and footer parts.
 */
interface WriterHost
{
    /** Reports a warning of the code. */
    void reportWarning(int code, String message);

    /** The relationship id of the image's part, the part added where the image has none yet. */
    String resolveImageReference(byte[] image) throws Exception;

    /** The relationship id of the hyperlink's external target. */
    String resolveHyperlinkTarget(String url);

    /** The name the shape of the id was written under, or null. */
    String lookupNamedTarget(int shapeId);

    /** The attribute that names a relationship (r:id). */
    String getRelationshipIdAttribute();

    /** The attribute that names a linked relationship (r:href). */
    String getRelationshipHrefAttribute();

    /** The XML nodes waiting to be written. */
    ArrayList getXmlNodes();

    /** The style id of the run style of the identifier. */
    String getRunStyleName(int identifier);

    /** The writer of the part being written. */
    XmlElementWriter getXmlElementWriter();

    /** Whether what is written is to open in Office as it stands (not strictly conforming). */
    boolean isCompatibleWithOffice();

    /** The compliance of the package written (0 ECMA-376 first edition, 1 transitional, 2 strict). */
    int getCompliance();

    /** Writes a header or footer as a part of its own. */
    void writeHeaderFooter(HeaderFooter headerFooter) throws Exception;

    /** The next id of the markup written (w:id). */
    int nextId();

    /** Whether the result of the field being written is shown, not its code. */
    boolean isFieldResultDisplayed();

    /** The options of the save being written. */
    IStreamOptions getStreamOptions();

    /** Gives the notes parts the document's note settings (the legacy storage: those of MS-DOC). */
    void applyNoteOptions(IContentOptions options, boolean useLegacyStorage) throws Exception;
}
