/*
 * Groups the six parts that a raw parser fills: sizes, image information, colour data, thumbnail,
 * shooting data and lens data. Each part is made along with RawData, so a parser can fill it
 * through its getter without calling the setter first.
 */
package com.belvovio.watermark.internal.c.a.i.ff.dng.decoder;

/** What a raw file parser finds: sizes, image information, colour data, thumbnail, shooting and lens data. */
public class RawData {
    private RawSizes sizes = new RawSizes();
    private RawImageInfo imageInfo = new RawImageInfo();
    private ColorData colorData = new ColorData();
    private Thumbnail thumbnail = new Thumbnail();
    private ShotInfo shotInfo = new ShotInfo();
    private LensInfo lensInfo = new LensInfo();

    public RawSizes getSizes() {
        return sizes;
    }

    /**
     * Setters replace the part as given, null included, and later getters return that same object.
     */
    public void setSizes(RawSizes value) {
        sizes = value;
    }

    public RawImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(RawImageInfo value) {
        imageInfo = value;
    }

    public ColorData getColorData() {
        return colorData;
    }

    public void setColorData(ColorData value) {
        colorData = value;
    }

    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Thumbnail value) {
        thumbnail = value;
    }

    public ShotInfo getShotInfo() {
        return shotInfo;
    }

    public void setShotInfo(ShotInfo value) {
        shotInfo = value;
    }

    public LensInfo getLensInfo() {
        return lensInfo;
    }

    public void setLensInfo(LensInfo value) {
        lensInfo = value;
    }

}
