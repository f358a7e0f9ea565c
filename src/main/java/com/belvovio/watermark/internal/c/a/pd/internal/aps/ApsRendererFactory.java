/*
 * Registers ApsRenderer under the single MIME type that renderer reports, builds each renderer
 * over the document context's stamps, and pairs it with a default render context; it reports
 * itself available unconditionally.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.aps;

import com.belvovio.watermark.internal.common.formats.pd.internal.document.DocumentContext;
import com.belvovio.watermark.internal.core.engine.pdf.internal.renderers.DefaultRenderContext;
import com.belvovio.watermark.internal.core.engine.pdf.internal.renderers.RenderContext;
import com.belvovio.watermark.internal.core.engine.pdf.internal.renderers.Renderer;
import com.belvovio.watermark.internal.core.engine.pdf.internal.renderers.RendererFactory;

public class ApsRendererFactory extends RendererFactory {
    private static String[] mimeTypes = {"application/X-fop-ex-aps"};

    @Override
    public Renderer createRenderer(DocumentContext documentContext) {
        // Each call makes a new renderer over the context's stamp list.
        return new ApsRenderer(documentContext, documentContext.stamps);
    }

    @Override
    public RenderContext createRenderContext(DocumentContext dc) {
        return new DefaultRenderContext(dc);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String[] getMimeTypes() {
        return mimeTypes;
    }
}
