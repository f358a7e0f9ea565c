/*
 * Extends the BitsPerSample builder with two more tags, Photometric (262) and ColorMap (320). Each
 * hook follows the same steps: choose a value, preferring the source options' own when the tag is
 * present, set it on the output options, then pick the matching tag back out of the output's full
 * tag list and add it to the builder's tags. The ColorMap hook also sets the output sample type
 * from the source's first BitsPerSample entry.
 */
package com.belvovio.watermark.internal.c.a.i.t.tagbuilders;

import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.ImageInfo;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.core.imaging.engine.impl.tiling.ArrayFilter;
import com.belvovio.watermark.internal.c.a.i.t.tiling.ItemPredicate;
import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.TiffTag;
import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.Brush;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.drawing.graphics.TiffConstants;

public class PhotometricBuilder extends BitsPerSampleBuilder {
    public PhotometricBuilder(ImageSource image, ImageInfo options, Brush brush)
    {
        super(image, options, brush.copy());
    }
    @Override
    public void handleTag262()
    {
        // handle Photometric tag

        ImageInfo source = getOptions();
        // Used only when the source options lack tag 262.
        int photometric = 3;

        if (source.isTagPresent(262)) {
            photometric = source.getPhotometric();
        }
        ImageInfo target = getOutputOptions();
        target.setPhotometric(photometric);
        // Like the BitsPerSample hook, this assumes setPhotometric produced a 262 tag; an empty
        // filter result makes [0] throw ArrayIndexOutOfBoundsException.
        TiffTag[] photometricTags = ArrayFilter.<TiffTag>filter(target.getAllTags(), new ItemPredicate() {
            public boolean matchesTag(TiffTag t)
            {
                return t.getTagId() == 262;
            }

            @Override
            public boolean matches(Object item) {
                return this.matchesTag((TiffTag)item);
            }

        }, TiffTag.class);
        getTags().addItem(photometricTags[0]);
    }

    @Override
    public void handleTag320()
    {
        // handle ColorMap tag
        ImageInfo source = getOptions();
        ImageInfo target = getOutputOptions();
        // Read from the source options, not the output, so the sample type does not depend on
        // whether handleTag258 already ran on this builder.
        int[] bitsPerSample = source.getBitsPerSample();

        // A null array goes straight to the other sample type; a zero-length array throws
        // ArrayIndexOutOfBoundsException at [0].
        if (bitsPerSample != null && TypeHelper.<Integer>valueOrDefault((Integer)bitsPerSample[0], (Integer)8) == 8) {
            target.setSampleType(TiffConstants.eightBitSampleType());
        }
        else {
            target.setSampleType(TiffConstants.otherSampleType());
        }

        // Starts from the output options' current color map, so without a source 320 tag the
        // output's existing map is set back on it.
        int[] colorMap = target.getColorMap();

        if (source.isTagPresent(320)) {
            colorMap = source.getColorMap();
        }
        target.setColorMap(colorMap);
        TiffTag[] colorMapTags = ArrayFilter.<TiffTag>filter(target.getAllTags(), new ItemPredicate() {
            public boolean matchesTag(TiffTag t)
            {
                return t.getTagId() == 320;
            }

            @Override
            public boolean matches(Object item) {
                return this.matchesTag((TiffTag)item);
            }

        }, TiffTag.class);
        getTags().addItem(colorMapTags[0]);
    }

}
