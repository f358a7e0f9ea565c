package com.belvovio.watermark.internal.core.imaging.engine.formats.tiff;

import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

/**
 * The TIFF options a tag builder reads and fills: the options' tags seen one by one as
 * {@link TiffTag}s.
 */
public class ImageInfo extends TiffOptions {

    /** A copy of the options: their tags are cloned. */
    public ImageInfo(TiffOptions options) {
        super(options);
    }

    /** Whether the options carry the tag. */
    public boolean isTagPresent(int tagId) {
        return hasTag(tagId);
    }

    /** The options' tags, in the options' order. */
    public TiffTag[] getAllTags() {
        TiffDataType[] tags = getTags();
        TiffTag[] result = new TiffTag[tags.length];
        for (int i = 0; i < tags.length; i++) {
            result[i] = new TiffTag(tags[i]);
        }
        return result;
    }

    /** Sets the SampleFormat (TIFF 6.0 tag 339) of every sample to the given format. */
    public void setSampleType(int sampleFormat) {
        int[] formats = new int[getSamplesPerPixel()];
        for (int i = 0; i < formats.length; i++) {
            formats[i] = sampleFormat;
        }
        setSampleFormat(formats);
    }

    /** The T4Options (TIFF 6.0 tag 292) of Group 3 fax data. */
    public long getFaxT4Options() {
        return getT4Options();
    }
}
