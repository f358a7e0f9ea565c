package com.belvovio.watermark.internal.imaging.effects;

import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.drawing.graphics.Matrix2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.InvalidArgumentException;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.gdi.Painter;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.tiling.EffectApplier;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.tiling.EffectSettings;
import com.belvovio.watermark.internal.util.TypeHelper;

/**
 * Base class for dynamic image effects.
 */
public abstract class EffectBase implements EffectSettings, EffectApplier {

	/**
	 * Gets or sets left margin for this effect.
	 */
	private int leftMargin;
	@Override
	public int getLeftMargin() {
		return leftMargin;
	}
	@Override
	public void setLeftMargin(int value) {
		leftMargin = value;
	}

	/**
	 * Gets or sets top margin for this effect.
	 */
	private int topMargin;
	@Override
	public int getTopMargin() {
		return topMargin;
	}
	@Override
	public void setTopMargin(int value) {
		topMargin = value;
	}

	/**
	 * Gets or sets right margin for this effect.
	 */
	private int rightMargin;
	@Override
	public int getRightMargin() {
		return rightMargin;
	}
	@Override
	public void setRightMargin(int value) {
		rightMargin = value;
	}

	/**
	 * Gets or sets bottom margin for this effect.
	 */
	private int bottomMargin;
	@Override
	public int getBottomMargin() {
		return bottomMargin;
	}
	@Override
	public void setBottomMargin(int value) {
		bottomMargin = value;
	}

	/**
	 * Creates new instance of EffectBase class.
	 */
	public EffectBase()
	{
		// All margins start at zero. No sign or range check is made on them here or in the
		// setters.
		this.leftMargin = 0;
		this.topMargin = 0;
		this.rightMargin = 0;
		this.bottomMargin = 0;
	}

	/**
	 * Gets effect settings.
	 */
	private Matrix2 settings;
	/**
	 * Null until setSettings is called; nothing here supplies a default.
	 */
	@Override
	public Matrix2 getSettings() {
		return settings;
	}
	
	/**
	 * Sets effect settings.
	 * @param value Settings.
	 */		
	@Override
	public void setSettings(Matrix2 value)
	{
		this.settings = value;
	}

	/**
	 * Applies this effect to the specified image.
	 * @param source Image using which this effect should be applied.
	 * @param tile Current tile.
	 * @param canvas Canvas which corresponds to the specified image.
	 */
	@Override
	public void apply(Image2 source, Bitmap tile, Painter canvas)
	{
		// Any Image2 that is not an ImageSource is rejected below, before applyToRaster runs.
		ImageSource raster = TypeHelper.as(source, ImageSource.class);

		if (raster == null)
		{
			throw new InvalidArgumentException("Cannot apply effect to non raster images.");
		}

		// Subclasses override applyToRaster. The base version does nothing, so an effect without
		// an override leaves the tile unchanged.
		this.applyToRaster(raster, tile, canvas);
	}

	/**
	 * Applies this effect to the specified raster image.
	 * @param source Raster image using which this effect should be applied.
	 * @param tile Current tile.
	 * @param canvas Canvas which corresponds to the specified image.
	 */
	protected void applyToRaster(ImageSource source, Bitmap tile, Painter canvas)
	{
	}
}
