/*
 * Binds a render context to the one document context it is given at construction, kept unchanged
 * for the object's lifetime.
 */
package com.belvovio.watermark.internal.core.engine.pdf.internal.renderers;

import com.belvovio.watermark.internal.common.formats.pd.internal.document.DocumentContext;

/**
 * A render context over a document's context.
 */
public class DefaultRenderContext extends RenderContext {
    private final DocumentContext documentContext;

    public DefaultRenderContext(DocumentContext documentContext) {
        this.documentContext = documentContext;
    }
}
