package com.belvovio.watermark.internal.metafile.emf;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Path2D;
import java.util.ArrayList;

/**
 * The playback state of the records on a Graphics2D: the object table, the window mapping, the
 * device sizes from the header, the frame, and the path being built.
 */
final class TextPortion 
{
	private final Graphics2D graphics;

	/**
	 * The object table (MS-EMF 3.1.1.1), sized from the header's handle count.
	 */
	final ArrayList<Object> stack=new ArrayList<Object>();

	final WindowMapping transform=new WindowMapping();

	double scaleX=1.0;

	double scaleY=1.0;

	Dimension devicePixelSize;

	Dimension devicePhysicalSize;

	private Rectangle frame;

	private Path2D path;

	private int mode;

	TextPortion(Graphics2D graphics) 
	{
		this.graphics=graphics;
	}

	Graphics2D getGraphics() 
	{
		return graphics;
	}

	/**
	 * The face name for a font of that family (the charset-mapped family id) where a font record
	 * gives none: the logical font that Java maps to the family, or none without a fallback.
	 */
	String lookupFontName(int familyId, boolean useFallback) 
	{
		return useFallback ? java.awt.Font.DIALOG : "";
	}

	/**
	 * Sets the frame (with the kind of frame it is).
	 */
	void setFrame(Rectangle frame, int kind) 
	{
		this.frame=frame;
	}

	void beginPath() 
	{
		path=new Path2D.Double();
	}

	/**
	 * The object table index that the path is painted with.
	 */
	void setMode(int mode) 
	{
		this.mode=mode;
	}

	void addPath(Shape shape) 
	{
		path.append(shape, false);
	}

	/**
	 * Ends the path and fills it with the paint of the object table entry set by setMode, or with
	 * the current paint where that entry is no paint.
	 */
	void endPath(int flags) 
	{
		Paint saved=graphics.getPaint();
		if( mode>=0&&mode<stack.size()&&stack.get(mode) instanceof Paint ) 
		{
			graphics.setPaint((Paint)stack.get(mode));
		}
		graphics.fill(path);
		graphics.setPaint(saved);
		path=null;
	}
}
