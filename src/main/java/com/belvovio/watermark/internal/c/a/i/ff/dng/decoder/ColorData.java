package com.belvovio.watermark.internal.c.a.i.ff.dng.decoder;

/** The colour data of a raw image: white balance multipliers, camera colour matrix, ICC profile length, maximum value, flash. */
public class ColorData {
    private float[] whiteBalance = new float[4];
    private float[][] colorMatrix;
    private long profileLength;
    private long maximum;
    private float flashUsed;
    private String secondaryModel;

    public float[] getWhiteBalance() {
        return whiteBalance;
    }

    public float[][] getColorMatrix() {
        return colorMatrix;
    }

    public void setColorMatrix(float[][] value) {
        colorMatrix = value;
    }

    public long getProfileLength() {
        return profileLength;
    }

    public void setProfileLength(long value) {
        profileLength = value;
    }

    public long getMaximum() {
        return maximum;
    }

    public void setMaximum(long value) {
        maximum = value;
    }

    public float getFlashUsed() {
        return flashUsed;
    }

    public void setFlashUsed(float value) {
        flashUsed = value;
    }

    public String getSecondaryModel() {
        return secondaryModel;
    }

    public void setSecondaryModel(String value) {
        secondaryModel = value;
    }
    private int[] curve;

    /** The tone curve of a linearization table (the sample values' linear values), if any. */
    public int[] getCurve() {
        return curve;
    }

    public void setCurve(int[] value) {
        curve = value;
    }
}
