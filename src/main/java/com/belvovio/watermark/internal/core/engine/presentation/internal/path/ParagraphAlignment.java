/*
 * Registers the seven alignment names, with Short as the underlying type, through EnumBase's
 * register when the class is first initialized.
 */
package com.belvovio.watermark.internal.core.engine.presentation.internal.path;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * The horizontal alignments of a paragraph as the binary presentation format stores them
 * (MS-PPT 2.13.33 TextAlignmentEnum).
 */
public final class ParagraphAlignment extends EnumBase {
    /**
     * No instances are made; the constants are reached through the registry.
     */
    private ParagraphAlignment() {
    }

    static {
        register(new ConstantsBuilder(ParagraphAlignment.class, Short.class) {
            {
                // Values run from 0 to 6 without gaps, and each name keeps the number that the
                // stored format records.
                addConstant("Tx_ALIGNLeft", 0L);
                addConstant("Tx_ALIGNCenter", 1L);
                addConstant("Tx_ALIGNRight", 2L);
                addConstant("Tx_ALIGNJustify", 3L);
                addConstant("Tx_ALIGNDistributed", 4L);
                addConstant("Tx_ALIGNThaiDistributed", 5L);
                addConstant("Tx_ALIGNJustifyLow", 6L);
            }
        });
    }
}
