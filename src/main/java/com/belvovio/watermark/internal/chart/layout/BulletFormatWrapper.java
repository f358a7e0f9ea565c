/*
 * Exposes bullet settings through a lazily created BulletFormatImpl: each plain getter answers
 * from the implementation when the lazy value is set and from BulletFormatImpl.DEFAULT otherwise.
 * Setters first call setIfChanged with the default and the new value, then forward to the
 * implementation only if the lazy value is set afterwards. refresh builds the color format,
 * holder, picture and symbol parts that getTarget hands to a new BulletFormatImpl, and the
 * accessors for those parts call ensureLoaded before returning them. The copy, compare and fill
 * helpers return early when neither side is set, and otherwise mark the value changed before
 * delegating.
 */
package com.belvovio.watermark.internal.chart.layout;


public class BulletFormatWrapper extends VersionedElement implements
		FormatContainer<BulletListStyle>, BulletInfo {
	private ColorFormat paragraphBullet;
	private BulletHolder bulletHolder;
	private BulletFlagsState bulletPicture;
	private BulletCharState bulletSymbol;

	BulletFormatWrapper(CellCollection owner) {
		super(owner);
	}

	/**
	 * getTarget reads these four fields, so they must be assigned before it builds the
	 * implementation.
	 */
	@Override
	void refresh() {
		paragraphBullet = new ColorFormat(this);
		bulletHolder = new BulletHolder(this);
		bulletPicture = new BulletFlagsState(this);
		bulletSymbol = new BulletCharState(this);
	}

	@Override
	Object getTarget() {
		return new BulletFormatImpl(getOwner(), paragraphBullet, bulletHolder,
				bulletPicture, bulletSymbol);
	}

	/**
	 * The cast assumes the lazy value is the BulletFormatImpl that getTarget builds; callers in
	 * this class check isSet or mark the value changed first.
	 */
	final BulletFormatImpl getActualBullet() {
		return (BulletFormatImpl) getLazy().getValue();
	}

	@Override
	public final byte getType() {
		if (getLazy().isSet()) {
			return getActualBullet().getType();
		}
		return BulletFormatImpl.DEFAULT.getType();
	}

	@Override
	public final void setType(byte value) {
		// If the lazy value is still unset after this call, the write goes no further and getType
		// keeps answering from DEFAULT.
		getLazy().setIfChanged(BulletFormatImpl.DEFAULT.getType(), value);

		if (getLazy().isSet()) {
			getActualBullet().setType(value);
		}
	}

	@Override
	public final char getChar() {
		if (getLazy().isSet()) {
			return getActualBullet().getChar();
		}
		return BulletFormatImpl.DEFAULT.getChar();
	}

	@Override
	public final void setChar(char value) {
		getLazy().setIfChanged(BulletFormatImpl.DEFAULT.getChar(), value);

		if (getLazy().isSet()) {
			getActualBullet().setChar(value);
		}
	}

	@Override
	public final FontDefinition getFont() {
		if (getLazy().isSet()) {
			return getActualBullet().getFont();
		}
		return BulletFormatImpl.DEFAULT.getFont();
	}

	@Override
	public final void setFont(FontDefinition t) {
		getLazy().setIfChanged(BulletFormatImpl.DEFAULT.getFont(), t);

		if (getLazy().isSet()) {
			getActualBullet().setFont(t);
		}
	}

	@Override
	public final float getHeight() {
		if (getLazy().isSet()) {
			return getActualBullet().getHeight();
		}
		return BulletFormatImpl.DEFAULT.getHeight();
	}

	@Override
	public final void setHeight(float value) {
		getLazy().setIfChanged(BulletFormatImpl.DEFAULT.getHeight(), value);

		if (getLazy().isSet()) {
			getActualBullet().setHeight(value);
		}
	}

	@Override
	public final IColorFormat getBulletFormat() {
		// paragraphBullet is assigned only in refresh, so it is read here after ensureLoaded.
		getLazy().ensureLoaded();
		return paragraphBullet;
	}

	@Override
	public final short getNumberedBulletStartWith() {
		if (getLazy().isSet()) {
			return getActualBullet().getNumberedBulletStartWith();
		}
		return BulletFormatImpl.DEFAULT.getNumberedBulletStartWith();
	}

	@Override
	public final void setNumberedBulletStartWith(short value) {
		getLazy().setIfChanged(
				BulletFormatImpl.DEFAULT.getNumberedBulletStartWith(), value);

		if (getLazy().isSet()) {
			getActualBullet().setNumberedBulletStartWith(value);
		}
	}

	@Override
	public final byte getNumberedBulletStyle() {
		if (getLazy().isSet()) {
			return getActualBullet().getNumberedBulletStyle();
		}
		return BulletFormatImpl.DEFAULT.getNumberedBulletStyle();
	}

	@Override
	public final void setNumberedBulletStyle(byte value) {
		getLazy().setIfChanged(BulletFormatImpl.DEFAULT.getNumberedBulletStyle(), value);

		if (getLazy().isSet()) {
			getActualBullet().setNumberedBulletStyle(value);
		}
	}

	@Override
	public final byte isBulletHardColor() {
		if (getLazy().isSet()) {
			return getActualBullet().isBulletHardColor();
		}
		return BulletFormatImpl.DEFAULT.isBulletHardColor();
	}

	@Override
	public final void setBulletHardColor(byte value) {
		getLazy().setIfChanged(BulletFormatImpl.DEFAULT.isBulletHardColor(), value);

		if (getLazy().isSet()) {
			getActualBullet().setBulletHardColor(value);
		}
	}

	@Override
	public final byte isBulletHardFont() {
		if (getLazy().isSet()) {
			return getActualBullet().isBulletHardFont();
		}
		return BulletFormatImpl.DEFAULT.isBulletHardFont();
	}

	@Override
	public final void setBulletHardFont(byte value) {
		getLazy().setIfChanged(BulletFormatImpl.DEFAULT.isBulletHardFont(), value);

		if (getLazy().isSet()) {
			getActualBullet().setBulletHardFont(value);
		}
	}

	public final BulletHolderBase getBulletHolder() {
		getLazy().ensureLoaded();
		return bulletHolder;
	}

	final BulletFlagsState getBulletPicture() {
		getLazy().ensureLoaded();
		return bulletPicture;
	}

	public final BulletCharState getBulletSymbol() {
		getLazy().ensureLoaded();
		return bulletSymbol;
	}

	/**
	 * Returns the same holder instance as getBulletHolder, not a copy.
	 */
	final BulletHolder getBulletHolderCopy() {
		getLazy().ensureLoaded();
		return bulletHolder;
	}

	/**
	 * False whenever the lazy value is unset; otherwise the implementation's hasBulletType answer
	 * is used.
	 */
	final boolean hasActualColor() {
		if (getLazy().isSet()) {
			return getActualBullet().hasBulletType();
		}
		return false;
	}

	final boolean hasActualFont() {
		if (getLazy().isSet()) {
			return getActualBullet().hasBulletChar();
		}
		return false;
	}

	final void copyFrom(BulletInfo source) {
		// The source is cast to VersionedElement; when neither side has a set lazy value both
		// stand for DEFAULT, so there is nothing to copy.
		if ((!getLazy().isSet() && !((VersionedElement) source).getLazy().isSet())) {
			return;
		}

		getLazy().markChanged();
		getActualBullet().copyFrom(source);
	}

	final boolean isSameAs(BulletInfo source) {
		// Two unset values both stand for DEFAULT and so count as equal without creating an
		// implementation; otherwise this side is marked changed before the comparison.
		if ((!getLazy().isSet() && !((VersionedElement) source).getLazy().isSet())) {
			return true;
		}

		getLazy().markChanged();
		return getActualBullet().isSameAs(source);
	}

	final void applyTo(BulletInfo source) {
		if ((!getLazy().isSet() && !((VersionedElement) source).getLazy().isSet())) {
			return;
		}

		getLazy().markChanged();
		getActualBullet().applyTo(source);
	}

	final void fillDefaultsFrom(BulletInfo source) {
		if ((!getLazy().isSet() && !((VersionedElement) source).getLazy().isSet())) {
			return;
		}

		getLazy().markChanged();
		getActualBullet().fillDefaultsFrom(source);
	}

	/**
	 * Unlike the helpers above there is no early exit: the lazy value is always marked changed and
	 * the implementation merges both sources.
	 */
	final void mergeFrom(BulletInfo source1, BulletInfo source2) {
		getLazy().markChanged();
		getActualBullet().mergeFrom(source1, source2);
	}
}
