/*
 * Passes a block of ARGB pixels from a page's loadPixels to one of four targets. Each constructor
 * sets exactly one target field, and process checks the fields in a fixed order. TIFF frames, GIF
 * frames and raster images receive the pixels directly, while a PSD layer gets them split into
 * three colour channels.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.multipage;

import com.belvovio.watermark.internal.c.a.pd.internal.imaging.fileformats.tiff.TiffFrame;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.pd.internal.gifblocks.GifFrame;
import com.belvovio.watermark.internal.psd.layers.ChannelInfo;
import com.belvovio.watermark.internal.psd.layers.Layer;

public final class RasterWriterAdapter implements BlockElement
{
	private RasterImage imageTarget;
	private TiffFrame tiffTarget;
	private GifFrame bitmapTarget;
	private Layer layerTarget;
	public RasterWriterAdapter(TiffFrame tiffTarget)
	{
		this.tiffTarget = tiffTarget;
	}
	public RasterWriterAdapter(GifFrame bitmapTarget)
	{
		this.bitmapTarget = bitmapTarget;
	}
	public RasterWriterAdapter(Layer layerTarget)
	{
		this.layerTarget = layerTarget;
	}
	public RasterWriterAdapter(RasterImage rasterImage)
	{
		this.imageTarget = rasterImage;
	}
	@Override
	public void process(Rectangle2 area, int[] colors, Point2 start, Point2 end)
	{
		if (this.tiffTarget != null)
		{
			this.tiffTarget.saveArgb32Pixels(area.copy(), colors);
		}
		else if (this.bitmapTarget != null)
		{
			this.bitmapTarget.saveArgb32Pixels(area.copy(), colors);
		}
		else if (this.layerTarget != null)
		{
			// split the ARGB pixels into red, green and blue channels
			ChannelInfo[] channels = new ChannelInfo[]{ new ChannelInfo(), new ChannelInfo(), new ChannelInfo() };
			// One byte per pixel of the area. The shifts and masks take bits 16-23, 8-15 and 0-7,
			// so 0xFF336699 gives 0x33, 0x66 and 0x99, and the alpha byte is dropped.
			byte[] mask1 = new byte[area.getWidth() * area.getHeight()];
			byte[] mask2 = new byte[area.getWidth() * area.getHeight()];
			byte[] mask3 = new byte[area.getWidth() * area.getHeight()];
			for (int i = 0; i < colors.length; i++)
			{
				mask1[i] = (byte)(colors[i] >> 16 & 255);
				mask2[i] = (byte)(colors[i] >> 8 & 255);
				mask3[i] = (byte)(colors[i] & 255);
			}
			channels[0].setData(mask1);
			channels[1].setData(mask2);
			channels[2].setData(mask3);
			// Channel ids 0, 1 and 2 follow the order red, green, blue used to fill the masks.
			for (int i = 0; i < channels.length; i++)
			{
				channels[i].setChannelId((short)i);
			}
			// Replaces the layer's channels with the channels built from this area.
			this.layerTarget.setChannels(channels);
		}
		else if (this.imageTarget != null)
		{
			this.imageTarget.saveArgb32Pixels(area.copy(), colors);
		}
	}
}
