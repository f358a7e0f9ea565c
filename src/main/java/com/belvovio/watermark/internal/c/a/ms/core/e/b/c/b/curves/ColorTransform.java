/*
 * Chains profile stages and pushes pixels through them. Each addProfile call builds one stage from
 * a profile and then flips the direction, so profiles alternate between color space to Pcs and Pcs
 * to color space. inputBuffer is sized for the first stage's input space and outputBuffer for the
 * newest stage's output space. apply checks pixel lengths against these, copies the pixel into
 * workBuffer, runs every stage with Attachment.connect before it and Attachment.finish after the
 * last, and copies the result out.
 */
package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.b.curves;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.io.ReadableStream;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.dotnet.ms.system.NotSupportedException;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.ms.delegates.Conversions;

/** 
 Represents transformations above the color.
*/
public class ColorTransform
{
    private boolean forward;
    /**
     * Settled by the first addProfile call and then reused by every later stage.
     */
    private int renderingIntent;
    private GenericList<ImageData> stages;
    /**
     * Scratch pixel that the stages transform in place; kept at least as long as both inputBuffer
     * and outputBuffer.
     */
    private float[] workBuffer;
    private float[] inputBuffer;
    private float[] outputBuffer;

    /** 
     Initializes a new instance of the class.
    */
    public ColorTransform()
    {
        this(true, 1061109567);
    }

    /** 
     Initializes a new instance of the class.
     
     @param forward  true if forward direction; otherwise backward.
     @param renderingIntent  The rendering intent.
    */
    public ColorTransform(boolean forward, int renderingIntent)
    {
        this.forward = forward;
        this.renderingIntent = renderingIntent;
        this.stages = new GenericList<ImageData>();
        this.workBuffer = new float[3];
        this.inputBuffer = new float[3];
        this.outputBuffer = new float[3];
    }

    /** 
     Loads the transform information from stream
     
     @param stream Stream which contains transform information.
    */
    public void load(ReadableStream stream)
    {
        if (stream == null)
            throw new ArgumentNullException("stream");

        IccProfile profile = new IccProfile();
        profile.load(stream);

        addProfile(profile);
        // detach runs only after addProfile has created and begun the stage built from this
        // profile.
        profile.detach();
    }

    /** 
     Adds the transform information based on ICC profile
     
     @param profile The ICC profile that contains information about the transform.
    */
    public void addProfile(IccProfile profile)
    {
        if (profile == null)
            throw new ArgumentNullException("profile");

        int profileClass = profile.getHeader().DeviceClass;
        // Only three profile device classes are accepted; any other throws NotSupportedException.
        if (profileClass != 1935896178 && profileClass != 1835955314 && profileClass != 1886549106)
            throw new NotSupportedException(StringHelper.format("Type of profile {0} is not supported", IccHelper.convertProfileClassSignature(profileClass)));

        int inSpace;
        int outSpace;

        if (forward)
        {
            inSpace = profile.getHeader().ColorSpace;
            outSpace = profile.getHeader().Pcs;
        }
        else
        {
            inSpace = profile.getHeader().Pcs;
            outSpace = profile.getHeader().ColorSpace;
        }

        // With the initial value, a forward stage takes the header's intent and a backward one
        // falls to 0; the result never equals that value again, so later stages keep it.
        if (renderingIntent == 1061109567)
        {
            if (forward)
                renderingIntent = profile.getHeader().RenderingIntent;

            if (renderingIntent == 1061109567)
                renderingIntent = 0;
        }

        // A new stage must read the space that the previous stage writes, otherwise
        // AppearanceContext is thrown and nothing is added.
        if (stages.size() > 0 && !IccHelper.isCompatSpace(((ImageData) stages.get_Item(stages.size() - 1)).getDstSpace(), inSpace))
            throw new AppearanceContext();

        // The input size is fixed by the first stage only, so later profiles never change the
        // source length that apply expects.
        if (stages.size() == 0 && inputBuffer.length != Conversions.castToInt32(Byte.valueOf(IccHelper.getDimension(inSpace)), 6))
            inputBuffer = new float[IccHelper.getDimension(inSpace)];

        // The output size always follows the newest stage, so after a backward profile it is that
        // profile's color space dimension.
        if (outputBuffer.length != Conversions.castToInt32(Byte.valueOf(IccHelper.getDimension(outSpace)), 6))
            outputBuffer = new float[IccHelper.getDimension(outSpace)];

        // workBuffer only grows, so it can hold the source pixel on entry and the result on exit.
        if (workBuffer.length < MathHelper.max(inputBuffer.length, outputBuffer.length))
            workBuffer = new float[MathHelper.max(inputBuffer.length, outputBuffer.length)];

        ImageData stage = ImageData.create(profile, forward, renderingIntent);
        stage.begin();

        stages.addItem(stage);

        // The next profile is read the other way round, so its input side matches this profile's
        // output side.
        forward = !forward;
    }

    /** 
     Applies the specified transform to a source pixel values.
     
     @param srcPixel Source pixel values.
     @param dstPixel Destination pixel values.
    */
    public void apply(float[] srcPixel, float[] dstPixel)
    {
        if (srcPixel == null)
            throw new ArgumentNullException("srcPixel");

        if (dstPixel == null)
            throw new ArgumentNullException("dstPixel");

        // With no stages the values are copied without length checks, so dstPixel must be at least
        // as long as srcPixel.
        if (stages.size() == 0)
        {
            for (int i = 0; i < srcPixel.length; i++)
                dstPixel[i] = srcPixel[i];

            return;
        }

        if (srcPixel.length != inputBuffer.length)
            throw new InvalidPixelLengthException();

        if (dstPixel.length != outputBuffer.length)
            throw new InvalidPixelLengthException();

        for (int i = 0; i < srcPixel.length; i++)
            workBuffer[i] = srcPixel[i];

        ImageData prevStage = null;

        for (ImageData stage : (Iterable<ImageData>) stages)
        {
            Attachment.connect(workBuffer, prevStage, stage);
            stage.apply(workBuffer);
            prevStage = stage;
        }

        Attachment.finish(workBuffer, prevStage);

        // Only the first dstPixel.length entries are copied, because workBuffer may be longer.
        for (int i = 0; i < dstPixel.length; i++)
            dstPixel[i] = workBuffer[i];
    }

    /** 
     Applies the specified transform to a source pixel values.
     
     @param srcPixel Source pixel values.
     @param dstPixel Destination pixel values.
    */
    public void apply(double[] srcPixel, double[] dstPixel)
    {
        if (srcPixel == null)
            throw new ArgumentNullException("srcPixel");

        if (dstPixel == null)
            throw new ArgumentNullException("dstPixel");

        if (stages.size() == 0)
        {
            for (int i = 0; i < srcPixel.length; i++)
                dstPixel[i] = srcPixel[i];

            return;
        }

        if (srcPixel.length != inputBuffer.length)
            throw new InvalidPixelLengthException();

        if (dstPixel.length != outputBuffer.length)
            throw new InvalidPixelLengthException();

        // Values are narrowed to float and run through the float overload with inputBuffer and
        // outputBuffer, whose lengths pass its checks; these buffers belong to the instance, so
        // each call overwrites them.
        for (int i = 0; i < srcPixel.length; i++)
            inputBuffer[i] = (float)srcPixel[i];

        apply(inputBuffer, outputBuffer);

        for (int i = 0; i < dstPixel.length; i++)
            dstPixel[i] = outputBuffer[i];
    }
}
