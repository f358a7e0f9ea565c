package com.belvovio.watermark.internal.core.drawing.graphics.formats.dicom;

import com.belvovio.watermark.internal.core.imaging.api.impl.dicomsyntax.TransferSyntax;
import com.belvovio.watermark.internal.core.imaging.api.impl.framecodecs.FrameCodec;

/**
 * The image of a DICOM data set as its decoders read it (DICOM PS3.3 C.7.6.3, the Image Pixel
 * module, and C.11, the modality and VOI LUT modules): rows and columns, samples, bits allocated,
 * photometric interpretation, planar configuration, frames, where the pixel data starts, the
 * transfer syntax and the codec of its frames, the palette, rescale and window.
 */
public class DicomImage {
    private TransferSyntax transferSyntax;
    private FrameCodec frameCodec;
    private long pixelDataOffset;
    private int width;
    private int height;
    private int bitsAllocated;
    private int numberOfFrames;
    private int planarConfiguration;
    private int samplesPerPixel;
    private int pixelRepresentation;
    private String photoInterpretation;
    private byte[] reds;
    private byte[] greens;
    private byte[] blues;
    // C.11.1.1.2: without a Rescale Slope and Intercept the stored values are the output values
    private double rescaleSlope = 1.0;
    private double rescaleIntercept;
    private boolean signedImage;
    private double windowCentre;
    private double windowWidth;

    public TransferSyntax getTransferSyntax() {
        return transferSyntax;
    }

    public FrameCodec getFrameCodec() {
        return frameCodec;
    }

    public long getPixelDataOffset() {
        return pixelDataOffset;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBitsAllocated() {
        return bitsAllocated;
    }

    public int getNumberOfFrames() {
        return numberOfFrames;
    }

    public int getPlanarConfiguration() {
        return planarConfiguration;
    }

    public int getSamplesPerPixel() {
        return samplesPerPixel;
    }

    public int getPixelRepresentation() {
        return pixelRepresentation;
    }

    public String getPhotoInterpretation() {
        return photoInterpretation;
    }

    public byte[] getReds() {
        return reds;
    }

    public byte[] getGreens() {
        return greens;
    }

    public byte[] getBlues() {
        return blues;
    }

    public double getRescaleSlope() {
        return rescaleSlope;
    }

    public double getRescaleIntercept() {
        return rescaleIntercept;
    }

    public boolean getSignedImage() {
        return signedImage;
    }

    public void setSignedImage(boolean value) {
        signedImage = value;
    }

    public double getWindowCentre() {
        return windowCentre;
    }

    public void setWindowCentre(double value) {
        windowCentre = value;
    }

    public double getWindowWidth() {
        return windowWidth;
    }

    public void setWindowWidth(double value) {
        windowWidth = value;
    }
}
