/*
 * A java.awt.Paint that carries a cycle value, a scale and start and end colors. Each call to
 * createContext picks a color model and a scaled transform, then builds a PatternPaintContext from
 * them. Alpha in either color makes the paint report TRANSLUCENT and request an alpha-capable
 * model.
 */
package com.belvovio.watermark.internal.metafile.emf;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;

final class PatternPaint implements Paint 
{

	/**
	 * 24 bits with RGB masks only and no alpha mask. It is used when neither color is translucent.
	 */
	static final ColorModel argbModel =
		new DirectColorModel(24, 0xff0000, 0xff00, 0xff);

	static final ColorModel rgbModel = ColorModel.getRGBdefault();
	
	private static final Color transparentColor = new Color(0f,0f,0f,0f);

	
	int cycle;
	
	float scale;
	
	Color startColor;
	
	Color endColor;
	
	boolean hasAlpha;

	
	public PatternPaint(int cycle,float scale,Color start,Color end)
	{
		// A null color becomes fully transparent black, which in turn sets hasAlpha.
		if( end==null ) end=transparentColor;
		if( start==null ) start=transparentColor;

		if( start.getAlpha()<255||end.getAlpha()<255 ) 
		{
			hasAlpha=true;
		}

		this.cycle=cycle;
		this.scale=scale;
		this.startColor=start;
		this.endColor=end;
	}

	
	public PatternPaint(int cycle, float scale, Color start) 
	{
		this(cycle,scale,start,null);
	}

	
	@Override
	public PaintContext createContext(ColorModel cm,Rectangle devBounds,
		Rectangle2D userBounds, AffineTransform xform,RenderingHints rhints) 
	{
		// When no interpolation hint is set, get returns null, which differs from
		// nearest-neighbour, so interpolation stays on.
		final boolean interpolate = rhints.get(RenderingHints.KEY_INTERPOLATION) !=
			RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;

		// A supplied model is replaced only if it is null or lacks the alpha this paint needs.
		if( cm==null||(hasAlpha&&!cm.hasAlpha()) )
		{
			cm = hasAlpha ? rgbModel : argbModel;
		}

		AffineTransform transform = AffineTransform.getScaleInstance(scale, scale);
		if( xform!=null ) 
		{
			// preConcatenate applies xform after the scale. With scale 2 and a translate of (5,0),
			// point (1,1) maps to (2,2) and then to (7,2).
			transform.preConcatenate(xform);
		}

		return new PatternPaintContext(cycle,startColor,endColor,cm,interpolate,transform);
	}

	@Override
	public int getTransparency() { return hasAlpha ? Transparency.TRANSLUCENT : Transparency.OPAQUE; }

}
