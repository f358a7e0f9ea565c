package com.belvovio.watermark.internal.common.formats.pd.internal.document;

import com.belvovio.watermark.internal.c.a.pd.internal.fo.ElementFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.fo.LayoutVisitor;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.common.formats.pd.internal.nodes.DocumentRoot;
import com.belvovio.watermark.internal.common.formats.pd.internal.stamps.Stamp;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The context a formatting-object document is built and processed in: its environment (the
 * maker of its elements), the maker of its layout visitors, the document root met in its
 * content, and the stamps its processing gives.
 */
public class DocumentContext {
    public GenericList<Stamp> stamps = new GenericList<Stamp>();
    public DocumentRoot documentRoot;

    private final Environment environment;
    private final RendererFactory rendererFactory;

    public DocumentContext(Environment environment, RendererFactory rendererFactory) {
        this.environment = environment;
        this.rendererFactory = rendererFactory;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public RendererFactory getRendererFactory() {
        return rendererFactory;
    }

    /**
     * Where the document's elements are made.
     */
    public interface Environment {
        ElementFactory getElementFactory();
    }

    /**
     * The maker of the layout visitor of an output type (a MIME type), writing to the stream.
     */
    public interface RendererFactory {
        LayoutVisitor createLayoutVisitor(DocumentContext context, String mimeType, MemoryStream output);
    }
}
