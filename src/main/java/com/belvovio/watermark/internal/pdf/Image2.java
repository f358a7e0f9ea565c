package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;

/**
 * An image among the paragraphs of a page's flow. It takes its own width at 72 pixels an inch,
 * no more than the width the flow has, and the height that keeps its proportions. Laid out, it stands below the pen, aligned left (1), centred (2)
 * or right (3); its image becomes an XObject of the page (ISO 32000-1, 8.9.5) painted by
 * q w 0 0 h x y cm /Name Do Q (8.9.4: the image fills the unit square the matrix maps).
 */
public class Image2 extends StructureElement {
    private final byte[] data;
    private boolean enabled = true;
    private int pixelWidth = -1;
    private int pixelHeight;

    public Image2(byte[] data) {
        this.data = data == null ? new byte[0] : data.clone();
    }

    /** False leaves the image out of the page: it still takes its room. */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /** The width the image takes: its pixels as points. */
    public double getWidth() {
        readSize();
        return pixelWidth;
    }

    /** The height for a width that keeps the image's proportion. */
    public double getHeight(double width) {
        readSize();
        return pixelWidth == 0 ? 0 : width * pixelHeight / pixelWidth;
    }

    private void readSize() {
        if (pixelWidth >= 0) {
            return;
        }
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            if (image == null) {
                throw new IllegalArgumentException("The image format is not supported.");
            }
            pixelWidth = image.getWidth();
            pixelHeight = image.getHeight();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Places the image with its top at y[0]; y[0] goes to its bottom. False (nothing placed) where
     * it would reach below bottomLimit while something is above it on the page. With
     * suppressOutput the room is measured and nothing is drawn.
     */
    public boolean layout(double[] x, double[] y, boolean suppressOutput, double availableWidth,
                          double bottomLimit, GenericList<ContentOperator> output, Page page,
                          Margins margins, Table parentBlock) {
        double width = getWidth();
        if (availableWidth > 0 && width > availableWidth) {
            width = availableWidth;
        }
        double height = getHeight(width);
        double top = y[0];
        if (top - height < bottomLimit && parentBlock == null && margins != null
                && page.getPageInfo() != null && top < page.getPageInfo().getHeight() - margins.getTop()) {
            return false;
        }
        double left = x[0];
        if (getHorizontalAlignment() == 2) {
            left += (availableWidth - width) / 2;
        } else if (getHorizontalAlignment() == 3) {
            left += availableWidth - width;
        }
        if (!suppressOutput && enabled && output != null) {
            String name = page.getResources().getImages().add(new ByteArrayInputStream(data));
            output.addItem(new ContentOperator.SaveState());
            output.addItem(new ContentOperator.ConcatMatrix(width, 0, 0, height, left, top - height));
            output.addItem(new ContentOperator.DrawImage(name));
            output.addItem(new ContentOperator.RestoreState());
        }
        y[0] = top - height;
        return true;
    }
}
