package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Takes the modifiers (sprms, MS-DOC 2.2.5.1) of a grpprl one at a time as the parser reads them.
 */
interface ModifierHandler
{
    /**
     * Applies one modifier: its identifier, the bytes its identifier takes (2 for the sprms of
     * Word 97 and later), its operand type (spra) and the stream positioned at its operand.
     * Returns false for a modifier it does not know; the parser then skips its operand.
     */
    boolean handleModifier(int modifier, int bytesRead, int modifierType, BinaryReader stream) throws Exception;
}
