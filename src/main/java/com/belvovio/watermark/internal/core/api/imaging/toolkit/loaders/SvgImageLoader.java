/*
 * Renders a style document into a scene, writes the scene to a temporary stream, reads it back
 * with an ImageReader and paints it onto a bitmap cleared to the default color. It then saves that
 * bitmap in the default format to a new memory stream and decodes it as the returned ImageSource.
 * The two array parameters are out-parameters: element 0 of each receives the rendered scene and
 * the saved stream, and this method does not dispose either. The temporary stream, reader and
 * bitmap are disposed in nested finally blocks in reverse order of creation, whether the load
 * succeeds or throws.
 */
package com.belvovio.watermark.internal.core.api.imaging.toolkit.loaders;

import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.core.engine.graphics.StreamContainer;
import com.belvovio.watermark.internal.c.a.s.internal.loading.ImageLoadException;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.core.api.imaging.toolkit.buffers.StreamFactory;
import com.belvovio.watermark.internal.vendor.imaging.engine.drawing.scene.RenderedImage;
import com.belvovio.watermark.internal.core.engine.imaging.toolkit.nodes.StyleDocument;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.core.api.imaging.toolkit.drawing.ImageReader;
import com.belvovio.watermark.internal.core.engine.imaging.drawing.graphics.Painter;
import com.belvovio.watermark.internal.imageio.ImageFormat;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.svg.path.SvgRenderer;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.vendor.imaging.engine.drawing.scene.SceneWriter;

/**
 * Rasterizes an SVG document by rendering it to a container, writing that to a temporary stream,
 * drawing it onto a bitmap and reloading the saved bitmap as an ImageSource.
 */
public class SvgImageLoader implements ImageLoader {
    @Override
    public ImageSource load(final StyleDocument sourceDoc, final RenderedImage[] renderedImageContainer, final MemoryStream[] renderedImageStream) {
        // The scene is stored in the caller's array before any other step, so it stays set even if
        // a later step throws.
        renderedImageContainer[0] = new SvgRenderer().render(sourceDoc);
        StreamContainer svgStream = StreamFactory.create(0L);
        try {
            SceneWriter.write(renderedImageContainer[0], svgStream.getInnerStream());
            // Rewinding after the write lets the reader start at the first byte instead of at the
            // end of the stream.
            svgStream.setPosition(0L);
            ImageReader reader = ImageReader.open(svgStream.getInnerStream(), false);
            try {
                Bitmap img = new Bitmap(reader);
                try {
                    Painter painter = Painter.create(img);
                    // Clearing first fills the bitmap with the default color, so pixels that the
                    // drawn image does not cover still get a defined value.
                    painter.clear(Color2.getDefault().copy());
                    painter.drawImage(reader, 0, 0, reader.getWidth(), reader.getHeight());
                    renderedImageStream[0] = new MemoryStream();
                    ImageFormat desiredFormat = ImageFormat.getDefault();
                    img.save(renderedImageStream[0], desiredFormat);
                    // Rewound so that Image2.load decodes from the start; the stream stays open in
                    // the caller's array after return.
                    renderedImageStream[0].setPosition(0L);
                    ImageSource result = TypeHelper.tryCast(Image2.load(renderedImageStream[0]), ImageSource.class);
                    // A decoded image that is not an ImageSource counts as a load failure.
                    if (result == null) {
                        // The message names the format the bitmap was saved in.
                        throw new ImageLoadException(ErrorCodes.format("Failed to load {0} source image", new Object[]{desiredFormat}));
                    }
                    return result;
                }
                finally {
                    if (img != null) {
                        img.dispose();
                    }
                }
            }
            finally {
                if (reader != null) {
                    reader.dispose();
                }
            }
        }
        finally {
            if (svgStream != null) {
                svgStream.dispose();
            }
        }
    }
}
