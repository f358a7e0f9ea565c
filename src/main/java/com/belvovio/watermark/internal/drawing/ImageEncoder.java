/*
 * Wraps an AWT image as one or more frames and writes them to a stream through a codec chosen by
 * image format, including multi-frame saves. A frame cache holds the frames. Width, height, DPI
 * and format all read the current frame, while pixel format codes come from the subclass. A save
 * runs saveWithFormat, then saveInternal, then saveWithCodec, then the subclass's encodeImage.
 * When the parameters ask for it, saveWithCodec keeps the encoder state and streams open so that
 * later appendFrame and applyParams calls can add frames, and an applyParams call carrying the
 * closing parameter releases them.
 */
package com.belvovio.watermark.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.ms.core.color.ArrayHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameter;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ExternalException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.IoException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

public abstract class ImageEncoder implements Disposable, DeepCloneable
{
    /**
     * Bit set of state flags; setResolution sets bit 4096 to record that DPI was set explicitly.
     */
    protected int flags;
    /**
     * Final, so every accessor shares the same cache for the whole life of the encoder; setFrame
     * and dispose change its contents, never the reference.
     */
    private final com.belvovio.watermark.internal.imageio.FrameCollection frameCache;
    /**
     * True from a saveWithCodec call whose parameters hold the open-for-more-frames entry until
     * later calls use it; applyParams and appendFrame refuse to run while it is false.
     */
    protected boolean saving;
    /**
     * Kept only while a multi-frame save is open; applyParams sets it back to null when that save
     * is closed.
     */
    private com.belvovio.watermark.internal.compat.platform.system.internal.codecs.EncoderState encoderState;
    private ImageOutputStream outputStream;
    private com.belvovio.watermark.internal.c.a.s.internal.io.Stream output;

    /**
     * Only clears the frame cache; it leaves encoderState and the two streams as they are.
     */
    @Override
    public void dispose()
    {
        this.frameCache.clearFrames();
    }

    protected ImageEncoder()
    {
        this.frameCache = new com.belvovio.watermark.internal.imageio.FrameCollection();
        this.flags = 0;
        this.saving = false;
        this.encoderState = null;
        this.outputStream = null;
        this.output = null;
    }

    /**
     * Builds a single-frame encoder. The DPI values are read from the image's "dpiX" and "dpiY"
     * properties, and the frame cache is replaced rather than appended to.
     */
    protected ImageEncoder(Image image, com.belvovio.watermark.internal.imageio.ImageFormat imageFormat)
    {
        this();
        setFrame(new com.belvovio.watermark.internal.imageio.ImageFrame(image, null, imageFormat, readDpi(image, "dpiX"), readDpi(image, "dpiY"), com.belvovio.watermark.internal.imageio.ImageOptions.getDefaultOptions()), false);
    }

    private float readDpi(Image image, String propertyName)
    {
        // A null observer means AWT cannot report a property later, so a property that is not
        // ready yet is handled like a missing one.
        Object property = image.getProperty(propertyName, null);
        // Only a Float property is used; UndefinedProperty, null or any other type falls back to
        // the screen DPI.
        if (property != null && !Image.UndefinedProperty.equals(property) && (property instanceof Float))
        {
            return (Float) property;
        }
        return com.belvovio.watermark.internal.compat.platform.system.internal.display.ScreenMetrics.getScreenDpi();
    }

    /**
     * With append false the cache is emptied first, so the new frame becomes its only entry.
     */
    protected void setFrame(com.belvovio.watermark.internal.imageio.ImageFrame imageFrame, boolean append)
    {
        if (!append)
        {
            getFrameCache().clearFrames();
        }
        getFrameCache().addFrame(imageFrame);
    }

    public com.belvovio.watermark.internal.imageio.FrameCollection getFrameCache()
    {
        return this.frameCache;
    }

    protected com.belvovio.watermark.internal.imageio.ImageFrame getFrame()
    {
        return getFrameCache().getCurrentFrame();
    }

    /**
     * The current frame, whose native object is the AWT image.
     */
    public com.belvovio.watermark.internal.imageio.ImageFrame getImageData()
    {
        return getFrame();
    }

    @Override
    public abstract Object deepClone();

    public static ImageEncoder openStream(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream)
    {
        return openStreamWithFlag(stream, false);
    }

    public static ImageEncoder openStreamWithFlag(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, boolean flag)
    {
        return createForStream(stream, flag, true);
    }

    /**
     * Returns a BitmapImage when the header parser recognises the stream's header and otherwise a
     * Bitmap built with the given flag; the third argument plays no part in the choice.
     */
    public static ImageEncoder createForStream(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, boolean flag, boolean reserved)
    {
        return com.belvovio.watermark.internal.c.a.s.internal.imageformat.ImageHeaderParser.isSupported(stream) ? new com.belvovio.watermark.internal.imageio.BitmapImage(stream) : new Bitmap(stream, flag);
    }

    /**
     * Bits 8 to 15 of the code hold the bit depth. For example, 198659 is 0x030803, so the mask is
     * nonzero and (198659 >> 8) & 255 gives 8; 196865 (0x030101) gives 1. A code with those bits
     * clear gives 0.
     */
    public static int getBitDepth(int pixelFormat)
    {
        return (pixelFormat & 65280) > 0 ? (pixelFormat >> 8) & 255 : 0;
    }

    /**
     * Tests bit 16 (0x10000) of the pixel format code.
     */
    public static boolean hasTransparencyFlag(int pixelFormat)
    {
        return (pixelFormat & 65536) != 0;
    }

    /**
     * Tests bit 18 (0x40000) of the pixel format code; buildPalettePixelFormat uses the same bit
     * through ImageFlags.hasFlag.
     */
    public static boolean hasAlphaFlag(int pixelFormat)
    {
        return (pixelFormat & 262144) != 0;
    }

    /**
     * The caller passes an array of at least one element that receives the unit code 2. The
     * rectangle is the pixel size of the current frame with its origin at zero.
     */
    public FloatRectangle getPhysicalSize(int[] unit)
    {
        unit[0] = 2;
        return new FloatRectangle(0.0f, 0.0f, getWidth(), getHeight());
    }

    /**
     * Throws through checkSupported when the options' GUID is not among those allowed for the
     * current format; otherwise it returns how many frames would be written.
     */
    public int prepareSave(com.belvovio.watermark.internal.imageio.ImageOptions imageOptions)
    {
        checkSupported(imageOptions);
        return getFrameCache().getCount();
    }

    protected abstract void encodeImage(ImageOutputStream imageOutputStream, com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, com.belvovio.watermark.internal.compat.platform.system.internal.codecs.EncoderState encoderState, com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters encoderParameters);

    /** Saves with the encoder of that format, as the platform's encoder list gives it (= saveWithCodec of its codec). */
    public void saveWithCodec(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, com.belvovio.watermark.internal.pdf.internal.codecs.ImageCodecInfo codecInfo, com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters encoderParameters)
    {
        // A null codec info is passed on as a null ImageCodec, so the overload below raises the
        // null-argument error.
        saveWithCodec(stream, codecInfo == null ? null
                : new com.belvovio.watermark.internal.compat.platform.system.internal.imageio.ImageCodec(codecInfo.getFormat(), codecInfo.getFormatName(), codecInfo.getMimeType()),
                encoderParameters);
    }

    public void saveWithCodec(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, com.belvovio.watermark.internal.compat.platform.system.internal.imageio.ImageCodec imageCodec, com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters encoderParameters)
    {
        if (imageCodec == null)
        {
            throw new ArgumentNullException("encoder", "Value cannot be null.");
        }
        // Whether this save stays open for more frames depends on the parameters containing the
        // quality entry that containsParam matches with 18.
        this.saving = hasEncodingParam(encoderParameters);
        com.belvovio.watermark.internal.compat.platform.system.internal.codecs.EncoderState state = com.belvovio.watermark.internal.compat.platform.system.internal.codecs.EncoderState.create(imageCodec.getCodecGuid().getCodecGuid());
        // Locking the state while saving keeps it usable after this call returns, for appendFrame
        // and applyParams.
        state.setLocked(this.saving);
        try {
            // Buffers the encoder's output in memory over the caller's stream; both are flushed
            // before the stream is kept or given back.
            MemoryCacheImageOutputStream memoryCacheImageOutputStream = new MemoryCacheImageOutputStream(stream.toOutputStream());
            encodeImage(memoryCacheImageOutputStream, stream, state, encoderParameters);
            memoryCacheImageOutputStream.flush();
            stream.flush();
            // Only an open multi-frame save keeps the stream, the wrapped output and the state; a
            // single save leaves these fields as they were.
            if (this.saving)
            {
                // keep the stream and state open for further frames
                this.outputStream = memoryCacheImageOutputStream;
                this.output = stream;
                this.encoderState = state;
            }
        }
        catch (IOException e) {
            // Checked stream errors are rethrown as the library's unchecked IoException, with the
            // cause attached.
            throw new IoException(e.getMessage(), e);
        }
        finally
        {
            // A single save disposes its state here whether encoding succeeded or failed; an open
            // save hands disposal to applyParams.
            if (!this.saving)
            {
                state.dispose();
            }
        }
    }

    public void saveWithFormat(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, com.belvovio.watermark.internal.imageio.ImageFormat imageFormat)
    {
        saveInternal(stream, imageFormat, true);
    }

    private void saveInternal(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, com.belvovio.watermark.internal.imageio.ImageFormat imageFormat, boolean strict)
    {
        com.belvovio.watermark.internal.imageio.ImageFormat imageFormat2 = imageFormat;
        // Saving a non-icon image as an icon writes PNG instead, for example a GIF source with the
        // Icon target goes to the PNG codec; an icon source keeps the Icon target.
        if (!getFormat().getGuid().equals(com.belvovio.watermark.internal.imageio.ImageFormat.getIcon().getGuid()) && com.belvovio.watermark.internal.imageio.ImageFormat.getIcon().getGuid().equals(imageFormat2.getGuid()))
        {
            imageFormat2 = com.belvovio.watermark.internal.imageio.ImageFormat.getPng();
        }
        com.belvovio.watermark.internal.compat.platform.system.internal.imageio.ImageCodec codec = com.belvovio.watermark.internal.compat.platform.system.internal.codecs.EncoderState.findCodec(com.belvovio.watermark.internal.compat.platform.system.internal.codecs.EncoderState.forFormat(imageFormat2).getCodecGuid());
        // In strict mode, a codec found for the format must carry the codec GUID that the format
        // maps to, or an error naming the codec's type and name is thrown. A null codec passes
        // this check and then fails in saveWithCodec.
        if (strict && codec != null && !codec.getCodecGuid().equals(com.belvovio.watermark.internal.compat.platform.system.internal.codecs.EncoderState.forFormat(imageFormat2).getCodecGuid()))
        {
            StringBuilder message = new StringBuilder("codec not found (");
            message.append(imageFormat2.getGuid().toString());
            message.append(") codec=");
            message.append(codec.getType());
            message.append(":");
            message.append(codec.getName());
            throw new ArgumentNullException(message.toString());
        }
        // Saves with no parameters, so containsParam finds nothing and saving stays false; every
        // call through here is a single save that disposes its state.
        saveWithCodec(stream, codec, null);
    }

    /** Writes the image in the format (= saveWithFormat). */
    public void save(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, com.belvovio.watermark.internal.imageio.ImageFormat imageFormat)
    {
        saveWithFormat(stream, imageFormat);
    }

    /** The width in pixels (= getWidth). */
    public int getWidth5()
    {
        return getWidth();
    }

    /** The height in pixels (= getHeight). */
    public int getHeight5()
    {
        return getHeight();
    }

    public void setResolution(float dpiX, float dpiY)
    {
        // NaN fails every comparison, so dpi <= 0 alone would let it through; the separate isNaN
        // checks reject it. For example, (96, NaN) throws, while (96, 0.5) is accepted.
        if (dpiX <= 0.0f || dpiY <= 0.0f || Float.valueOf(dpiX).isNaN() || Float.valueOf(dpiY).isNaN())
        {
            throw new ArgumentException("Parameter is not valid");
        }
        getFrame().setHorizontalResolution(dpiX);
        getFrame().setVerticalResolution(dpiY);
        // Both resolutions are written to the current frame only, then bit 4096 is added to flags
        // without clearing other bits.
        this.flags |= 4096;
    }

    public void applyParams(com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters encoderParameters)
    {
        if (encoderParameters == null)
        {
            throw new ArgumentException("Parameter is not valid.", "encoderParams");
        }
        // Only an open multi-frame save, started by saveWithCodec, can take more parameters.
        if (this.saving)
        {
            boolean flush = false;
            try
            {
                // The parameter matched with 20 ends the save: the state is released and the
                // finally block below disposes the state and closes the streams.
                boolean hasParamType20 = hasParamType20(encoderParameters);
                flush = hasParamType20;
                if (hasParamType20)
                {
                    this.encoderState.release();
                    return;
                }
                // Each format needs its own parameter (see checkParams), and formats other than
                // TIFF, GIF and Icon always fail here.
                if (!checkParams(this.encoderState, encoderParameters))
                {
                    throw new ArgumentException("Parameter is not valid.", "encoderParams");
                }
                com.belvovio.watermark.internal.imageio.ImageFrame frame = getFrame();
                // The current frame receives the pixel format, depth, DPI and parameters as
                // properties before the state takes it.
                fillMetadata(encoderParameters, frame);
                this.encoderState.applyFrame(frame);
            } finally
            {
                // flush is true only after the closing parameter was found, so a failed parameter
                // check leaves the save open.
                if (flush)
                {
                    this.encoderState.setLocked(false);
                    this.encoderState.dispose();
                    this.encoderState = null;
                    ImageOutputStream imageOutputStream = this.outputStream;
                    if (imageOutputStream != null)
                    {
                        // failures while releasing the streams are ignored
                        try {
                            imageOutputStream.flush();
                            this.outputStream.close();
                            this.outputStream = null;
                        }
                        catch (IOException ignored) {
                        }
                        // The wrapped output is flushed and dropped in its own try, so a failure
                        // on the image stream does not stop it.
                        try {
                            this.output.flush();
                            this.output = null;
                        }
                        catch (IoException ignoredFlush) {
                        }
                    }
                }
            }
        }
        else
        {
            throw new InvalidOperationException("Save method should be called before");
        }
    }

    /**
     * Adds the current frame of another encoder to the open save, after the same parameter check
     * as applyParams.
     */
    public void appendFrame(ImageEncoder imageEncoder, com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters encoderParameters)
    {
        if (imageEncoder == null)
        {
            throw new ArgumentNullException("image");
        }
        if (encoderParameters == null)
        {
            throw new ArgumentException("Parameter is not valid.", "encoderParams");
        }
        if (!this.saving)
        {
            throw new InvalidOperationException("Save method should be called before");
        }
        if (checkParams(this.encoderState, encoderParameters))
        {
            com.belvovio.watermark.internal.imageio.FrameCollection frameCache = imageEncoder.getFrameCache();
            // An encoder with no frames adds nothing and returns without an error.
            if (frameCache != null && frameCache.getCount() > 0)
            {
                com.belvovio.watermark.internal.imageio.ImageFrame currentFrame = frameCache.getCurrentFrame();
                fillMetadata(encoderParameters, currentFrame);
                this.encoderState.applyFrame(currentFrame);
                return;
            }
            return;
        }
        throw new ArgumentException("Parameter is not valid.", "encoderParams");
    }

    /**
     * True when the parameters contain the quality entry matched with 18, which opens a
     * multi-frame save.
     */
    private boolean hasEncodingParam(com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters encoderParameters)
    {
        return containsParam(encoderParameters, 18);
    }

    /**
     * Chooses the required parameter by the state's format: TIFF needs 23, GIF needs 21 and Icon
     * needs 22. Any other format returns false, so applyParams and appendFrame throw for it.
     */
    private boolean checkParams(com.belvovio.watermark.internal.compat.platform.system.internal.codecs.EncoderState encoderState, com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters encoderParameters)
    {
        if (encoderState.getFormat().equals(com.belvovio.watermark.internal.imageio.ImageFormat.getTiff()))
        {
            return hasParamType23(encoderParameters);
        }
        if (encoderState.getFormat().equals(com.belvovio.watermark.internal.imageio.ImageFormat.getGif()))
        {
            return hasParamType21(encoderParameters);
        }
        if (encoderState.getFormat().equals(com.belvovio.watermark.internal.imageio.ImageFormat.getIcon()))
        {
            return hasParamType22(encoderParameters);
        }
        return false;
    }

    private boolean hasParamType20(com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters encoderParameters)
    {
        return containsParam(encoderParameters, 20);
    }

    private boolean hasParamType23(com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters encoderParameters)
    {
        return containsParam(encoderParameters, 23);
    }

    private boolean hasParamType21(com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters encoderParameters)
    {
        return containsParam(encoderParameters, 21);
    }

    private boolean hasParamType22(com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters encoderParameters)
    {
        return containsParam(encoderParameters, 22);
    }

    /**
     * Matches an entry whose encoder is QUALITY and whose value count equals the number asked for.
     * A null set or a null array gives false.
     */
    private boolean containsParam(com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters encoderParameters, int value)
    {
        boolean found = false;
        if (encoderParameters == null || encoderParameters.getParameters() == null)
        {
            return false;
        }
        // The loop does not stop at a match, so a null entry anywhere in the array throws even
        // after an earlier entry matched.
        for (EncoderParameter parameter : encoderParameters.getParameters())
        {
            if (parameter == null)
            {
                throw new ArgumentNullException("param can't be null");
            }
            if (parameter.getEncoder().equals(com.belvovio.watermark.internal.compat.platform.system.internal.imageio.Encoder.QUALITY) && parameter.getNumberOfValues() == value)
            {
                found = true;
            }
        }
        return found;
    }

    protected void fillMetadata(com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters encoderParameters, com.belvovio.watermark.internal.imageio.ImageFrame imageFrame)
    {
        // These four properties are written on every call, with DPI through getDpiX and getDpiY,
        // so an unset resolution is stored as the screen DPI.
        int pixelFormat = getPixelFormat();
        imageFrame.setProperty("pixelFormat", pixelFormat);
        imageFrame.setProperty("bitspPixel", getBitDepth(pixelFormat));
        imageFrame.setProperty("dpiX", getDpiX());
        imageFrame.setProperty("dpiY", getDpiY());
        if (encoderParameters != null)
        {
            EncoderParameter[] parameters = encoderParameters.getParameters();
            // Each parameter becomes a four-element array (encoder GUID, value count, type, value)
            // in the order given; a null entry here would throw a NullPointerException.
            Object[] values = new Object[parameters.length];
            int i = 0;
            for (EncoderParameter parameter : parameters)
            {
                values[i] = new Object[]{parameter.getEncoder().getGuid(), parameter.getNumberOfValues(), parameter.getType(), parameter.getValue()};
                i++;
            }
            imageFrame.setProperty("encoderParameters", values);
        }
    }

    /**
     * Returns a single GUID, that of the current frame's palette.
     */
    public Guid[] getPixelFormats()
    {
        return new Guid[]{getFrame().getPalette().getGuid()};
    }

    public int getHeight()
    {
        return getFrame().getImage().getHeight(null);
    }

    public float getDpiX()
    {
        // A resolution of 1 or less counts as unset. For example, 0.5 gives the screen DPI, while
        // 72 is returned as it is.
        if (getFrame().getHorizontalResolution() <= 1.0f)
        {
            return com.belvovio.watermark.internal.compat.platform.system.internal.display.ScreenMetrics.getScreenDpi();
        }
        return getFrame().getHorizontalResolution();
    }

    public com.belvovio.watermark.internal.imageio.PaletteData getPixelFormatInfo()
    {
        // Only BufferedImage frames are handled. An indexed colour model builds its palette from
        // the map, code 198659 without one gets a 256-entry palette, and anything else gets the
        // default.
        if (getFrame().getImage() instanceof BufferedImage)
        {
            ColorModel colorModel = ((BufferedImage) getFrame().getImage()).getColorModel();
            return colorModel instanceof IndexColorModel ? buildPalettePixelFormat((IndexColorModel) colorModel) : getPixelFormat() == 198659 ? com.belvovio.watermark.internal.imageio.PaletteData.ofSize(256) : com.belvovio.watermark.internal.imageio.PaletteData.getDefault();
        }
        throw new NotImplementedException("Only raster formats are supported");
    }

    private com.belvovio.watermark.internal.imageio.PaletteData buildPalettePixelFormat(IndexColorModel indexColorModel)
    {
        int pixelFormat = getPixelFormat();
        // Code 196865 in PNG format gets palette flags 0. Any other case combines 2 for code
        // 196865, 1 for an alpha map when the code has bit 0x40000, and 4 for any code other than
        // 196865 and 197634. For example, 196865 in GIF without alpha gives 2, and 198659 without
        // alpha gives 4.
        if (pixelFormat != 196865 || !com.belvovio.watermark.internal.imageio.ImageFormat.getPng().equals(getFrame().getFormat()))
        {
            int i = 0;
            int i2 = (pixelFormat == 196865 ? 2 : 0) | (indexColorModel.hasAlpha() && com.belvovio.watermark.internal.compat.platform.system.internal.imageio.ImageFlags.hasFlag(pixelFormat, 262144) ? 1 : 0);
            if (pixelFormat != 196865 && pixelFormat != 197634)
            {
                i = 4;
            }
            return com.belvovio.watermark.internal.imageio.PaletteData.of(i2 | i, buildPalette(indexColorModel));
        }
        return com.belvovio.watermark.internal.imageio.PaletteData.of(0, buildPalette(indexColorModel));
    }

    private Color2[] buildPalette(IndexColorModel indexColorModel)
    {
        // The array has one entry per colour-map slot, filled in index order so that palette
        // indices match the indices in the image.
        Color2[] colors = (Color2[]) com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil.toTypedArray(com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil.createArray(com.belvovio.watermark.internal.util.TypeHelper.typeOf(Color2.class), indexColorModel.getMapSize()));
        for (int i = 0; i < colors.length; i++)
        {
            // getRGB returns packed ARGB, including the slot's alpha, which is passed straight to
            // Color2.fromArgb.
            colors[i] = Color2.fromArgb(indexColorModel.getRGB(i));
        }
        return colors;
    }

    protected abstract int getNativeFormat();

    // Maps an image type and its bits per pixel to a pixel format code.
    protected static int toNativeFormat(int imageType, int bitsPerPixel)
    {
        int result;
        switch (imageType)
        {
            case 1:
                result = 139273;
                break;
            case 2:
            case 6:
                result = 2498570;
                break;
            case 3:
            case 7:
                result = 925707;
                break;
            case 5:
                result = 137224;
                break;
            case 8:
                result = 135174;
                break;
            case 9:
                result = 135173;
                break;
            case 10:
            case 13:
                result = 198659;
                break;
            case 11:
                result = 1052676;
                break;
            case 12:
                switch (bitsPerPixel)
                {
                    case 1:
                        result = 196865;
                        break;
                    case 8:
                        result = 198659;
                        break;
                    default:
                        result = 197634;
                        break;
                }
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    /**
     * Not an exact inverse of toNativeFormat. For example, type 2 maps to 2498570, which maps back
     * to 6, and type 10 maps to 198659, which maps back to 13. An unlisted code, including 0,
     * gives 2.
     */
    public static int fromNativeFormat(int pixelFormat)
    {
        switch (pixelFormat) {
            case 135173:
                return 9;
            case 135174:
                return 8;
            case 137224:
                return 5;
            case 139273:
                return 1;
            case 196865:
            case 197634:
                return 12;
            case 198659:
                return 13;
            case 925707:
                return 7;
            case 1052676:
                return 11;
            case 2498570:
                return 6;
            default:
                return 2;
        }
    }

    /**
     * The pixel format code is whatever the subclass's getNativeFormat reports; fillMetadata and
     * the palette logic all use this value.
     */
    public int getPixelFormat()
    {
        return getNativeFormat();
    }
    public com.belvovio.watermark.internal.imageio.ImageFormat getFormat()
    {
        return getFrame().getFormat();
    }

    public IntSize getSize()
    {
        return new IntSize(getWidth(), getHeight());
    }

    public float getDpiY()
    {
        if (getFrame().getVerticalResolution() <= 1.0f)
        {
            return com.belvovio.watermark.internal.compat.platform.system.internal.display.ScreenMetrics.getScreenDpi();
        }
        return getFrame().getVerticalResolution();
    }

    public int getWidth()
    {
        return getFrame().getImage().getWidth(null);
    }

    /**
     * A BufferedImage is wrapped as it is. Any other image is drawn at the origin onto a new
     * buffered image of the given type and its own size, so its width and height must already be
     * known.
     */
    static ImageEncoder createFrom(Image image, com.belvovio.watermark.internal.imageio.ImageFormat imageFormat, int imageType)
    {
        if (image instanceof BufferedImage)
        {
            return new Bitmap(image, imageFormat);
        }
        BufferedImage createImage = com.belvovio.watermark.internal.imaging.bufferedimage.BufferedImageFactory.createImage(image.getWidth(null), image.getHeight(null), imageType);
        Graphics2D createGraphics = createImage.createGraphics();
        createGraphics.drawImage(image, 0, 0, null);
        createGraphics.dispose();
        return new Bitmap(createImage, imageFormat);
    }

    /**
     * Reads in 10240-byte chunks until read returns a negative count, holding the whole rest of
     * the input in memory. The input stream is left open and the bytes are returned as a new
     * in-memory stream.
     */
    public static InputStream readAllBytes(ImageInputStream imageInputStream) throws IOException
    {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[10240];
        byte[] bytes = null;
        while (true)
        {
            int read = imageInputStream.read(buffer);
            // A read of 0 bytes does not end the loop; only a negative count does.
            if (read < 0)
            {
                byteArrayOutputStream.close();
                bytes = byteArrayOutputStream.toByteArray();
                return new ByteArrayInputStream(bytes);
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
    }

    /**
     * Compares only the GUIDs of the options; the first match returns, and no match throws
     * ExternalException.
     */
    private void checkSupported(com.belvovio.watermark.internal.imageio.ImageOptions imageOptions)
    {
        for (com.belvovio.watermark.internal.imageio.ImageOptions imageOptions2 : getSupportedFormats())
        {
            if (Guid.areEqual(imageOptions.getGuid(), imageOptions2.getGuid()))
            {
                return;
            }
        }
        throw new ExternalException("A generic error occurred in GDI+.");
    }

    /**
     * TIFF and formats not listed accept only the default options, GIF accepts only the GIF
     * options, and Icon accepts the default, GIF and Icon options.
     */
    private com.belvovio.watermark.internal.imageio.ImageOptions[] getSupportedFormats()
    {
        com.belvovio.watermark.internal.imageio.ImageFormat format = getFormat();
        if (format.equals(com.belvovio.watermark.internal.imageio.ImageFormat.getTiff()))
        {
            return new com.belvovio.watermark.internal.imageio.ImageOptions[]{com.belvovio.watermark.internal.imageio.ImageOptions.getDefaultOptions()};
        }
        if (format.equals(com.belvovio.watermark.internal.imageio.ImageFormat.getGif()))
        {
            return new com.belvovio.watermark.internal.imageio.ImageOptions[]{com.belvovio.watermark.internal.imageio.ImageOptions.getGifOptions()};
        }
        if (format.equals(com.belvovio.watermark.internal.imageio.ImageFormat.getIcon()))
        {
            return new com.belvovio.watermark.internal.imageio.ImageOptions[]{com.belvovio.watermark.internal.imageio.ImageOptions.getDefaultOptions(), com.belvovio.watermark.internal.imageio.ImageOptions.getGifOptions(), com.belvovio.watermark.internal.imageio.ImageOptions.getIconOptions()};
        }
        return new com.belvovio.watermark.internal.imageio.ImageOptions[]{com.belvovio.watermark.internal.imageio.ImageOptions.getDefaultOptions()};
    }
}
