/*
 * Holds the lens data of one raw file: make, model, focal range, apertures and 35 mm focal length.
 * It also holds a second LensInfo for the DNG lens tags and the maker-note camera type. Numbers
 * start at zero and strings at null until a parser sets them, and no setter checks its value.
 */
package com.belvovio.watermark.internal.c.a.i.ff.dng.decoder;

/** The lens data of a raw file (EXIF and DNG lens tags) and the maker-note camera type. */
public class LensInfo {
    private String lensMake;
    private String lensModel;
    private float minFocal;
    private float maxFocal;
    private float maxApertureAtMinFocal;
    private float maxApertureAtMaxFocal;
    private float maxAperture;
    private int focalLengthIn35mm;
    /**
     * Stays null until getDngLensInfo is first called, which creates it.
     */
    private LensInfo dngLensInfo;
    /**
     * Made together with the object, unlike dngLensInfo. After setMakerNotes(null), getMakerNotes
     * returns null.
     */
    private MakerNotes makerNotes = new MakerNotes();

    public String getLensMake() {
        return lensMake;
    }

    public void setLensMake(String value) {
        lensMake = value;
    }

    public String getLensModel() {
        return lensModel;
    }

    public void setLensModel(String value) {
        lensModel = value;
    }

    public float getMinFocal() {
        return minFocal;
    }

    public void setMinFocal(float value) {
        minFocal = value;
    }

    public float getMaxFocal() {
        return maxFocal;
    }

    public void setMaxFocal(float value) {
        maxFocal = value;
    }

    public float getMaxApertureAtMinFocal() {
        return maxApertureAtMinFocal;
    }

    public void setMaxApertureAtMinFocal(float value) {
        maxApertureAtMinFocal = value;
    }

    public float getMaxApertureAtMaxFocal() {
        return maxApertureAtMaxFocal;
    }

    public void setMaxApertureAtMaxFocal(float value) {
        maxApertureAtMaxFocal = value;
    }

    public float getMaxAperture() {
        return maxAperture;
    }

    public void setMaxAperture(float value) {
        maxAperture = value;
    }

    public int getFocalLengthIn35mm() {
        return focalLengthIn35mm;
    }

    public void setFocalLengthIn35mm(int value) {
        focalLengthIn35mm = value;
    }

    /** The lens data of the DNG lens tags (made when first asked). */
    public LensInfo getDngLensInfo() {
        // A null left by setDngLensInfo(null) is also replaced on the next call, so this getter
        // never returns null. The nested LensInfo has its own dngLensInfo, made the same way.
        if (dngLensInfo == null) {
            dngLensInfo = new LensInfo();
        }
        return dngLensInfo;
    }

    public void setDngLensInfo(LensInfo value) {
        dngLensInfo = value;
    }

    public MakerNotes getMakerNotes() {
        return makerNotes;
    }

    public void setMakerNotes(MakerNotes value) {
        makerNotes = value;
    }

    /** The camera type a maker note names. */
    public static class MakerNotes {
        private String cameraType;

        public String getCameraType() {
            return cameraType;
        }

        public void setCameraType(String value) {
            cameraType = value;
        }
    }

}
