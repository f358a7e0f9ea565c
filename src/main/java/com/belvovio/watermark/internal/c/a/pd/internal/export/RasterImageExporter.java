/*
 * Checks its inputs, then draws a region of a non-EMF image through an EmfRenderer that is sized
 * to that region and uses the resolutions from the export options. It converts the rendering to an
 * EmfImage and saves that to the stream's output stream. The EmfImage and then the renderer are
 * disposed in finally blocks, so both are released even when rendering or saving throws.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.pd.internal.core.ResolutionSettings;
import com.belvovio.watermark.internal.c.a.pd.internal.emf.EmfRenderer;
import com.belvovio.watermark.internal.c.a.pd.internal.emf.EmfImage;

import java.awt.Dimension;
import java.awt.Rectangle;

public class RasterImageExporter extends BaseExporter
{
	@Override
    public void writeContent(Image2 image, Stream stream, ExportOptions optionsBase, Rectangle2 boundsRectangle)
    {
        if (image == null)
        {
            throw new ArgumentNullException("image");
        }

        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        if (optionsBase == null)
        {
            throw new ArgumentNullException("optionsBase");
        }

        // Resolution settings are required because their horizontal and vertical resolutions are
        // passed to the renderer as floats.
        ResolutionSettings resolutionSettings = optionsBase.getResolutionSettings();
        if (resolutionSettings == null)
        {
            throw new ArgumentException("optionsBase", "ResolutionSettings");
        }

        if (image instanceof EmfImage)
        {
            throw new ArgumentException("image", "Can not save emf to emf!");
        }

        // An empty rectangle means the whole image, so it is replaced by the image's own bounds
        // before sizing the renderer.
        if (boundsRectangle.isEmpty())
        {
            boundsRectangle = image.getBounds();
        }

        // The render rectangle is one unit wider and taller than the region, so 100 by 50 bounds
        // give a 101 by 51 rectangle. The second argument always carries the full image size,
        // whatever region was chosen.
        EmfRenderer emfRenderer = EmfImage.createRenderer(
            new Rectangle(boundsRectangle.getWidth() + 1, boundsRectangle.getHeight() + 1),
            new Dimension(image.getWidth() , image.getHeight()),(float) resolutionSettings.getHorizontalResolution(),
	         (float) resolutionSettings.getVerticalResolution());

        try
        {

            emfRenderer.render(image, 0, 0, boundsRectangle.getRight(), boundsRectangle.getBottom(),
                boundsRectangle.getX(), boundsRectangle.getY(), boundsRectangle.getRight(),
                boundsRectangle.getBottom(), null);

            EmfImage emfImage = emfRenderer.toFormat();
            // The nested finally disposes the EmfImage even if saving throws. The outer finally
            // then disposes the renderer, so the image is released first.
            try
            {
                emfImage.save(stream.toOutputStream());
            }
            finally
            {
                emfImage.dispose();
            }
        }
        finally
        {
            emfRenderer.dispose();
        }
    }
}
