/*
 * Base for block processors: it keeps a header built from the block type, the provider's id and a
 * minimum length, and loads a block by asking the provider to create a resource using options
 * supplied by the subclass through createOptions. The resource is initialized before it is
 * returned; if initialization throws a RuntimeException, the resource is disposed when it
 * implements Disposable and the same exception is rethrown.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.processors;

import com.belvovio.watermark.internal.imaging.engine.core.options.LoadOptions;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.blocks.AttributeIndex;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.blocks.BlockProcessor;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.blocks.ContentStream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.blocks.FieldBeginNode;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.blocks.ImageProvider;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.util.TypeHelper;

abstract class ProcessorBase implements BlockProcessor {
    private final ContentStream header;
    private final ImageProvider provider;

    protected ProcessorBase(short blockType, int minimumLength, ImageProvider provider) {
        // The header is fixed at construction, and provider must be non-null because its id is
        // read here.
        this.header = new ContentStream(blockType, provider.getId(), minimumLength);
        this.provider = provider;
    }

    @Override
    public ContentStream getHeader() {
        return this.header;
    }

    @Override
    public FieldBeginNode load(Stream stream, long length, PsdHeader psdHeader, LoadOptions loadOptions) {
        // Subclasses shape each load only through createOptions, which receives loadOptions
        // exactly as passed in.
        FieldBeginNode resource = this.provider.create(stream, length, psdHeader, createOptions(loadOptions));
        try {
            resource.initialize();
            return resource;
        } catch (RuntimeException e) {
            // release the partially initialized resource before rethrowing
            Disposable disposable = TypeHelper.tryCast(resource, Disposable.class);
            if (disposable != null) {
                disposable.dispose();
            }
            // Only RuntimeException is caught, so errors thrown during initialize pass through
            // without the resource being disposed.
            throw e;
        }
    }

    /**
     * Builds the attribute index handed to provider.create on every load call.
     */
    protected abstract AttributeIndex createOptions(LoadOptions loadOptions);
}
