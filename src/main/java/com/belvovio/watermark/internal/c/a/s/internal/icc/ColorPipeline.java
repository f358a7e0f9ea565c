package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/** 
 An ICC color conversion pipeline.
*/
public class ColorPipeline {
    /** A value indicating whether the input side of the profile is used. */
    private boolean isInputSide;
    /** The rendering intent. */
    private int intent;
    /** List of transforms in the pipeline. */
    private ArrayList2 transforms;
    /** The scratch space. */
    private float[] scratch;
    /** The input buffer. */
    private float[] inputBuffer;
    /** The output buffer. */
    private float[] outputBuffer;

    /** 
     Initializes a new instance of the <see cref="ColorPipeline"/> class.
    */
    public ColorPipeline() {
        // 1061109567 marks the intent as unset. addProfile replaces it with the header intent on
        // the input side, otherwise with 0.
        this(true, 1061109567);
    }

    /** 
     Initializes a new instance of the <see cref="ColorPipeline"/> class.
    */
    public ColorPipeline(boolean input, int intent) {
        this.isInputSide = input;
        this.intent = intent;

        this.transforms = new ArrayList2();
        this.scratch = new float[3];
        this.inputBuffer = new float[3];
        this.outputBuffer = new float[3];
    }

    /** 
     Initializes a new instance of the <see cref="ColorPipeline"/> class.
    */
    public ColorPipeline(Stream sourceProfile, Stream destinationProfile) {
        this(true, 1061109567);
        // The source profile is added on the input side. The toggle in addProfile then puts the
        // destination profile on the output side.
        this.load(sourceProfile);
        this.load(destinationProfile);
    }

    /** 
     Loads an ICC profile onto the color pipeline.
    */
    public void load(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        IccProfileReader profile = new IccProfileReader();
        profile.load(stream);

        this.addProfile(profile);
        // close runs only after addProfile returns normally.
        profile.close();
    }

    /** 
     Adds an ICC profile to the color pipeline.
    */
    public void addProfile(IccProfileReader profile) {
        if (profile == null) {
            throw new ArgumentNullException("profile");
        }

        // Only input, display and output profiles are supported
        int profileClass = profile.getHeader().deviceClass;

        // Only these three profile classes are accepted; any other class throws
        // NotSupportedException.
        if (profileClass != 1935896178 && profileClass != 1835955314 && profileClass != 1886549106) {
            throw new NotSupportedException(StringHelper.format("Type of profile {0} is not supported", MathHelper.profileClassName(profileClass)));
        }

        // Identify channel count
        int inputSpace, outputSpace;
        if (this.isInputSide) {
            inputSpace = profile.getHeader().colorSpace;
            outputSpace = profile.getHeader().pcs;
        }
        else {
            inputSpace = profile.getHeader().pcs;
            outputSpace = profile.getHeader().colorSpace;
        }

        // Update rendering intent
        if (this.intent == 1061109567) {
            if (this.isInputSide) {
                this.intent = profile.getHeader().renderingIntent;
            }

            if (this.intent == 1061109567) {
                this.intent = 0; // IccPerceptualRenderingIntent.Perceptual;
            }
        }

        // Check pipeline matches previous output
        if (this.transforms.size() > 0 && !MathHelper.areCompatibleSpaces(((ColorTransform)this.transforms.get_Item(this.transforms.size() - 1)).getOutputSpace(), inputSpace)) {
            throw new IccTagException();
        }

        // Prepare buffers
        if (this.transforms.size() == 0 && this.inputBuffer.length != TypeUtils.castToInt(Byte.valueOf(MathHelper.channelCount(inputSpace)), 6)) {
            this.inputBuffer = new float[MathHelper.channelCount(inputSpace)];
        }

        if (this.outputBuffer.length != TypeUtils.castToInt(Byte.valueOf(MathHelper.channelCount(outputSpace)), 6)) {
            this.outputBuffer = new float[MathHelper.channelCount(outputSpace)];
        }

        // scratch only grows, so it also fits the widest intermediate stage seen so far.
        if (this.scratch.length < MathUtils.maxInt(this.inputBuffer.length, this.outputBuffer.length)) {
            this.scratch = new float[MathUtils.maxInt(this.inputBuffer.length, this.outputBuffer.length)];
        }

        // Create the color transform and add to transform pipeline
        ColorTransform transform = ColorTransform.create(profile, this.isInputSide, this.intent);
        transform.initMatrix();
        this.transforms.addItem(transform);

        // Toggle input side for the next transform in the pipeline
        this.isInputSide = !this.isInputSide;
    }

    /** 
     Applies the color pipeline transformation to a single pixel.
     @param srcPixel The source pixel. Array length should match the number of channels
     defined for the color profile which was first added to the chain.
     @param dstPixel Contains the transformed pixel. Array length should match
     the number of color channels defined for the last color profile added to the
     chain.
    */
    public void transform(float[] srcPixel, float[] dstPixel) {
        if (srcPixel == null) {
            throw new ArgumentNullException("srcPixel");
        }

        if (dstPixel == null) {
            throw new ArgumentNullException("dstPixel");
        }

        // If there are no transforms, we treat that as a straight copy
        if (this.transforms.size() == 0) {
            // Lengths are not checked on this path. A dstPixel shorter than srcPixel throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < srcPixel.length; i++) {
                dstPixel[i] = srcPixel[i];
            }
            return;
        }

        if (srcPixel.length != this.inputBuffer.length) {
            throw new IccStreamException();
        }

        if (dstPixel.length != this.outputBuffer.length) {
            throw new IccStreamException();
        }

        // Retain source input in the input scratch buffer
        for (int i = 0; i < srcPixel.length; i++) {
            // scratch is at least as long as inputBuffer, which equals srcPixel.length here.
            this.scratch[i] = srcPixel[i];
        }

        // Iterate through transform steps
        ColorTransform previousTransform = null;
        for (ColorTransform transform : (Iterable<ColorTransform>) (Iterable<?>) this.transforms) {
            // This converts between the previous transform's output and this one's input. On the
            // first step previousTransform is null.
            ColorSpaceConverter.applyTransformPair(this.scratch, previousTransform, transform);
            transform.transform(this.scratch);
            previousTransform = transform;
        }

        // Final conversion after the last transform
        ColorSpaceConverter.applyTransform(this.scratch, previousTransform);

        // Copy the result to the output
        for (int i = 0; i < dstPixel.length; i++) {
            dstPixel[i] = this.scratch[i];
        }
    }

    /** 
     Applies the color pipeline transformation to a single pixel.
     @param srcPixel The source pixel. Array length should match the number of channels
     defined for the color profile which was first added to the chain.
     @param dstPixel Contains the transformed pixel. Array length should match
     the number of color channels defined for the last color profile added to the
     chain.
    */
    public void transformDouble(double[] srcPixel, double[] dstPixel) {
        if (srcPixel == null) {
            throw new ArgumentNullException("srcPixel");
        }

        if (dstPixel == null) {
            throw new ArgumentNullException("dstPixel");
        }

        // If there are no transforms, we treat that as a straight copy
        if (this.transforms.size() == 0) {
            for (int i = 0; i < srcPixel.length; i++) {
                dstPixel[i] = srcPixel[i];
            }
            return;
        }

        if (srcPixel.length != this.inputBuffer.length) {
            throw new IccStreamException();
        }

        if (dstPixel.length != this.outputBuffer.length) {
            throw new IccStreamException();
        }

        for (int i = 0; i < srcPixel.length; i++) {
            // Values are narrowed to float. inputBuffer, outputBuffer and scratch are shared by
            // all calls on this instance, so concurrent calls overwrite each other.
            this.inputBuffer[i] = (float)srcPixel[i];
        }

        this.transform(this.inputBuffer, this.outputBuffer);

        for (int i = 0; i < dstPixel.length; i++) {
            dstPixel[i] = this.outputBuffer[i];
        }
    }

    /** 
     Gets the length of the output defined by the color pipeline.
    */
    public int getOutputLength() {
        // This is 3 until a profile is added, then the channel count of the last profile's output
        // space.
        return this.outputBuffer.length;
    }
}
