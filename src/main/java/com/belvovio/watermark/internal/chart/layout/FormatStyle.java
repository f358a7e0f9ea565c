/*
 * Holds a format's type code and three sub-format objects, each built with this instance as owner,
 * and resolves a style from them. The style index sits in a style-extension set that is created on
 * first use, stored with a 1000 offset. resolveStyle returns the number format's default for type
 * 1. For type 0 with a style index above zero, it returns the matching entry from the
 * presentation's style resolver, and otherwise null. The parent slide supplies the document and
 * root container.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;

public class FormatStyle implements CellCollection, TextRegion {
	private SlideBase parentSlide;
	DocumentHost numberFormat;
	EffectList2 effectList;
	/**
	 * Starts at -1, so resolveStyle returns null until the type is set to 0 or 1.
	 */
	private byte type = -1;
	private ColorFormat colorFormat;
	private StyleExtensionSet styleExtensions;
	private ExtensionRegistry extensionRegistry;

	@Override
	public byte getType() {
		return this.type;
	}

	@Override
	public void setType(byte value) {
		this.type = value;
	}

	@Override
	public ILineFormat getNumberFormat() {
		return this.numberFormat;
	}

	@Override
	public final IEffectFormat getFillFormat() {
		return this.effectList;
	}

	@Override
	public IColorFormat getLineFormat() {
		return this.colorFormat;
	}

	// the stored value is 1000 + style index; zero means no style
	public int getStyleIndex() {
		// Because of the modulo, index 5 stored as 1005 reads back as 5, while index 1500 stored
		// as 2500 reads back as 500.
		return TypeUtils.castToInt(TypeUtils.castToLong(
				TypeUtils.castToLong(this.getStyleExtensions().getValue(), 10) % 1000L, 10), 10);
	}

	@Override
	public final void setStyleIndex(int value) {
		// Only the low 16 bits count, so 65536 clears the index just as 0 does.
		if ((value & 65535) == 0) {
			this.getStyleExtensions().setValue(0L);
		} else {
			// The addition happens before the mask, so value 5 is stored as 1005.
			this.getStyleExtensions().setValue(1000 + (value & 65535) & 0xffffffffL);
		}
	}

	final ResolvedFormat resolveStyle(SlideBase slide) {
		if (this.type == 1) {
			return this.numberFormat.getDefaultFormat();
		}
		// The style index is 1-based: index 3 selects resolver entry 2.
		if (this.type == 0 && (this.getStyleIndex() & 65535) > 0) {
			return slide.getPresentation().getStyleResolver().resolve(this.colorFormat.getColor())
					.getEntry((this.getStyleIndex() & 65535) - 1);
		}
		return null;
	}

	FormatStyle(SlideBase parentSlide) {
		this.parentSlide = parentSlide;
		this.numberFormat = new DocumentHost(this);
		this.effectList = new EffectList2(this);
		this.colorFormat = new ColorFormat(this);
		// getExtensionRegistry creates the registry on first call, so the listener is always
		// registered on a fresh instance.
		this.getExtensionRegistry().register(new ExtensionListener(this));
	}

	StyleExtensionSet getStyleExtensions() {
		// Created lazily so getStyleIndex and setStyleIndex work without any setup.
		if (this.styleExtensions == null) {
			this.styleExtensions = new StyleExtensionSet();
		}
		return this.styleExtensions;
	}

	ExtensionRegistry getExtensionRegistry() {
		if (this.extensionRegistry == null) {
			this.extensionRegistry = new ExtensionRegistry();
		}
		return this.extensionRegistry;
	}

	@Override
	public CellCollection getParent() {
		return this.parentSlide;
	}

	@Override
	public ColorContext getRootContainer() {
		return this.getParentChart();
	}

	@Override
	public final Document2 getDocument() {
		// Returns null when there is no parent slide.
		return (this.parentSlide != null) ? this.parentSlide.getDocument() : null;
	}

	SlideBase getParentChart() {
		return this.parentSlide;
	}
}
