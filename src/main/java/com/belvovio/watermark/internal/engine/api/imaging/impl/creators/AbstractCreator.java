/*
 * Base creator that builds its content header from a header type, a header value and the factory's
 * format. It passes image creation to the factory with options that each subclass makes from the
 * load options. create runs the factory call, then initializes the result before returning it.
 */
package com.belvovio.watermark.internal.engine.api.imaging.impl.creators;

import com.belvovio.watermark.internal.imaging.engine.core.options.LoadOptions;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.engine.api.imaging.geometry.Bounds;
import com.belvovio.watermark.internal.engine.api.imaging.impl.core.ContentStream;
import com.belvovio.watermark.internal.engine.api.imaging.impl.core.Creator;
import com.belvovio.watermark.internal.engine.api.imaging.impl.core.CreatorFactory;
import com.belvovio.watermark.internal.engine.api.imaging.impl.core.CreatorOptions;
import com.belvovio.watermark.internal.engine.api.imaging.impl.core.ImageResult;
import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;

/// <summary>
/// Base creator
/// </summary>

public abstract class AbstractCreator implements Creator {
    private final CreatorFactory factory;
    /**
     * Built once in the constructor and returned by getHeader without change.
     */
    private final ContentStream header;

    /// <summary>
    /// Creates a new instance of Base creator
    /// </summary>
    /// <param name="creatorFactory">A generic creator factory</param>
    protected AbstractCreator(short headerType, int headerValue, CreatorFactory creatorFactory) {
        // The factory must be non-null here, because its format is read before it is stored.
        header = new ContentStream(headerType, creatorFactory.getFormat(), headerValue);
        factory = creatorFactory;
    }

    @Override
    public ContentStream getHeader() {
        return header;
    }

    @Override
    public ImageResult create(Stream stream, long input, PsdHeader header, LoadOptions loadOptions,
                              Bounds bounds, Bounds bounds2, RenderContext renderContext) {
        // The PsdHeader parameter hides the header field in this method, so the factory gets the
        // caller's PSD header, not the content header. Options are rebuilt on each call.
        ImageResult result = factory.create(stream, input, header, createOptions(loadOptions), bounds, bounds2, renderContext);
        // Results are initialized before they are returned, so callers get them ready to use.
        result.initialize();
        return result;
    }

    /// <summary>
    /// Create creator specific options
    /// </summary>
    protected abstract CreatorOptions createOptions(LoadOptions loadOptions);
}
