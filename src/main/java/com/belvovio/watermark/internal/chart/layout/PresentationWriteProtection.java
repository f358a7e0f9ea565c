package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ModifyVerifier;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PresentationDataNode;

/**
 * The write protection of the presentation (p:modifyVerifier, ECMA-376 Part 1, 19.2.1.19): the
 * verifier of the password that lets the presentation be modified, kept as it was read and
 * written back with the presentation part.
 */
class PresentationWriteProtection {
    private ModifyVerifier verifier;

    /**
     * Takes the verifier read from the presentation part; null when the presentation has none.
     */
    final void load(ModifyVerifier source) {
        if (source == null) {
            verifier = null;
            return;
        }
        verifier = new ModifyVerifier();
        verifier.copyFrom(source);
    }

    /**
     * Writes the verifier into the presentation part through the element's factory; nothing when
     * the presentation is not write protected.
     */
    final void save(PresentationDataNode.ModifyVerifierFactory factory) {
        if (verifier != null) {
            factory.create().copyFrom(verifier);
        }
    }
}
