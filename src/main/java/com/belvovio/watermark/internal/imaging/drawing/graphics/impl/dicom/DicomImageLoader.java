/*
 * Renders one DICOM frame into a render target, choosing a pixel decoder from the image's
 * samples-per-pixel and bits-allocated values. The constructor loads the chosen frame through the
 * image info's frame codec. Each renderTo call builds a fresh decoder and passes the decoded
 * pixels, with the corners of the bounds, to the target. releaseManagedResources disposes the
 * codec, and raw data access is not offered.
 */
package com.belvovio.watermark.internal.imaging.drawing.graphics.impl.dicom;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;
import com.belvovio.watermark.internal.imaging.drawing.graphics.RasterImage;
import com.belvovio.watermark.internal.imaging.drawing.graphics.RawDataListener;
import com.belvovio.watermark.internal.imaging.drawing.graphics.RawDataSettings;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.imaging.drawing.graphics.RenderTarget;
import com.belvovio.watermark.internal.imaging.drawing.graphics.fileformats.dicom.MimeMessage;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.pixels.PixelReader;
import com.belvovio.watermark.internal.system.Disposable;

public class DicomImageLoader extends RasterImage {
    private final MimeMessage dicomImage;
    /**
     * Set at construction and used both for the initial load and for every decode.
     */
    private int frameIndex;
    /**
     * Replaced on each renderTo call, so it holds the decoder of the most recent render.
     */
    private PixelReader decoder;

    public DicomImageLoader(MimeMessage dicomImage, int frame) {
        this.dicomImage = dicomImage;
        this.frameIndex = frame;

        // The frame is loaded from the data source stream here, before any render takes place.
        this.dicomImage.getImageInfo()
                .getFrameCodec()
                .loadFrame(this.dicomImage.getDataSource()
                        .getStream(), frame);
    }

    @Override
    public RawDataSettings getRawDataSettings() {
        throw new NotImplementedException("Property RawDataSettings not implemented.");
    }

    /**
     * Always false, so callers should not reach loadRawData or getRawDataSettings, which both
     * throw.
     */
    @Override
    public boolean isRawDataAvailable() {
        return false;
    }

    @Override
    public void loadRawData(Rectangle2 rectangle, RawDataSettings rawDataSettings, RawDataListener rawDataListener) {
        throw new NotImplementedException("Method LoadRawData not implemented.");
    }

    @Override
    public void renderTo(Rectangle2 bounds, RenderTarget renderTarget) {
        int[] pixels = null;
        // Choose the decoder by samples per pixel and bits allocated
        switch (this.dicomImage.getImageInfo().getSamplesPerPixel()) {
            // With one sample, 16 bits selects MonochromeDecoder and 8 bits selects
            // GrayscaleImageDecoder.
            case 1:
                switch (this.dicomImage.getImageInfo().getBitsAllocated()) {
                    case 16:
                        setDecoder(new MonochromeDecoder(this.dicomImage.getDataSource().getStream(), this.dicomImage.getImageInfo()));
                        pixels = decoder.getPixels(bounds.toRectangle(), this.frameIndex);
                        break;
                    case 8:
                        setDecoder(new GrayscaleImageDecoder(this.dicomImage.getDataSource().getStream(), this.dicomImage.getImageInfo()));
                        pixels = decoder.getPixels(bounds.toRectangle(), this.frameIndex);
                        break;

                }
                break;

            // Three samples are decoded only at 8 bits. Any other combination of samples and bits
            // leaves pixels null, and that null is still handed to drawPixels.
            case 3:
                switch (this.dicomImage.getImageInfo().getBitsAllocated()) {
                    case 8:
                        setDecoder(new ColorImageDecoder(this.dicomImage.getDataSource().getStream(), this.dicomImage.getImageInfo()));
                        pixels = decoder.getPixels(bounds.toRectangle(), this.frameIndex);
                        break;

                }
                break;
        }

        // The two points are the top-left and bottom-right corners of the bounds.
        renderTarget.drawPixels(bounds.toRectangle(), pixels, new Point(bounds.getLeft(), bounds.getTop()), new Point(bounds.getRight(), bounds.getBottom()));
    }

    /**
     * The frame codec is disposed only when it exists and TypeHelper.asType yields a Disposable
     * for it; the base class cleanup runs afterwards in every case.
     */
    @Override
    protected void releaseManagedResources() {
        if (this.dicomImage != null
                && this.dicomImage.getImageInfo() != null
                && this.dicomImage.getImageInfo()
                .getFrameCodec() != null) {
            Disposable disposable = TypeHelper.asType(this.dicomImage.getImageInfo()
                    .getFrameCodec(), Disposable.class);

            if (disposable != null) {
                disposable.dispose();
            }
        }

        super.releaseManagedResources();
    }

    private void setDecoder(PixelReader frameDecoder) {
        this.decoder = frameDecoder;
    }
}
