package com.belvovio.watermark.internal.rtf.writer;

/**
 * The relationships of the package part a reader context reads (ECMA-376 part 2, relationships): what the
 * part's readers look up in them.
 */
interface PartRelationships {
    /**
     * The id of the relationship to the part the context reads next from the main document
     * part (its settings part), or null where the part has none.
     */
    String getDocumentTargetId();
}
