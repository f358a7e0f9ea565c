package com.belvovio.watermark.internal.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ImageValidator extends ScriptVisitor
{
	private Collection nodes;

	private ImageValidator(Collection nodes)
	{
		if (nodes == null) throw new NullPointerException();
	    this.nodes = nodes;
	}

	public static void apply(PageNode page, Collection imageOperations) throws Exception
	{
		// A null or empty collection skips the page traversal entirely.
		if (imageOperations != null && imageOperations.size() != 0)
			page.accept(new ImageValidator(imageOperations));
	}

	public static void apply(PageNode page, ImageOperation imageOperation) throws Exception
	{
		ArrayList list = new ArrayList(1);
		ListHelpers.addAndGetIndex(list, imageOperation);
		page.accept(new ImageValidator(list));
	}

	/**
	 * Throws where the image bytes are in no format the raster image reads, so the caller can fall
	 * back to another image.
	 */
	public static void validate(RasterNode image, int formatCode) throws Exception
	{
		if (image.getImageBytes() == null || !ImageFormatDetector.isSupportedFormatCode(formatCode))
			throw new IllegalArgumentException("Parameter is not valid. FileFormat=" + formatCode);
	}

	/**
	 * Checks the effects set on an image that is no raster image. Such an image is drawn as it is,
	 * without them, so the caller drops them after this; each must still be a per-pixel effect, so
	 * a wrong item shows up here rather than being dropped unseen.
	 */
	public static void checkEffects(RasterNode image, Collection effects)
	{
		if (image == null) throw new NullPointerException("image");
		if (effects == null)
			return;
		Iterator iterator = effects.iterator();
		while (iterator.hasNext())
		{
			Object effect = iterator.next();
			if (!(effect instanceof ImageFilter.Effect))
				throw new IllegalArgumentException("Not an image effect: " + effect);
		}
	}

	@Override
	public final void enter(PathNode path) throws Exception
	{
		Iterator iterator = this.nodes.iterator();
		while (iterator.hasNext())
			((ImageOperation)iterator.next()).visitPath(path);
	}

	@Override
	public final void visit(TextNode text)
	{
		Iterator iterator = this.nodes.iterator();
		while (iterator.hasNext())
			((ImageOperation)iterator.next()).visitText(text);
	}

	@Override
	public final void leave(MimeMessage image) throws Exception
	{
		try
		{
			ImageBuffer buffer = new ImageBuffer(image.getImageBytes());

			try
			{
				// Operations run in collection order on one buffer, so each sees the changes made
				// before it.
				Iterator iterator = this.nodes.iterator();
				while (iterator.hasNext())
					((ImageOperation)iterator.next()).visitImage(buffer);
				buffer.save();
				// Bytes are written back only after every operation and the save succeed.
				image.setImageBytes(buffer.getImageBytes());
			}
			finally
			{
				// This runs on success and failure alike, so the buffer is always released.
				buffer.dispose();
			}
		}
		catch (Exception ex)
		{
			// On any failure the image is replaced with a placeholder and its clip mode is reset
			image.setImageBytes(ImageFormatDetector.getNoImageBytes());
			image.setClipMode((ImageClipMode)null);
		}
	}

}
