package com.belvovio.watermark.internal.pdf.internal.icc;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A chain of ICC profiles (ISO 32000-1, 8.6.5.5): a colour is taken from the first profile's
 * space through the profile connection space into the last profile's space.
 */
public class IccProfileSet {
    private final List<ICC_ColorSpace> spaces = new ArrayList<ICC_ColorSpace>();

    /**
     * Reads a profile from the stream and adds it to the end of the chain.
     */
    public void addProfile(Stream stream) {
        InputStream input = stream.toInputStream();
        try {
            spaces.add(new ICC_ColorSpace(ICC_Profile.getInstance(input)));
        } catch (IOException e) {
            throw new IllegalArgumentException("The stream holds no ICC profile.", e);
        }
    }

    /**
     * Fills result with the components of the colour given in the first profile's space, in the
     * last profile's space.
     */
    public void transform(double[] input, double[] result) {
        if (spaces.isEmpty()) {
            throw new IllegalStateException("No profile is loaded.");
        }
        ICC_ColorSpace source = spaces.get(0);
        ICC_ColorSpace target = spaces.get(spaces.size() - 1);
        float[] components = new float[source.getNumComponents()];
        for (int i = 0; i < components.length && i < input.length; i++) {
            components[i] = (float) input[i];
        }
        float[] output = target.fromCIEXYZ(source.toCIEXYZ(components));
        for (int i = 0; i < output.length && i < result.length; i++) {
            result[i] = output[i];
        }
    }
}
