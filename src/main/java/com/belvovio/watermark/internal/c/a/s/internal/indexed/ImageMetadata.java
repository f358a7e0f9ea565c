/*
 * Builds a javax.imageio metadata tree in the standard format for one GIF frame. The tree combines
 * the frame's offset and interlace flag, the logical screen's size, and an optional transparent
 * index. Each getAsTree call builds a fresh tree from the stored values. Every attempt to change
 * the metadata throws.
 */
package com.belvovio.watermark.internal.c.a.s.internal.indexed;

import com.belvovio.watermark.internal.c.a.s.internal.blocks.ImageFrame;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifImage;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifScreenDescriptor;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataFormatImpl;
import javax.imageio.metadata.IIOMetadataNode;

import org.w3c.dom.Node;

/**
 * The metadata of one GIF frame, read-only, in the standard format of javax.imageio: its place
 * on the logical screen, its size, its interlacing and its transparent palette index.
 */
public class ImageMetadata extends IIOMetadata {
    /**
     * Boxed so that null can mean the frame has no transparent colour, in which case no
     * Transparency node is written.
     */
    private final Integer transparentIndex;
    private final ImageFrame frame;
    private final GifScreenDescriptor screen;

    public ImageMetadata(Integer transparentIndex, ImageFrame frame, GifScreenDescriptor screen, GifImage image) {
        // True for the standard format with null native and extra names declares only the standard
        // format, which is the one getAsTree accepts.
        super(true, null, null, null, null);
        this.transparentIndex = transparentIndex;
        this.frame = frame;
        this.screen = screen;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public Node getAsTree(String formatName) {
        // Any other name, null included, fails the equals check and raises
        // IllegalArgumentException.
        if (!IIOMetadataFormatImpl.standardMetadataFormatName.equals(formatName)) {
            throw new IllegalArgumentException("Unsupported format: " + formatName);
        }
        IIOMetadataNode root = new IIOMetadataNode(IIOMetadataFormatImpl.standardMetadataFormatName);
        IIOMetadataNode dimension = new IIOMetadataNode("Dimension");
        // The offsets are the frame's place on the logical screen, while the two screen sizes come
        // from the screen descriptor rather than from the frame's own width and height.
        IIOMetadataNode x = new IIOMetadataNode("HorizontalPixelOffset");
        x.setAttribute("value", Integer.toString(frame.getLeft()));
        dimension.appendChild(x);
        IIOMetadataNode y = new IIOMetadataNode("VerticalPixelOffset");
        y.setAttribute("value", Integer.toString(frame.getTop()));
        dimension.appendChild(y);
        IIOMetadataNode width = new IIOMetadataNode("HorizontalScreenSize");
        width.setAttribute("value", Integer.toString(screen.getWidth()));
        dimension.appendChild(width);
        IIOMetadataNode height = new IIOMetadataNode("VerticalScreenSize");
        height.setAttribute("value", Integer.toString(screen.getHeight()));
        dimension.appendChild(height);
        root.appendChild(dimension);

        IIOMetadataNode data = new IIOMetadataNode("Data");
        IIOMetadataNode planar = new IIOMetadataNode("PlanarConfiguration");
        planar.setAttribute("value", "PixelInterleaved");
        data.appendChild(planar);
        root.appendChild(data);

        IIOMetadataNode compression = new IIOMetadataNode("Compression");
        IIOMetadataNode type = new IIOMetadataNode("CompressionTypeName");
        // These are written the same for every frame, since GIF pixel data is LZW-compressed and
        // lossless.
        type.setAttribute("value", "lzw");
        compression.appendChild(type);
        IIOMetadataNode lossless = new IIOMetadataNode("Lossless");
        lossless.setAttribute("value", "TRUE");
        compression.appendChild(lossless);
        IIOMetadataNode interlaced = new IIOMetadataNode("NumProgressiveScans");
        // An interlaced GIF frame stores its rows in four passes (every 8th row from 0, every 8th
        // from 4, every 4th from 2, every 2nd from 1), so it reports 4 scans; a plain frame
        // reports 1.
        interlaced.setAttribute("value", frame.isInterlaced() ? "4" : "1");
        compression.appendChild(interlaced);
        root.appendChild(compression);

        if (transparentIndex != null) {
            IIOMetadataNode transparency = new IIOMetadataNode("Transparency");
            IIOMetadataNode index = new IIOMetadataNode("TransparentIndex");
            index.setAttribute("value", Integer.toString(transparentIndex));
            transparency.appendChild(index);
            root.appendChild(transparency);
        }
        return root;
    }

    @Override
    public void mergeTree(String formatName, Node root) throws IIOInvalidTreeException {
        // mergeTree and reset both throw, matching isReadOnly; new values need a new instance.
        throw new IllegalStateException("The metadata is read-only.");
    }

    @Override
    public void reset() {
        throw new IllegalStateException("The metadata is read-only.");
    }
}
