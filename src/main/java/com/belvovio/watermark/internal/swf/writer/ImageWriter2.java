/*
 * Writes an image tag of type 26. It starts with eight flag bits: the second, third and sixth
 * report a mask, a name and a color space, and the seventh is always set. Then come the id and the
 * flags, followed only by the optional fields whose flags are set. A mask image also writes the
 * next id, image.getId() + 1.
 */
package com.belvovio.watermark.internal.swf.writer;

import com.belvovio.watermark.internal.util2.StreamUtils;

public class ImageWriter2 extends WriterBase
{
    public ImageWriter2(DocumentContext context)
    {
        super(context);
    }

    public final void writeImage(ImageData image)
    {
        boolean hasColorSpace = image.getColorSpace() != null;
        boolean hasName = StreamUtils.isNotNullOrEmpty(image.getName());

        TagBlock tagBlock = new TagBlock(getContext());
        tagBlock.begin();

        getOutput().writeBit(false, false);
        getOutput().writeBit(image.isMask(), false);
        getOutput().writeBit(hasName, false);
        getOutput().writeBit(false, false);
        getOutput().writeBit(false, false);
        getOutput().writeBit(hasColorSpace, false);
        getOutput().writeBit(true, false);
        getOutput().writeBit(false, true);

        getOutput().writeShort(image.getId());
        getOutput().writeShort(image.getFlags());

        if (hasColorSpace)
            getOutput().writeColor(image.getColorSpace());

        if (hasName)
            getOutput().writeString(image.getName());

        if (image.isMask())
            getOutput().writeShort((short)(image.getId() + 1));

        tagBlock.end(26);
    }
}
