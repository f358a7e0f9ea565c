/*
 * Describes a raster as a JPEG image and serializes it: a JpegMetadata object holds the comment,
 * Exif data, JFIF header, colour type and resolution, while the width and height sit in their own
 * fields. The instance writeImage passes itself and that metadata to the static writeImage. That
 * method emits the start marker, then the JFIF and Exif segments that carry the resolution, then a
 * comment segment and the profile and frame-info segments for the colour type. The pixel data
 * follows through a JpegEncoder and BlockWriter, and the end marker closes the stream. Each static
 * helper builds one segment as bytes and writes it to the writer it is given, so each can also be
 * called on its own.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorProfileProvider;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ContainerImage;
import com.belvovio.watermark.internal.imaging.drawing.graphics.RawDataSettings;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ImageOptions;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorReplacer;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ScanlineRenderer;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.RasterHolder;
import com.belvovio.watermark.internal.c.a.s.internal.color.ColorChannel;
import com.belvovio.watermark.internal.c.a.s.internal.segments.JpegSegmentWriter;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg2.JpegEncoder;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.RationalLong;
import com.belvovio.watermark.internal.c.a.s.internal.cache.ExifData;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.metadata.JpegMetadata;

public final class CellFormatter extends ScanlineRenderer
{
    /**
     * Single store for the comment, Exif data, JFIF header and colour type code; getColorType and
     * writeImage both decode that code through colorTypeOf, so it must be 0 to 4 before either is
     * called.
     */
    private JpegMetadata metadata;
    private int width;
    private int height;
    private ColorChannel thumbnail;
    private ColorChannel preview;
    private boolean transientFlag;
    public CellFormatter(int width, int height)
    {
        this (new JpegMetadata(), width, height);
    }
    /**
     * Keeps source itself rather than a copy, so edits made through this object's setters also
     * reach the caller's JpegMetadata.
     */
    public CellFormatter(JpegMetadata source, int width, int height)
    {
        this.metadata = source;
        this.width = width;
        this.height = height;
    }
    /**
     * The size is set first by the chained constructor because getWidth and getHeight supply the
     * PixelBuffer dimensions; the argb array is then wrapped with the inherited palette and handed
     * to processBuffer.
     */
    public CellFormatter(int width, int height, int[] argb)
    {
        this(width, height);
        PixelBuffer pb = new PixelBuffer(this.getWidth(), this.getHeight(), argb);
        pb.setPalette(getPalette());
        processBuffer(pb);
    }
    public CellFormatter(int width, int height, int pixelFormat, RasterHolder image)
    {
        // initialize must run before the switch: it installs a fresh JpegMetadata, which the cases
        // below then write into.
        initialize(image, width, height);
        // map the pixel format code to the metadata color type code
        switch (pixelFormat)
        {
            // Code 0 stays 0, 1 becomes 4, 3 becomes 1, 4 becomes 2 and 5 becomes 3; code 2 has no
            // case and throws like any other value. For example, pixelFormat 3 stores colour type
            // 1, which getColorType reports as YCbCr.
            case 0:
                metadata.setColorType(0);
                break;
            case 1:
                metadata.setColorType(4);
                break;
            case 3:
                metadata.setColorType(1);
                break;
            case 4:
                metadata.setColorType(2);
                break;
            case 5:
                metadata.setColorType(3);
                break;
            default:
                throw new ArgumentOutOfRangeException("pixelFormat");
        }
    }
    public JpegMetadata getMetadata()
    {
        return this.metadata;
    }
    public String getComment()
    {
        return this.metadata.getComment();
    }

    public void setComment(String value)
    {
        this.metadata.setComment(value);
    }
    public ExifData getExifData()
    {
        return this.metadata.getExifData();
    }
    public void setExifData(ExifData value)
    {
        this.metadata.setExifData(value);
    }
    @Override
    public int getHeight()
    {
        return this.height;
    }
    public IntrOut getJfifHeader()
    {
        return this.metadata.getJfifHeader();
    }
    public void setJfifHeader(IntrOut value)
    {
        this.metadata.setJfifHeader(value);
    }
    @Override
    public PixelFormat getColorType()
    {
        // Decodes the stored code on every call, so metadata holding a code outside 0 to 4 makes
        // this throw ArgumentOutOfRangeException.
        return colorTypeOf(this.metadata.getColorType());
    }
    @Override
    public int getWidth()
    {
        return this.width;
    }
    public ColorChannel getThumbnail()
    {
        return this.thumbnail;
    }
    public void setThumbnail(ColorChannel value)
    {
        this.thumbnail = value;
    }
    public ColorChannel getPreview()
    {
        return this.preview;
    }
    public void setPreview(ColorChannel value)
    {
        this.preview = value;
    }
    public boolean isTransient()
    {
        return this.transientFlag;
    }
    public void setTransient(boolean value)
    {
        this.transientFlag = value;
    }
    /**
     * Builds a whole Exif segment in memory: marker bytes, a two-byte length, a fixed six-byte
     * identifier and the serialized Exif data. Data longer than 0xFFF8 bytes is rejected with
     * ImageException before anything is written.
     */
    static byte[] buildExifSegment(ExifData data)
    {
        byte[] exifData = data.toByteArray();
        if (exifData.length > 0xFFF8)
        {
            throw new ImageException("Exif segment is excessively big to be stored in jpeg file. Consider JpegExifData.SerializeExifData() method for result data size estimation.");
        }
        JpegSegmentWriter exifWriter = new JpegSegmentWriter(new ByteArrayStream());
        //write exif header
        exifWriter.writeByte((byte)0xFF);//ff
        // 0xE0 + 1 selects the APP1 marker, the application segment that holds Exif.
        exifWriter.writeByte((byte)(0xE0 + 1));
        // The length counts its own two bytes and the six-byte identifier as well as the data, so
        // 100 bytes of Exif give a length of 108.
        exifWriter.writeUInt16(TypeUtils.toBigEndian(exifData.length + 8, 9));
        //write exif body
        exifWriter.writeBytes(new byte[] { 0x45, 0x78, 0x69, 0x66, 0, 0 });
        exifWriter.writeBytes(exifData);
        return exifWriter.toArray();
    }

    /**
     * Segment order is fixed: start marker, JFIF header, Exif, comment, colour-type segments,
     * encoded pixels, end marker.
     */
    static void writeImage(RasterHolder options, Stream stream, IntrOut jfifHeader, ExifData ex, JpegMetadata md)
    {
        BigEndianWriter writer = new BigEndianWriter(stream);
        JpegEncoder encoder;
        BlockWriter blockWriter;
        RawDataSettings intermediateEncoder;
        writeStartMarker(writer);
        // A resolution goes into the Exif data when there is any, and into the JFIF header
        // otherwise, never into both.
        if (md.getResolution()!= null)
        {
            if (ex != null)
            {
                // Each axis is passed through TypeUtils.toFixed and stored as a rational over 1;
                // unit 2 is the Exif code for inches.
                ex.setXResolution(new RationalLong(TypeUtils.toFixed(Double.valueOf(md.getResolution().getX()), 14), 1L));
                ex.setYResolution(new RationalLong(TypeUtils.toFixed(Double.valueOf(md.getResolution().getY()), 14), 1L));
                ex.setResolutionUnit(2);
            }
            else
            {
                if (jfifHeader == null)
                {
                    // A header created here lives only in this call; the JFIF header in md stays
                    // as it was.
                    jfifHeader = new IntrOut();
                }
                jfifHeader.setXDensity(TypeUtils.toFixedInt(md.getResolution().getX(), 14));
                jfifHeader.setYDensity(TypeUtils.toFixedInt(md.getResolution().getY(), 14));
            }
        }
        if (jfifHeader != null)
        {
            IntrOut.writeTo(jfifHeader, writer);
        }
        // writeExif writes nothing for a null ex, so in that case the resolution appears only in
        // the JFIF header.
        writeExif(writer, ex);
        if (md != null && !StringHelper.isNullOrEmpty(md.getComment()))
        {
            writeComment(writer, md.getComment());
        }
        // For YCCK output the ICC profile is written before the frame info, with the default
        // profile used when md has none. The profile stream and profile source are then recorded
        // back into md.
        if (md.getColorType() == 3)
        {
            Stream stream5;
            if (md.getColorProfile() != null)
            {
                stream5 = md.getColorProfile().getStream();
            }
            else
            {
                stream5 = ColorProfileProvider.getDefault().getStream();
            }
            IccProfileWriter.writeIccChunks(stream5, stream);
            JpegFrameInfo frameInfo = new JpegFrameInfo();
            frameInfo.setQuality(100);
            frameInfo.setFlags(0);
            frameInfo.setDensity(0);
            // Transform code 2 marks the data as YCCK for readers of the Adobe segment.
            frameInfo.setColorType((byte)2);
            JpegFrameInfo.writeTo(stream, frameInfo);
            // save profile stream
            md.setColorProfileData(new ColorChannel(stream5));
            if (md.getProfileSource() == null)
            {
                md.setProfileSource(ColorProfileProvider.getDefaultProfile());
            }
        }
        // RGB output gets the Adobe segment with transform 0 (no colour transform) and no profile.
        if (md.getColorType() == 4)
        {
            JpegFrameInfo frameInfo = new JpegFrameInfo();
            frameInfo.setQuality(100);
            frameInfo.setFlags(0);
            frameInfo.setDensity(0);
            frameInfo.setColorType((byte)0);
            JpegFrameInfo.writeTo(stream, frameInfo);
        }
        intermediateEncoder = new RawDataSettings();
        PixelFormat format = colorTypeOf(md.getColorType());
        // The encoder, block writer and scan encoder all write through the same writer and md, so
        // the pixel data lands after the segments above.
        encoder = new JpegEncoder(options.getCodec().getOutputSettings(), md, writer, format);
        blockWriter = new BlockWriter(writer, md, options, format, encoder);
        intermediateEncoder.setFormat(format);
        ScanEncoder scanEncoder = ScanEncoder.create(blockWriter, md);
        // YCCK never takes the buffered path. It always goes through the scan encoder, with color
        // replacement wrapped around it when requested.
        if (options.isBuffered() && md.getColorType() != 3)
        {
            intermediateEncoder.setPalette(null);
            intermediateEncoder.setSource(options.getSource());
            intermediateEncoder.setCompression(options.getCompression());
            intermediateEncoder.setLayout(options.getLayout());
            // Stride is bytes per row: if rgb32Bpp reports 4 channels, a 100-pixel-wide image
            // gives 400.
            intermediateEncoder.setStride(options.getWidth() * intermediateEncoder.rgb32Bpp().getChannelCount());
            options.write(options.getCodec().getOutputSettings(), intermediateEncoder, blockWriter);
        }
        else
        {
            // Colour replacement wraps the scan encoder, so matching colours are swapped before
            // encoding; it is only consulted on this path.
            if (options.needsColorReplacement())
            {
                ColorReplacer replacer = new ColorReplacer(options.getMatch(), options.getReplacement(), scanEncoder);
                options.write(options.getCodec().getOutputSettings(), replacer);
            }
            else
            {
                options.write(options.getCodec().getOutputSettings(), scanEncoder);
            }
        }

        // The end marker follows whichever path encoded the pixels.
        writeEndMarker(writer);
    }
    /**
     * Maps metadata color type codes to pixel formats, by the numbering the constructor, the Adobe
     * segment and the encoder's tables use: 0 grey, 1 YCbCr, 2 CMYK, 3 YCCK, 4 RGB; any other
     * code throws.
     */
    public static PixelFormat colorTypeOf(int colorType)
    {
        PixelFormat result;
        switch (colorType)
        {
            case 0:
                result = PixelFormat.grayscale();
                break;
            case 1:
                result = PixelFormat.yCbCr();
                break;
            case 2:
                result = PixelFormat.cmyk();
                break;
            case 3:
                result = PixelFormat.ycck();
                break;
            case 4:
                result = PixelFormat.rgb24Bpp();
                break;
            default:
                throw new ArgumentOutOfRangeException("colorType");
        }
        return result;
    }
    @Override
    protected void writeImage(Stream stream)
    {
        // The JFIF header and Exif data come from this object's own metadata, the same object
        // passed as md.
        writeImage(this, stream, this.getJfifHeader(), this.getExifData(), this.metadata);
    }
    @Override
    protected void drawScanline(int width, int height)
    {
        this.width = width;
        this.height = height;
    }
    public static void writeExif(SubStream w, ExifData data)
    {
        // Null Exif data writes nothing, which lets writeImage call this without a check.
        if (data == null)
        {
            return;
        }
        byte[] exif = buildExifSegment(data);
        w.write(exif, 0, exif.length);
    }
    public static void writeStartMarker(SubStream w)
    {
        w.writeByte((byte)0xFF);
        // 0xD0 + 8 gives 0xD8, the start-of-image marker that opens every JPEG stream.
        w.writeByte((byte)(0xD0 + 8));
    }
    public static void writeEndMarker(BigEndianWriter w)
    {
        w.writeByte((byte)0xFF);
        // 0xD0 + 9 gives 0xD9, the end-of-image marker.
        w.writeByte((byte)(0xD0 + 9));
    }
    private static void writeComment(SubStream m, String commentString)
    {
        // Null or empty comments are skipped here as well as in writeImage.
        if (StringHelper.isNullOrEmpty(commentString))
        {
            return;
        }

        // The comment goes into a COM segment (0xFF 0xFE) as UTF-8, and its length counts its own
        // two bytes: "hi" encodes to 2 bytes and gets length 4.
        byte[] comment = Encoding.getUTF8().getBytes(commentString);
        JpegSegmentWriter commentWriter = new JpegSegmentWriter(new ByteArrayStream());
        commentWriter.writeByte((byte)0xFF);
        commentWriter.writeByte((byte)0xFE);
        commentWriter.writeUInt16(TypeUtils.toBigEndian(comment.length + 2, 9));
        commentWriter.writeBytes(comment);
        byte[] segment = commentWriter.toArray();
        m.write(segment, 0, segment.length);
    }
    private void initialize(RasterHolder image, int width, int height)
    {
        // The raster is processed before the size and a new JpegMetadata are set, so any metadata
        // held earlier is replaced.
        processBuffer(image);
        this.width = width;
        this.height = height;
        this.metadata = new JpegMetadata();
        // When the image wraps an embedded CellFormatter, its Exif data, comment and JFIF header
        // carry over; its colour type does not, and the constructor sets that afterwards.
        ContainerImage interf = TypeUtils.tryCast(image, ContainerImage.class);
        if (interf != null && interf.getEmbeddedImage() != null)
        {
            CellFormatter jp = TypeUtils.tryCast(interf.getEmbeddedImage(), CellFormatter.class);
            if (jp != null)
            {
                this.metadata.setExifData(jp.getExifData());
                this.metadata.setComment(jp.getComment());
                this.metadata.setJfifHeader(jp.getJfifHeader());
            }
        }
    }
}
