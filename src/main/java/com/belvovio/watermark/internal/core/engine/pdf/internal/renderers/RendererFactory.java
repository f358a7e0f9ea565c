package com.belvovio.watermark.internal.core.engine.pdf.internal.renderers;

import com.belvovio.watermark.internal.common.formats.pd.internal.document.DocumentContext;

/**
 * The maker of the renderers of the output formats it names by MIME type.
 */
public abstract class RendererFactory {
    public abstract Renderer createRenderer(DocumentContext documentContext);

    public abstract RenderContext createRenderContext(DocumentContext documentContext);

    /**
     * Whether the renderers can be made here.
     */
    public abstract boolean isAvailable();

    public abstract String[] getMimeTypes();
}
