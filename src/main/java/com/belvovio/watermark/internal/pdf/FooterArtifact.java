package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * An artifact read from a page's content, a pagination artifact of subtype Footer (ISO 32000-1, 14.8.2.2.2).
 */
public class FooterArtifact extends Artifact {
    FooterArtifact(PageArtifacts owner, Artifact.ArtifactContext context, GenericList<ContentOperator> operators, PdfDictionary dictionary) {
        super(owner, context, operators, dictionary);
    }
}
