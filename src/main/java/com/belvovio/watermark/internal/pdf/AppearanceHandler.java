package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * The appearance streams of an annotation (AP, ISO 32000-1 12.5.5: N, R and D, each a stream or a
 * dictionary of streams by state) as indirect objects of its document: detaching the annotation
 * takes them out of the document's objects.
 */
final class AppearanceHandler {
    private final AnnotationSource source;
    private final Annotation document;
    Annotation2 owner;

    AppearanceHandler(AnnotationSource source, Annotation document, Annotation2 owner) {
        this.source = source;
        this.document = document;
        this.owner = owner;
    }

    /** The document the annotation belongs to. */
    Annotation getDocument() {
        return document;
    }

    /** Takes the annotation's appearance streams out of its document's objects. */
    void detach() {
        PdfDictionary dictionary = source == null ? null : source.getDictionary();
        PdfEntry ap = dictionary == null ? null : dictionary.get("AP");
        if (ap == null || !ap.isDictionary()) {
            return;
        }
        PdfDictionary appearances = ap.toDictionary();
        for (String name : appearances.getKeys()) {
            PdfEntry appearance = appearances.get(name);
            if (appearance == null) {
                continue;
            }
            if (!appearance.isStream() && appearance.isDictionary()) {
                PdfDictionary states = appearance.toDictionary();
                for (String state : states.getKeys()) {
                    unregister(states.get(state));
                }
            } else {
                unregister(appearance);
            }
        }
    }

    private void unregister(PdfEntry entry) {
        if (entry != null && entry.isIndirect() && source.getRoot() != null) {
            source.getRoot().unregister(entry.getReference());
        }
    }
}
