package com.belvovio.watermark.internal.rtf.writer;

/**
 * The document a save to a WordprocessingML package writes, as its save context gives it to the
 * writers of its parts: its glossary document (ECMA-376 Part 1, 17.12 w:glossaryDocument), a
 * document of its own whose building blocks the glossary part holds; null where it has none.
 */
interface SavedDocument
{
    DocumentContext getGlossaryDocument();
}
