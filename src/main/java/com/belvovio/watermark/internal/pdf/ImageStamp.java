/*
 * Lays out one image paragraph on a page, reading it from a cached bitmap, a stream or a file path
 * or URL, in that order of preference. The layout call sizes the image from its fixed size or its
 * natural size times the scale, checks it against the page limits and adds drawing operators to
 * the caller's list. Positions pass in and out through one-element arrays that the page flow
 * shares. SVG input takes a vector path through the SVG loader, and each extra frame of a
 * multi-frame TIFF goes back to the caller as a cloned stamp.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.pdf.internal.xml.FormatContext;
import com.belvovio.watermark.internal.pdf.internal.xml.FormatType33;
import com.belvovio.watermark.internal.pdf.internal.xml.WriterSettings;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import com.belvovio.watermark.internal.c.a.pd.Paragraph;

/**
 * Represents an image placed on a PDF page
 */
public final class ImageStamp extends StructureElement {
    private static final Logger logger = Logger.getLogger(ImageStamp.class.getName());

    static {
        // Records are not passed to parent handlers, so logged exceptions show only if a handler
        // is attached to this logger.
        logger.setUseParentHandlers(false);
    }

    /**
     * Image file path or URL
     */

    private String file;

    public String getFile() {
        return file;
    }

    /**
     * Clearing the bitmap makes the next layout read the new file, since a non-null bitmap takes
     * precedence over every other source.
     */
    public void setFile(String value) {
        file = value;
        bitmap = null;
    }

    /**
     * Image width
     */
    private double fixWidth;

    /**
     * A value of zero means the image's own width is used.
     */
    public double getFixWidth() {
        return fixWidth;
    }

    public void setFixWidth(double value) {
        fixWidth = value;
    }

    /**
     * Image height
     */
    private double fixHeight;

    public double getFixHeight() {
        return fixHeight;
    }

    public void setFixHeight(double value) {
        fixHeight = value;
    }

    /**
     * A value of 1 sends layout down the SVG path.
     */
    private int fileType;

    /**
     * Image scale ratio
     */
    private double scale = 1.0;

    /**
     * When set, layout re-encodes this image as JPEG in memory and does not read the file or the
     * stream.
     */
    BufferedImage bitmap;

    /**
     * Returns the stored stream rewound to its start, or null when none is set.
     */
    public InputStream getImageStream() {
        return rewindImageStream() == null ? null : rewindImageStream().toInputStream();
    }

    Stream rewindImageStream() {
        // A non-seekable stream is returned at whatever position it has reached.
        if ((imageStream != null) && imageStream.canSeek()) {
            imageStream.seek(0L, 0);
            return imageStream;
        } else
            return imageStream;
    }

    private com.belvovio.watermark.internal.c.a.s.internal.io.Stream imageStream;

    /**
     * Clears the bitmap so the new stream becomes the image source.
     */
    void setImageStream(com.belvovio.watermark.internal.c.a.s.internal.io.Stream value) {
        imageStream = value;
        bitmap = null;
    }

    /**
     * Used to convert the image into black/white one
     */
    private boolean blackWhite;

    public boolean isBlackWhite() {
        return blackWhite;
    }

    private Paragraph parent;

    public Paragraph getParent() {
        return parent;
    }

    /**
     * Downloads an image given by URL to a local file and returns its full path;
     * other file names are returned as they are.
     */
    static String resolveLocalFile(String filename) {
        // Any name starting with "http" (including "https") is downloaded, decoded and saved as a
        // .bmp in the temp directory, whose path is returned and later deleted by layout. A
        // malformed URL or an I/O failure is logged and yields an empty string, while a
        // SecurityException becomes a PartialTrustException.
        try {
            if (filename.startsWith("http")) {
                com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap bitmap =
                        com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap.fromStream(
                                com.belvovio.watermark.internal.c.a.s.internal.io.Stream.fromInputStream(
                                        new BufferedInputStream(new URL(filename).openStream())));
                File localFile = File.createTempFile("image_temp", ".bmp",
                        new File(com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO.PathHelper.getTempPath()));
                filename = localFile.getAbsolutePath();
                bitmap.save(filename);
                return filename;
            }
            return filename;
        } catch (SecurityException e) {
            logger.log(Level.INFO, "Exception occur", e);
            throw new com.belvovio.watermark.internal.pdf.exceptions.PartialTrustException("Unable to run method in the partial trust environment");
        } catch (MalformedURLException e) {
            logger.log(Level.INFO, "Exception occur", e);
        } catch (IOException e) {
            logger.log(Level.INFO, "Exception occur", e);
        }
        return "";
    }

    /**
     * Draws an SVG as vector content; pos[0] is the current y and leftPos[0] the current x, both
     * one-element arrays. The position moves down by the drawn height even on a dry run, so a
     * measuring pass advances the layout exactly as a real one does.
     */
    private void renderItem(Page page, double[] pos, double[] leftPos, boolean dryRun, Stream imageStream, String imageName, GenericList<ContentOperator> result) {

        com.belvovio.watermark.internal.pdf.internal.svg.SvgLoader svgImage = new com.belvovio.watermark.internal.pdf.internal.svg.SvgLoader(new ResourceLoaderBase.DefaultResourceLoader());

        // Relative references inside the SVG resolve against the image name, which is itself taken
        // relative to the current directory.
        com.belvovio.watermark.internal.pdf.internal.foundation.rendering.FormElement form = svgImage.load(resizeSvg(imageStream),
                new com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri(new com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri(
                        com.belvovio.watermark.internal.system.Strings.concat(new String[]{com.belvovio.watermark.internal.system.Environment.getCurrentDirectory(), "\\"})),
                        imageName));

        com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF original = new com.belvovio.watermark.internal.pdf.internal.foundation.rendering.BoundsCalculator()
                .getBounds((com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderElement) form).toRectangleF();

        double width, height;

        // Comparing raw bits means only +0.0 counts as unset and falls back to the measured size;
        // any other value, even -0.0, is used as is.
        if (Double.doubleToRawLongBits(getFixWidth()) == 0L) {
            width = original.getWidth();
        } else {
            width = getFixWidth();
        }

        if (Double.doubleToRawLongBits(getFixHeight()) == 0L) {
            height = original.getHeight();
        } else {
            height = getFixHeight();
        }

        // The rectangle hangs below the current y: with pos[0]=700 and height 100 it starts at
        // y=600, and pos[0] becomes 600 afterwards.
        com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF target = new com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF((float) (leftPos[0] + getAttributes().getLeft()),
                (float) (pos[0] - height), (float) width, (float) height);

        if (!dryRun) {
            result.addRange(page.renderContent(form, target.toRectangle(), true));
        }
        pos[0] -= height;
    }


    /**
     * Reads the whole stream as text in the default encoding. Only when both fixed dimensions are
     * positive is the document re-serialized with indentation, adding them to an svg root that has
     * neither width nor height; otherwise the text comes back unchanged.
     */
    private String resizeSvg(Stream imageStream) {
        String src = new com.belvovio.watermark.internal.c.a.ms.d.io.StreamReader(imageStream,
                com.belvovio.watermark.internal.c.a.pd.internal.text.TextEncoding.getDefault()).readToEnd();
        if (getFixWidth() > 0.0 && getFixHeight() > 0.0) {
            com.belvovio.watermark.internal.system.xml.XmlReader reader = new FormatContext(
                    new com.belvovio.watermark.internal.c.a.s.internal.io.StringReader(src));
            try {
                com.belvovio.watermark.internal.encoding.TextBuilder builder = new com.belvovio.watermark.internal.encoding.TextBuilder();
                WriterSettings settings1 = new WriterSettings();
                settings1.setIndent(true);
                FormatType33 writer = FormatType33.create(builder, settings1);
                try {
                    while (reader.read()) {

                        // an svg root without its own size gets the fixed width and height
                        if (reader.getNodeType() == 1 &&
                                "svg".equals(reader.getLocalName()) &&
                                reader.getAttribute("width") == null &&
                                reader.getAttribute("height") == null) {
                            com.belvovio.watermark.internal.pdf.internal.nodes.ObjectProperties.copyNode(reader, writer);
                            // The invariant number format keeps the decimal point a period
                            // whatever the locale.
                            writer.writeAttribute("width", com.belvovio.watermark.internal.system.Convert.toString(getFixWidth(), com.belvovio.watermark.internal.pdf.internal.p785.NumberFormat.getInvariant()));
                            writer.writeAttribute("height", com.belvovio.watermark.internal.system.Convert.toString(getFixHeight(), com.belvovio.watermark.internal.pdf.internal.p785.NumberFormat.getInvariant()));
                        } else {
                            com.belvovio.watermark.internal.pdf.internal.nodes.ObjectProperties.copyNode(reader, writer);
                        }
                    }
                } finally {
                    if (writer != null) writer.dispose();
                }
                // The builder is read only after the writer has been disposed, once all output has
                // been written to it.
                src = builder.toString();
            } finally {
                if (reader != null) reader.dispose();
            }
        }
        return src;
    }

    /**
     * Alignment 2 centres the image in the available width, 3 aligns it right, and anything else
     * leaves it at x. For example, available 500, width 200, alignment 2 gives offset 150, so from
     * x=50 the image spans 200 to 400. The top edge is lowered by the top attribute.
     */
    private Rectangle2 computeBounds(double x, double top, double width, double bottom, int horizontalAlignment, double availableWidth) {
        double offset = 0.0;
        switch (horizontalAlignment) {
            case 2:
                offset = (availableWidth - width) / 2.0;
                break;
            case 3:
                offset = availableWidth - width;
                break;
            default:
                break;
        }
        return new Rectangle2(offset + x, bottom, offset + x + width, top - getAttributes().getTop());
    }

    /** The same as layout: the name the page's flow lays the image out by. */
    boolean layoutImage(double[] xPos, double[] maxX, double[] yPos, boolean forcePlace, Margins margin,
            double availableWidth, double availableHeight, Page page, GenericList<ContentOperator> operators,
            boolean dryRun, boolean keepOnLine, boolean useMargin, Paragraphs[] overflow, double lowerLimit,
            double bottomLimit) {
        // Passes every argument straight through to layout.
        return layout(xPos, maxX, yPos, forcePlace, margin, availableWidth, availableHeight, page, operators,
                dryRun, keepOnLine, useMargin, overflow, lowerLimit, bottomLimit);
    }

    /**
     * Returns false when the image cannot be placed: the position is at or below the bottom
     * margin, or it would end below the limit without forced placement. It returns true once the
     * image is placed or, for SVG, rendered. overflow[0] is reset and then collects clones for
     * TIFF frames after the first.
     */
    boolean layout(double[] xPos, double[] maxX, double[] yPos, boolean forcePlace, Margins margin, double availableWidth,
            double availableHeight, Page page, GenericList<ContentOperator> operators, boolean dryRun, boolean keepOnLine,
            boolean useMargin, Paragraphs[] overflow, double lowerLimit, double bottomLimit) {
        overflow[0] = null;
        // Since && binds tighter than ||, the margin passed in is used when useMargin is true,
        // otherwise the page's own margin.
        if (useMargin && yPos[0] <= margin.getBottom() || !useMargin && yPos[0] <= page.getPageInfo().getMargin().getBottom()) {
            return false;
        }
        String localFile = null;
        Stream stream = null;
        // With a cached bitmap no stream is opened here; the bitmap branch below builds one.
        if (bitmap == null) {
            if (rewindImageStream() != null) {
                stream = rewindImageStream();
            } else {
                localFile = resolveLocalFile(getFile());
                stream = new com.belvovio.watermark.internal.io.FileStream(localFile, 3, 1);
            }
        }
        if (fileType == 1) {
            // SVG image is rendered as vector content
            renderItem(page, yPos, xPos, dryRun, stream, getFile(), operators);
            return true;
        }
        try {
            com.belvovio.watermark.internal.pdf.internal.raster.Image image = null;
            if (bitmap == null) {
                long offset = 0L;
                image = com.belvovio.watermark.internal.pdf.internal.raster.Image.load(stream.toInputStream());
            } else {
                // If encoding fails the error is only logged and image stays null.
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                try {
                    ImageIO.write(bitmap, "jpg", output);
                    output.flush();
                    stream = new com.belvovio.watermark.internal.io.MemoryStream(output.toByteArray());
                    image = com.belvovio.watermark.internal.pdf.internal.raster.Image.load(stream.toInputStream());
                } catch (IOException e) {
                    logger.log(Level.INFO, "Exception occur", e);
                }
            }
            int isTiff = 0;
            com.belvovio.watermark.internal.pdf.internal.imaging.fileformats.tiff.TiffFrame[] frames = null;
            if (image != null && image instanceof com.belvovio.watermark.internal.pdf.internal.imaging.fileformats.tiff.TiffImage) {
                frames = ((com.belvovio.watermark.internal.pdf.internal.imaging.fileformats.tiff.TiffImage) image).getFrames();
                isTiff = 1;
            }
            // multi-frame TIFF: the first frame is drawn here, the other frames go to copies of this image
            if (isTiff != 0) {
                int length = frames.length;
                // A single-frame TIFF is drawn from the original stream. With several frames,
                // frame 0 is re-saved into memory and replaces the stream, while each later frame
                // gets its own memory stream and a clone in overflow. A frame that fails is logged
                // and skipped.
                if (length > 1) {
                    for (int frameIndex = 0; frameIndex < length; frameIndex++) {
                        try {
                            com.belvovio.watermark.internal.io.MemoryStream frameStream = new com.belvovio.watermark.internal.io.MemoryStream();
                            // 1-bit images keep each frame's own save options, while deeper images
                            // use default options.
                            if (1 == image.getBitsPerPixel()) {
                                frames[frameIndex].save(frameStream.toOutputStream(), frames[frameIndex].getFrameOptions());
                            } else {
                                frames[frameIndex].save(frameStream.toOutputStream(),
                                        new com.belvovio.watermark.internal.pdf.internal.imageoptions.SaveOptions());
                            }
                            if (frameIndex == 0) {
                                stream = frameStream;
                            }
                            if (frameIndex >= 1) {
                                if (overflow[0] == null) {
                                    overflow[0] = new Paragraphs();
                                }
                                ImageStamp copy = com.belvovio.watermark.internal.util.TypeConverter.cast(deepClone(), ImageStamp.class);
                                // Replacing the stream also clears the clone's bitmap, so the
                                // clone draws this frame.
                                copy.setImageStream(frameStream);
                                overflow[0].add(copy);
                            }
                        } catch (RuntimeException e) {
                            logger.log(Level.INFO, "Exception occur", e);
                        }
                    }
                }
            }
            // Natural height 400 at scale 0.5 gives 200, and a fixed height of 300 gives 150.
            double height = com.belvovio.watermark.internal.util.FloatUtil.areEqual(getFixHeight(), 0.0)
                    ? image.getHeight() * scale : getFixHeight() * scale;
            double width = com.belvovio.watermark.internal.util.FloatUtil.areEqual(getFixWidth(), 0.0)
                    ? image.getWidth() * scale : getFixWidth() * scale;
            if (height > availableHeight && forcePlace) {
                // Forced placement shrinks the image to the available height minus both margins.
                height = availableHeight - margin.getBottom() - margin.getTop();
            }
            if (lowerLimit > bottomLimit) {
                // The stricter (higher) of the two limits is the floor the image must stay above.
                bottomLimit = lowerLimit;
            }
            if (height > page.getPageInfo().getPureHeight()) {
                // An image taller than the page's content height is clamped to it and placed
                // regardless of the other limits.
                forcePlace = true;
                height = page.getPageInfo().getPureHeight();
            }
            // With yPos 700, height 200 and top attribute 10 the bottom is 490; a floor of 500
            // without forcing returns false.
            double bottom = yPos[0] - height - getAttributes().getTop();
            if (!forcePlace && bottom < bottomLimit) {
                return false;
            }
            // Only the drawn width is clamped to the available width; maxX and the next x use the
            // unclamped width.
            double drawWidth = width < availableWidth ? width : availableWidth;
            Rectangle2 rect = computeBounds(xPos[0], yPos[0], drawWidth, bottom > bottomLimit ? bottom : bottomLimit, getHorizontalAlignment(), availableWidth);
            // The image is drawn monochrome when black/white is requested or the source has 1 bit
            // per pixel. Operators and bounds are produced on dry runs too, but they join the
            // result list only on a real pass.
            GenericList<ContentOperator> imageOperators = page.drawImage(stream, rect, new ImageOrigin(0), false, isBlackWhite() || 1 == image.getBitsPerPixel());
            processBounds(page, rect);
            if (!dryRun) {
                operators.addRange(imageOperators);
            }
            if (xPos[0] + width > maxX[0]) {
                maxX[0] = xPos[0] + width;
            }
            updatePosition(xPos, yPos, xPos[0] + width, bottom, keepOnLine);
            // A bottom below zero is written back to yPos even after updatePosition has run.
            if (bottom < 0.0) {
                yPos[0] = bottom;
            }
        } finally {
            // A stream opened here from the file or the bitmap is disposed, while a stream set on
            // the stamp is kept for later layouts and clones.
            if (getImageStream() == null) {
                stream.dispose();
            }
            // Only a file downloaded from a URL is deleted; a local file given by path is left
            // alone.
            if (localFile != null && getFile().startsWith("http")) {
                try {
                    new File(localFile).delete();
                } catch (Exception e) {
                    logger.log(Level.INFO, "Exception occur", e);
                }
            }
        }
        return true;
    }

    @Override
    public Object deepClone() {
        ImageStamp copy = new ImageStamp();
        copy.setFixWidth(getFixWidth());
        copy.setFixHeight(getFixHeight());
        copy.scale = scale;
        copy.blackWhite = blackWhite;
        copy.setFile(getFile());
        copy.setInLineParagraph(isInLineParagraph());
        copy.bitmap = bitmap;
        copy.imageStream = imageStream;
        copy.setImageStream(rewindImageStream());
        return copy;
    }

    /**
     * Name table of the eight property names of this element.
     */
    private static final com.belvovio.watermark.internal.system.xml.NameTable propertyNames = new com.belvovio.watermark.internal.system.xml.NameTable(
            "File"
            , "FixWidth"
            , "FixHeight"
            , "ImageScale"
            , "IsBlackWhite"
            , "FileType"
            , "Title"
            , "ImageStream");
}
