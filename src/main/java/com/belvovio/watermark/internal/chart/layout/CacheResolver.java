/*
 * Finds the font cache for a piece of presentation content by walking each caller type's own chain
 * of owners to a presentation context. findCache takes a different route. It resolves a
 * presentation with findHolder and reads the default cache of that presentation's field separator,
 * falling back to one static cache shared by all callers.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;

public class CacheResolver {
    private final FontCache cache = new FontCache();
    private static FontCache defaultCache = new FontCache();

    public final FontCache getCache() {
        return cache;
    }

    /** The fonts of the presentation (the font table its runs index into). */
    public final FontCache getFontSource() {
        // This is the same object getCache returns, so changes made through either accessor are
        // seen by both.
        return cache;
    }

    public static FontCache getDefaultCache() {
        return defaultCache;
    }

    public static FontCache cacheOfParent(ConversionContext writer) {
        return writer.getPresentation().getContext().getCache();
    }

    public static FontCache cacheOfDocument(DocumentModel holderDocument) {
        return holderDocument.getPresentation().getContext().getCache();
    }

    public static FontCache cacheOfNode(ResourceCache3 node) {
        return node.getContext().getContext().getCache();
    }

    public static FontCache cacheOfElement(ChangeInfo shape) {
        return ((Presentation) shape.getTextFrame().getDocument()).getContext().getCache();
    }

    /**
     * Accepts either a presentation itself or any holder whose document is a presentation. A null
     * holder, or one without such a document, yields null.
     */
    public static Presentation findHolder(StyleDefaults textHolder) {
        Presentation document = TypeUtils.tryCast(textHolder, Presentation.class);

        if (document != null) {
            return document;
        }

        if (textHolder != null && textHolder.getDocument() != null) {
            return TypeUtils.tryCast(textHolder.getDocument(), Presentation.class);
        }
        return null;
    }

    public static FontCache findCache(StyleDefaults textHolder) {
        Presentation document = findHolder(textHolder);

        if (document != null) {
            return ((FieldSeparator) document.getFieldSeparator()).getDefaultCache();
        }
        return getDefaultCache();
    }
}
