/*
 * Decides whether a stream holds a document SvgParser can parse with at least one element, and
 * caches that parsed document for the loader it creates next. The cache is keyed on the identity
 * of the underlying image stream, so repeated canLoad calls for one stream parse it once.
 * createLoader hands the cached document to a MimeMessage and clears the cache, so it should
 * follow a successful canLoad.
 */
package com.belvovio.watermark.internal.imageloaders;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.core.engine.imaging.toolkit.nodes.StyleDocument;
import com.belvovio.watermark.internal.c.a.i.t.svg.SvgParser;
import com.belvovio.watermark.internal.drawing.graphics.imaging.BlockElement;
import com.belvovio.watermark.internal.drawing.graphics.imaging.BreakType;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.ms.d.io.StreamReader;

public class TextImageDescriptor implements BreakType
{
    /**
     * Image stream whose parse result is cachedDocument; compared by reference, not by contents.
     */
    private ImageStream lastStream;
    private StyleDocument cachedDocument;

    @Override
    public long getSupportedFormat()
    {
        return 16384L;
    }

    @Override
    public boolean canLoad(Stream stream, RenderContext options) 
    {
        // Reparses when nothing is cached or a different image stream arrives; otherwise the
        // cached result is reused.
        if (lastStream == null || cachedDocument == null || lastStream != stream.getImageStream())
        {
            stream.seekBegin();
            stream.getImageStream().setPosition(0);
            // The whole stream is read into memory and decoded with the default encoding before
            // parsing.
            byte[] image = new byte[(int) stream.getImageStream().getLength()];
            stream.getImageStream().read(image, 0, image.length);
            MemoryStream ms = new MemoryStream(image);
            try
            {
                StreamReader streamReader = new StreamReader(ms, Encoding.getDefaultEncoding());
                try
                {
                    StyleDocument svgDoc;
                    String data = streamReader.readToEnd();
                    try
                    {
                        svgDoc = SvgParser.parseSvg(data);
                    }
                    catch (RuntimeException exception)
                    {
                        // A parse failure returns false without touching the cache.
                        return false;
                    }
                    lastStream = stream.getImageStream();
                    cachedDocument = svgDoc;
                    // A parsed document is cached even when it has no elements, in which case
                    // canLoad reports false.
                    return cachedDocument.getElementCount() > 0;
                }
                finally
                {
                    if (streamReader != null)
                    {
                        streamReader.dispose();
                    }
                }
            }
            finally
            {
                if (ms != null)
                {
                    ms.dispose();
                }
            }
        }
        return cachedDocument != null && cachedDocument.getElementCount() > 0;
    }

    @Override
    public BlockElement createLoader()
    {
        StyleDocument s = cachedDocument;
        // Clearing both fields means the next canLoad parses again; without a cached document the
        // loader is created empty.
        cachedDocument = null;
        lastStream = null;
        return (s != null) ? new MimeMessage(s) : new MimeMessage();
    }
}
