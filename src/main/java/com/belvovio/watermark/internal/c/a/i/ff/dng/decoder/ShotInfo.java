/*
 * Holds the capture settings and time read from a raw file, plus a block of GPS values. The floats
 * and the timestamp start at zero.
 */
package com.belvovio.watermark.internal.c.a.i.ff.dng.decoder;

/** The shooting data of a raw file: ISO speed, shutter, aperture, focal length, timestamp, GPS fields (EXIF GPS IFD). */
public class ShotInfo {
    private float isoSpeed;
    private float shutterSpeed;
    private float aperture;
    private float focalLength;
    private long timestamp;
    /**
     * Fixed at 32 entries and never replaced, since there is no setter. Callers fill it through
     * the array that getGpsData returns.
     */
    private long[] gpsData = new long[32];

    public float getIsoSpeed() {
        return isoSpeed;
    }

    public void setIsoSpeed(float value) {
        isoSpeed = value;
    }

    public float getShutterSpeed() {
        return shutterSpeed;
    }

    public void setShutterSpeed(float value) {
        shutterSpeed = value;
    }

    public float getAperture() {
        return aperture;
    }

    public void setAperture(float value) {
        aperture = value;
    }

    public float getFocalLength() {
        return focalLength;
    }

    public void setFocalLength(float value) {
        focalLength = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long value) {
        timestamp = value;
    }

    /**
     * Returns the same array on every call, so writes to it change this object's GPS data
     * directly.
     */
    public long[] getGpsData() {
        return gpsData;
    }

}
