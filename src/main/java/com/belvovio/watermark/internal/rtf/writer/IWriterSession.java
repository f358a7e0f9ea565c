package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.common.PartFactory;

/**
 * What a WordprocessingML package being written offers the writers of its parts
 * (DocxWriterBase): the options of the save, the relationship types and namespaces of the
 * package's conformance class, its parts, the model the package is written from, the images
 * already written as parts (one part for the same bytes), and the numbering of parts of one type
 * (image1.png, image2.png...).
 */
interface IWriterSession
{
    IStreamOptions getOptions();

    RelationshipTypes getSourceSettings();

    PartFactory getPartFactory();

    /** The scope of the document read, whose conformance class the written one keeps by default. */
    ElementScope getSourceModel();

    NamespaceSet getNamespaces();

    /** The name of the part the image's bytes were written to, or null where none was yet. */
    String getImageTarget(byte[] image);

    /** Keeps the part name the image's bytes were written to (see getImageTarget). */
    void registerImage(byte[] image, String partName);

    /** The next number of a part of the relationship type: 1 for the first, then 2, 3... */
    int nextPartIndex(String relationshipType);
}
