/*
 * Saves a list of frames as a TIFF by handing each frame's ARGB pixels to a TiffFrameDocument
 * built from the TIFF options and the output stream. The first frame fills the document's active
 * frame, and each later frame goes into a new page that is added after it, so array order becomes
 * page order. The document is saved only after every frame is in, and it is disposed even if a
 * step throws.
 */
package com.belvovio.watermark.internal.core.lib.pdf.internal.imaging.fileformats.tiff;

import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.TiffOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.imaging.fileformats.tiff.TiffFrameDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * A TIFF image of several frames, one page (IFD) a frame in order (TIFF 6.0), written with the
 * TIFF options through the image engine's multi-frame writer.
 */
public class TiffImage {
    private final TiffFrame[] frames;

    public TiffImage(TiffFrame[] frames) {
        if (frames == null || frames.length == 0) {
            throw new ArgumentException("A TIFF image needs at least one frame.");
        }
        // Cloning the array means later changes to the caller's array cannot reorder or replace
        // pages, though the frames themselves stay shared.
        this.frames = frames.clone();
    }

    /** Writes every frame, in order, as the TIFF options say. */
    public void save(Stream output, ExportOptions options) {
        if (output == null) {
            throw new ArgumentNullException("stream");
        }
        if (!(options instanceof TiffOptions)) {
            throw new ArgumentException("A TIFF image is saved with TIFF options.");
        }
        TiffOptions tiffOptions = (TiffOptions) options;
        TiffFrame first = frames[0];
        // The document takes its size from the first frame alone, while each later page is sized
        // from its own frame.
        TiffFrameDocument document = new TiffFrameDocument(tiffOptions, output, first.getWidth(), first.getHeight());
        try {
            document.getActiveFrame().saveArgb32Pixels(new Rectangle2(0, 0, first.getWidth(), first.getHeight()),
                    first.getPixels());
            for (int i = 1; i < frames.length; i++) {
                TiffFrame frame = frames[i];
                com.belvovio.watermark.internal.c.a.pd.internal.imaging.fileformats.tiff.TiffFrame page =
                        new com.belvovio.watermark.internal.c.a.pd.internal.imaging.fileformats.tiff.TiffFrame(
                                tiffOptions, frame.getWidth(), frame.getHeight());
                page.saveArgb32Pixels(new Rectangle2(0, 0, frame.getWidth(), frame.getHeight()), frame.getPixels());
                document.addFrame(page);
            }
            document.save();
        } finally {
            document.dispose();
        }
    }
}
