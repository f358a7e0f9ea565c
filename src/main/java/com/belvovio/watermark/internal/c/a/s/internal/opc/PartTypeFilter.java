package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * Picks the presentation properties part (p:presentationPr, ECMA-376 Part 1, 13.3.7) among the
 * parts a part relates.
 */
public class PartTypeFilter {
    public PartTypeFilter() {
    }

    public boolean accept(ContentPart part) {
        return part.getPartType() instanceof PresentationPropertiesContentType;
    }
}
