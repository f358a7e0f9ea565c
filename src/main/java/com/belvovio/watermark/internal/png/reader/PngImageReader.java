/*
 * Decodes a single PNG image for the javax.imageio framework. Every query and read first calls
 * ensureParsed, which copies the input into memory, reads the header chunks into a PngStream, and
 * caches the metadata and a transparency flag. getImageTypes turns the colour type and bit depth
 * into candidate BufferedImage layouts. read allocates a destination from those layouts, picks a
 * row reader by colour type, renders the rows, and then rebuilds the image with dpi and bit-depth
 * properties. Only image index 0 is accepted.
 */
package com.belvovio.watermark.internal.png.reader;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.rows.TruecolourReader;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.rows.TruecolourTransparentReader;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.rows.Greyscale1BitReader;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.rows.Truecolour16AlphaReader;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.rows.TruecolourAlphaReader;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.rows.GrayAlphaRows;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.rows.RawRows;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.rows.PaletteRows;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.rows.ImageRows;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.rows.Truecolour16Reader;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.rows.GreyscaleReader;
import com.belvovio.watermark.internal.c.a.s.internal.pngread.PngMetadataWrapper;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.png.PngStream;
import com.belvovio.watermark.internal.imaging.awt.core.internal.pngstream.PngDecodeException;
import com.belvovio.watermark.internal.imaging.bufferedimage.ImageTypeFactory;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.imageio.IIOException;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

public class PngImageReader extends ImageReader {

    /**
     * Becomes true after the first parse in ensureParsed, so later calls reuse pngStream,
     * imageMetadata and hasTransparency instead of reading the input again.
     */
    private boolean initialized;
    private PngStream pngStream;
    private PngMetadataWrapper imageMetadata;
    /**
     * Computed once by checkTransparency. It decides whether image types are alpha-capable, which
     * row reader renders the pixels, and whether withProperties marks the image as 32 bits per
     * pixel.
     */
    private boolean hasTransparency;

  public PngImageReader(ImageReaderSpi originatingProvider) {
    super(originatingProvider);
    this.initialized = false;
    this.pngStream = null;
    this.imageMetadata = null;
    this.hasTransparency = false;
  }

  @Override
  public void setInput(Object input) {
    // Stores the object without calling super.setInput, so ImageReader's check of the input type
    // is not applied; ensureParsed later casts it to ImageInputStream.
    this.input = input;
  }

  private void ensureParsed() {
    if (!initialized) {
      checkInputSet();
      // readAllBytes marks and resets the caller's stream, so its position is unchanged and the
      // PngStream works on an in-memory copy.
      InputStream stream = readAllBytes((ImageInputStream) input);
      pngStream = new PngStream(stream, "pnginput");
      // Header chunks must be read here, before getMetadata and imageInfo are used by
      // checkTransparency and by the size and type queries.
      pngStream.readHeaderChunks();
      pngStream.setUnpacked(true);
      imageMetadata = pngStream.getMetadata();
      hasTransparency = checkTransparency();
      initialized = true;
    }
  }

  /**
   * Returns true when the image needs an alpha-capable destination. For example, 16-bit truecolour
   * with alpha has 64 bits per pixel and returns true at the first test, while the 8-bit form
   * reaches case 6 and returns false. An 8-bit greyscale image returns true, but a 1-bit one falls
   * through to the transparency-chunk test.
   */
  private boolean checkTransparency() {
    if (pngStream.imageInfo.bitsPerPixel > 32) {
      return true;
    }

    int pngType = imageMetadata.getHeader().getColorType();
    switch (pngType) {
      case 0:
        if (pngStream.imageInfo.bitsPerPixel != 1) {
          return true;
        }
        break;
      case 3: {
        if (imageMetadata.getHeader().getBitDepth() == 2) {
          return true;
        }
        break;
      }
      case 4:
        return true;
      case 6:
        return false;
      default: break;
    }
    // Reached for truecolour, for 1-bit greyscale, for indexed images of any bit depth other than
    // 2, and for any colour type the switch does not list; a transparency chunk then makes the
    // image transparent.
    if (imageMetadata.getTransparency() != null) {
      return true;
    }
    return false;
  }

  @Override
  public int getNumImages(boolean allowSearch) throws IOException {
    checkInputSet();
    // Answers 1 without parsing; only the input has to be set.
    return 1;
  }

  @Override
  public int getWidth(int imageIndex) throws IOException {
    checkImageIndex(imageIndex);
    ensureParsed();
    return imageMetadata.getHeader().getWidth();
  }

  @Override
  public int getHeight(int imageIndex) throws IOException {
    checkImageIndex(imageIndex);
    ensureParsed();
    return imageMetadata.getHeader().getHeight();
  }

  @Override
  public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
    checkImageIndex(imageIndex);
    ensureParsed();

    // Each colour type checks the bit depth against the PNG set allowed for it and throws
    // ArgumentOutOfRangeException otherwise. The list order matters because
    // ImageReader.getDestination takes the first entry when the param names no destination type.
    int bitDepth = imageMetadata.getHeader().getBitDepth();
    int pngType = imageMetadata.getHeader().getColorType();
    List<ImageTypeSpecifier> types = new ArrayList<ImageTypeSpecifier>(1);
    switch (pngType) {
      case 0:
        addGreyscaleTypes(types, bitDepth);
        break;
      case 2:
        addTruecolourTypes(types, bitDepth);
        break;
      case 3:
        addPaletteTypes(types, bitDepth);
        break;
      case 4:
        addGreyscaleAlphaTypes(types, bitDepth);
        break;
      case 6:
        addTruecolourAlphaTypes(types, bitDepth);
        break;
      default:
        throw new ArgumentOutOfRangeException("PNG image type should be on of (0 - Greyscale, 2 - Truecolour, 3 - Indexed-colour, 4 - Greyscale with alpha, 6 - Truecolour with alpha) but got " + pngType);
    }
    return types.iterator();
  }

  private void addGreyscaleTypes(List<ImageTypeSpecifier> types, int bitDepth) {
    if (bitDepth != 1 && bitDepth != 2 && bitDepth != 4 && bitDepth != 8 && bitDepth != 16) {
      throw new ArgumentOutOfRangeException("BitDepth for Greyscale PNG image should be one of (1, 2, 4, 8, 16) but got " + bitDepth);
    }
    // Transparent greyscale, such as any depth other than 1 bit, is given the ARGB layouts instead
    // of a grey indexed one.
    if (hasTransparency) {
      addRgbTypes(types);
    } else {
      types.add(ImageTypeFactory.createGrayIndexedType(bitDepth));
    }
  }

  private void addGreyscaleAlphaTypes(List<ImageTypeSpecifier> types, int bitDepth) {
    if (bitDepth != 8 && bitDepth != 16) {
      throw new ArgumentOutOfRangeException("BitDepth for Greyscale with alpha PNG image should be one of (8, 16) but got " + bitDepth);
    }
    addRgbTypes(types);
  }

  private void addPaletteTypes(List<ImageTypeSpecifier> types, int bitDepth) {
    if (bitDepth != 1 && bitDepth != 2 && bitDepth != 4 && bitDepth != 8) {
      throw new ArgumentOutOfRangeException("BitDepth for Indexed-colour PNG image should be one of (1, 2, 4, 8) but got " + bitDepth);
    }

    if (hasTransparency) {
      addRgbTypes(types);
    } else {
      // The first three palette channel arrays are passed to the factory to build an indexed
      // layout at the file's own bit depth.
      types.add(ImageTypeFactory.createIndexedPngType(bitDepth,
          imageMetadata.getPalette().getChannels()[0],
          imageMetadata.getPalette().getChannels()[1],
          imageMetadata.getPalette().getChannels()[2]));
    }
  }

  private void addTruecolourTypes(List<ImageTypeSpecifier> types, int bitDepth) {
    if (bitDepth != 8 && bitDepth != 16) {
      throw new ArgumentOutOfRangeException("BitDepth for Truecolour PNG image should be one of (8, 16) but got " + bitDepth);
    }

    if (hasTransparency) {
      addRgbTypes(types);
    } else {
      // Opaque truecolour offers three layouts; TYPE_3BYTE_BGR is first and so becomes the default
      // destination.
      types.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_3BYTE_BGR));
      types.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_RGB));
      types.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_BGR));
    }
  }

  private void addTruecolourAlphaTypes(List<ImageTypeSpecifier> types, int bitDepth) {
    if (bitDepth != 8 && bitDepth != 16) {
      throw new ArgumentOutOfRangeException("BitDepth for Truecolour with alpha PNG image should be one of (8, 16) but got " + bitDepth);
    }

    addRgbTypes(types);
  }

  /**
   * Alpha-capable layouts shared by every transparent case, with TYPE_4BYTE_ABGR first.
   */
  private void addRgbTypes(List<ImageTypeSpecifier> types) {
    types.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_4BYTE_ABGR));
    types.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_ARGB));
  }

  @Override
  public IIOMetadata getStreamMetadata() throws IOException {
    return null;
  }

  @Override
  public IIOMetadata getImageMetadata(int imageIndex) throws IIOException {
    checkImageIndex(imageIndex);
    ensureParsed();
    return imageMetadata;
  }

  @Override
  public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
    checkImageIndex(imageIndex);
    // Decoding fills a destination image; withProperties then attaches the properties that
    // PngImageWriter.write reads back.
    BufferedImage image = decodeImage(param);
    return withProperties(image, imageIndex);
  }

  private BufferedImage decodeImage(ImageReadParam param) throws IOException {
    ensureParsed();

    int width = pngStream.imageInfo.width;
    int height = pngStream.imageInfo.height;

    // The destination comes from the param, or else from the first entry of the same type list
    // getImageTypes returns. Width and height come from the parsed image info.
    BufferedImage image = getDestination(param, this.getImageTypes(0), width, height);

    // A PngDecodeException is swallowed, so a truncated or corrupt stream still yields an image
    // holding the rows decoded before the failure.
    try {
      ImageRows reader = createRowReader(imageMetadata.getHeader().getColorType(), image);
      reader.render();
    } catch (PngDecodeException e) {
      // keep whatever was decoded so far
    }

    // Stream resources are released both after a full render and after a decode failure.
    pngStream.release();

    return image;
  }

  /**
   * The reader is chosen by colour type and then refined. For example, RGB with more than 32 bits
   * per pixel, which is 16 bits per channel, always uses Truecolour16Reader whatever the
   * transparency. Indexed images use PaletteRows only when transparent and RawRows otherwise. Any
   * other colour type throws.
   */
  private ImageRows createRowReader(int pngType, BufferedImage image) {
    ImageRows reader;

    switch (pngType) {
      case 0: /* Gray */
        if (pngStream.imageInfo.bitsPerPixel == 1) {
          reader = new Greyscale1BitReader(pngStream, image);
        } else {
          reader = new GreyscaleReader(pngStream, image);
        }
        break;
      case 2: /* Rgb */
        if (pngStream.imageInfo.bitsPerPixel > 32) {
          reader = new Truecolour16Reader(pngStream, image);
        } else {
          if (hasTransparency) {
            reader = new TruecolourTransparentReader(pngStream, image);
          } else {
            reader = new TruecolourReader(pngStream, image);
          }
        }
        break;
      case 3: /* Indexed */
        if (hasTransparency) {
          reader = new PaletteRows(pngStream, image);
        } else {
          reader = new RawRows(pngStream, image);
        }
        break;
      case 4: /* GrayAlpha*/
        reader = new GrayAlphaRows(pngStream, image);
        break;
      case 6: /*Rgba*/
        if (pngStream.imageInfo.bitsPerPixel > 32) {
          reader = new Truecolour16AlphaReader(pngStream, image);
        } else {
          reader = new TruecolourAlphaReader(pngStream, image);
        }
        break;
      default:
        throw new ArgumentOutOfRangeException("colorModel", "should be Gray(0), GrayAlpha(4), Palette(3), Rgb(2), Rgba(6)");
    }

    return reader;
  }

  /**
   * BufferedImage properties can only be supplied through its constructor, so a new image is built
   * on the decoded colour model and raster. dpiX and dpiY are added only when both are positive.
   * bitspPixel is first the file's bits per pixel. For a transparent image it is then overwritten
   * with 32, and pixelFormat is set. For example, transparent 8-bit greyscale ends up with
   * bitspPixel 32, not 8.
   */
  private BufferedImage withProperties(BufferedImage image, int imageIndex) throws IIOException {
    Hashtable<String, Object> properties = new Hashtable<String, Object>();
    int bitsPerPixel = pngStream.imageInfo.bitsPerPixel;
    double[] dpi = imageMetadata.getDpi();
    if (dpi[0] > 0 && dpi[1] > 0) {
      // Stored as Float because PngImageWriter.addDpiMetadata casts these properties to Float.
      properties.put("dpiX", (float)dpi[0]);
      properties.put("dpiY", (float)dpi[1]);
    }
    properties.put("bitspPixel", bitsPerPixel);

    if (hasTransparency)
    {
      properties.put("pixelFormat", 2498570);
      properties.put("bitspPixel", 32);
    }

    return new BufferedImage(image.getColorModel(),
          image.getRaster(), image.isAlphaPremultiplied(), properties);
  }

  private void checkInputSet() {
    if (input == null) {
      throw new InvalidOperationException("No input source set!");
    }
  }

  private void checkImageIndex(int imageIndex) {
    // The reader exposes exactly one image, so every index other than 0 is rejected.
    if (imageIndex != 0) {
      throw new IndexOutOfBoundsException("imageIndex != 0!");
    }
  }

    // copies the remaining stream into memory and resets the stream to where it was
    private static InputStream readAllBytes(ImageInputStream imageIs) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            if (imageIs == null) {
                return null;
            }
            // The mark lets reset return the stream to where reading started once everything
            // remaining has been copied.
            imageIs.mark();

            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((length = imageIs.read(buffer)) > -1) {
                baos.write(buffer, 0, length);
            }
            baos.flush();
            ByteArrayInputStream is = (new ByteArrayInputStream(baos.toByteArray()));
            imageIs.reset();
            return is;
        } catch (IOException e) {
            // An I/O failure yields null instead of an exception.
            return null;
        }
    }
}
