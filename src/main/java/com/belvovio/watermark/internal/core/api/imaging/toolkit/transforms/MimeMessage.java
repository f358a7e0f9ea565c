package com.belvovio.watermark.internal.core.api.imaging.toolkit.transforms;

import com.belvovio.watermark.internal.c.a.s.internal.icc.CachingTransform;
import com.belvovio.watermark.internal.c.a.s.internal.icc.ColorProfileException;
import com.belvovio.watermark.internal.core.api.imaging.toolkit.errors.FieldBeginNode;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * A colour transform through ICC profiles (ICC.1): the profiles are loaded in order, source first,
 * and convert maps a colour of the first profile's space to the last one's.
 */
public class MimeMessage extends CachingTransform {
    /**
     * Adds the profile read from the stream; a profile that can't be read throws FieldBeginNode.
     */
    public void load(ImageStream stream) {
        try {
            super.load(stream);
        } catch (ColorProfileException e) {
            throw new FieldBeginNode(e);
        }
    }

    /**
     * The colour, components from 0 to 1, converted into output.
     */
    public void convert(double[] input, double[] output) {
        transformDouble(input, output);
    }
}
