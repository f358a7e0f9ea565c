/*
 * Tag builder that, on top of what it inherits from BaseTiffTagBuilder, produces the BitsPerSample
 * tag (258): it takes the value from the source options when they carry it, writes it into the
 * output options and adds the resulting output tag to the builder's list.
 */
package com.belvovio.watermark.internal.c.a.i.t.tagbuilders;

import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.ImageInfo;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.core.imaging.engine.impl.tiling.ArrayFilter;
import com.belvovio.watermark.internal.c.a.i.t.tiling.ItemPredicate;
import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.TiffTag;
import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.Brush;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;

public class BitsPerSampleBuilder extends BaseTiffTagBuilder {
    public BitsPerSampleBuilder(ImageSource image, ImageInfo options, Brush brush)
    {
        // Passes brush.copy() up, not brush itself.
        super(image, options, brush.copy());
    }
    @Override
    public void handleTag258()
    {
        // handle BitsPerSample tag
        ImageInfo source = getOptions();
        // Default used only when the source options lack tag 258: a one-element array.
        int[] bitsPerSample = new int[] { TypeHelper.<Integer>valueOrDefault(8, (Integer)9) };
        if (source.isTagPresent(258)) {
            bitsPerSample = source.getBitsPerSample();
        }
        ImageInfo target = getOutputOptions();
        target.setBitsPerSample(bitsPerSample);
        // Depends on setBitsPerSample having put a tag 258 into the output tags; if the filter
        // finds none, indexing [0] throws ArrayIndexOutOfBoundsException, and if several match
        // only the first is added.
        TiffTag[] bitsPerSampleTags = ArrayFilter.<TiffTag>filter(target.getAllTags(), new ItemPredicate() {
            public boolean matchesTag(TiffTag t)
            {
                return t.getTagId() == 258;
            }

            @Override
            public boolean matches(Object item) {
                return this.matchesTag((TiffTag)item);
            }

        }, TiffTag.class);
        getTags().addItem(bitsPerSampleTags[0]);
    }

}
