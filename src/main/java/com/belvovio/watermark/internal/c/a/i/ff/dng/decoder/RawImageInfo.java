/*
 * Holds what a raw file identifies: maker, model and software strings, the DNG version, the colour
 * filter pattern and a raw flag. Each value is stored as given, with no check.
 */
package com.belvovio.watermark.internal.c.a.i.ff.dng.decoder;

/** What a raw file says of its image: maker, model, software, DNG version, the colour filter pattern, whether it is raw. */
public class RawImageInfo {
    private String cameraManufacturer;
    private String model;
    private String software;
    private long dngVersion;
    private long filters;
    /**
     * Starts at 1, so a file counts as raw until a parser sets it otherwise. Strings start null
     * and the other numbers start at zero.
     */
    private long isRaw = 1L;

    public String getCameraManufacturer() {
        return cameraManufacturer;
    }

    public void setCameraManufacturer(String value) {
        cameraManufacturer = value;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String value) {
        model = value;
    }

    public String getSoftware() {
        return software;
    }

    public void setSoftware(String value) {
        software = value;
    }

    public long getDngVersion() {
        return dngVersion;
    }

    public void setDngVersion(long value) {
        dngVersion = value;
    }

    public long getFilters() {
        return filters;
    }

    public void setFilters(long value) {
        filters = value;
    }

    public long getIsRaw() {
        return isRaw;
    }

    public void setIsRaw(long value) {
        isRaw = value;
    }

}
