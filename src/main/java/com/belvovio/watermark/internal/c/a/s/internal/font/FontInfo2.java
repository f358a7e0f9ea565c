/*
 * Holds font-wide metrics for a FontObject owner and supplies a bounding box, a glyph transform
 * and a scale value when they are first needed. Setters store parsed values one field at a time.
 * getBBox, getGlyphTransform and getTimeout fill their fields the first time they are read, from
 * the owner's FontState, or from defaults when the owner is a ShapeBase2. Widths and kerning go to
 * the base DiagramContext through setWidth and addKerning, and getWidth falls back to the owner's
 * glyph model.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;

public class FontInfo2 extends DiagramContext {
	private FontObject owner;
	private long timeout;
	private FontBBox fontBBox;
	private GlyphTransform glyphTransform;
	private Object bboxLock = new Object();
	private Object transformLock = new Object();
	private String familyName;
	private String weight;
	private String style;
	private double stemV;
	private double capHeight;
	private double xHeight;
	private double stemH;
	private double underlinePosition;
	private double underlineThickness;
	private double avgWidth;

	/**
	 * Both start at -Double.MAX_VALUE, which marks them as not yet computed; getAscentValue
	 * replaces ascentValue on its first call.
	 */
	double cachedValue = -Double.MAX_VALUE;
	double ascentValue = -Double.MAX_VALUE;

	/**
	 * The Ascender and Descender of the font's metrics (AFM).
	 */
	double ascender = -Double.MAX_VALUE;
	double descender = -Double.MAX_VALUE;
	private String fontName;
	private double italicAngle;
	private double stdHW;
	private double stdVW;
	private boolean fixedPitch;
	/**
	 * Boxes for single glyphs, keyed by the glyph name string and filled by setGlyphMetrics; a
	 * later call for the same name replaces the box, and a null box leaves the map unchanged.
	 */
	private final java.util.Map<String, FontBBox> glyphBoxes = new java.util.HashMap<String, FontBBox>();

	FontInfo2(FontObject owner) {
		super();

		this.owner = owner;
	}

	public final String getFamilyName() {
		return this.familyName;
	}

	public final void setFullName(String value) {
		this.familyName = value;
	}

	public final void setWeight(String value) {
		this.weight = value;
	}

	public final void setStyle(String value) {
		this.style = value;
	}

	public final void setStemV(double value) {
		this.stemV = value;
	}

	public final void setCapHeight(double value) {
		this.capHeight = value;
	}

	public final void setXHeight(double value) {
		this.xHeight = value;
	}

	public final void setStemH(double value) {
		this.stemH = value;
	}

	public final void setUnderlinePosition(double value) {
		this.underlinePosition = value;
	}

	@Override
	public double getAscentValue() {
		// Computed once from the box's lly and then cached, so a later setBBox does not change the
		// value returned here.
		if (ascentValue == -Double.MAX_VALUE) {
			ascentValue = getBBox().lly;
		}
		return ascentValue;
	}

	public final void setFontName(String value) {
		this.fontName = value;
	}

	public final void setFamilyName(String value) {
		this.familyName = value;
	}

	public final void setItalicAngle(double value) {
		this.italicAngle = value;
	}

	public final void setStdHW(double value) {
		this.stdHW = value;
	}

	public final void setStdVW(double value) {
		this.stdVW = value;
	}

	public final void setFixedPitch(boolean value) {
		this.fixedPitch = value;
	}

	public final void setFontBBox(FontBBox value) {
		setBBox(value);
	}

	/**
	 * The width and bounding box of a glyph (an AFM C line).
	 */
	public final void setGlyphMetrics(FontRef name, int width, FontBBox bbox) {
		setWidth(name, width);
		if (bbox != null) {
			glyphBoxes.put(name.getValue(), bbox);
		}
	}

	/**
	 * The kerning of a pair of glyphs (an AFM KPX line).
	 */
	public final void setKerningPair(FontRef first, FontRef second, double amount) {
		addKerning(first, second, amount);
	}

	public final void setUnderlineThickness(double value) {
		this.underlineThickness = value;
	}

	public final void setAvgWidth(double value) {
		this.avgWidth = value;
	}

	@Override
	public FontBBox getBBox() {
		// Double-checked locking on bboxLock builds the box once from the owner's four bbox
		// values, copied as numbers, so later changes to the FontState do not reach it; setBBox
		// replaces the box without taking the lock.
		if (fontBBox == null) {
			synchronized (bboxLock) {
				if (fontBBox == null) {
					if (!(TypeUtils.isInstanceOf(owner, ShapeBase2.class))) {
						this.fontBBox = new FontBBox(this.owner.getState().getFontBBox().getValues()[0],
								this.owner.getState().getFontBBox().getValues()[1],
								this.owner.getState().getFontBBox().getValues()[2],
								this.owner.getState().getFontBBox().getValues()[3]);
					} else {
						this.fontBBox = new FontBBox();
					}
				}
			}
		}
		return this.fontBBox;
	}

	@Override
	public void setBBox(FontBBox value) {
		fontBBox = value;
	}

	@Override
	public GlyphTransform getGlyphTransform() {
		// The transform is built once under transformLock, in the same way, from the owner's font
		// matrix values.
		if (glyphTransform == null) {
			synchronized (transformLock) {
				if (glyphTransform == null) {
					if (!(TypeUtils.isInstanceOf(owner, ShapeBase2.class))) {
						this.glyphTransform = new GlyphTransform(this.owner.getState().getFontMatrix().getValues());
					} else {
						this.glyphTransform = new GlyphTransform();
					}
				}
			}
		}
		return this.glyphTransform;
	}

	@Override
	public long getTimeout() {
		// Zero means not yet computed. The value becomes the reciprocal of the first font-matrix
		// entry, so a matrix that starts with 0.001 gives about 1000 and FontState's default
		// identity matrix gives 1; ShapeBase2 owners get 1000.
		if (TypeUtils.convertTo(Long.valueOf(this.timeout), 10) == TypeUtils.convertTo(Long.valueOf(0L), 10)) {
			synchronized (bboxLock) {
				if (TypeUtils.convertTo(Long.valueOf(this.timeout), 10) == TypeUtils.convertTo(Long.valueOf(0L), 10)) {
					if (!(TypeUtils.isInstanceOf(owner, ShapeBase2.class))) {
						this.timeout = TypeUtils
								.convertTo(1.0 / this.owner.getState().getFontMatrix().getValues()[0], 14);
					} else {
						this.timeout = 1000;
					}
				}
			}
		}
		return this.timeout;
	}

	@Override
	int hashOf(FontValue n) {
		// FontRef keys hash by their string value, so two refs that name the same glyph hash
		// alike; other values use their own hashCode.
		FontRef ref = TypeUtils.castTo(n, FontRef.class);
		if (ref != null) {
			return ref.getValue().hashCode();
		}
		return n.hashCode();
	}

    @Override
    public double getWidth(FontValue n) {

        double result = super.getWidth(n);

        // A zero width from the base table counts as missing, and the owner's glyph model, if
        // there is one, then supplies the width; ShapeBase2 owners never fall back.
        if (result == 0 && !TypeUtils.isInstanceOf(owner, ShapeBase2.class)) {
            FontModel model = owner.getModel((n));
            if (model != null) {
                result = model.getWidth();
            }
        }

        return result;
    }
}
