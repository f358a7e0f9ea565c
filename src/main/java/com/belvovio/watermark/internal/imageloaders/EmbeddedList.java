package com.belvovio.watermark.internal.imageloaders;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.core.api.imaging.fileformat.emf.EmfImage;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.drawing.graphics.imaging.BlockElement;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;

/**
 * The loader of EMF images: the metafile read by the drawing path's metafile player.
 */
public class EmbeddedList implements BlockElement {
    @Override
    public Image2 load(Stream stream, RenderContext options) {
        try {
            return new EmfImage(Metafile.load(stream.toInputStream()));
        } catch (RenderException e) {
            throw new ImageException("Cannot load the EMF image.", e);
        }
    }
}
