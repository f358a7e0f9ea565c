/*
 * Stores a paragraph bullet's settings, using -1 (or NaN for height) to mean unset. Character,
 * flags and picture live in separate holder objects. Most setters write only on a change, then
 * notify the owning ParagraphFormat2 and bump a version counter. getVersion sums that counter with
 * the colour's and picture's own versions. The copy helpers move values between bullets by the
 * unset markers: applyTo pushes set values onto a target, fillDefaultsFrom pulls missing ones from
 * a source, and mergeFrom takes a primary's value or falls back to fixed values.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;

final class BulletFormatImpl implements ColorProperties, BulletInfo, CellCollection {
	private byte type;
    private byte bulletHardFont;
    private byte bulletHardColor;
    private ValueHolder<Integer> fontIndex = new ValueHolder<Integer>();
    private float height;
    private short numberedBulletStartWith;
	private byte numberedBulletStyle;
	
	private PictureState picture;
	
	private final ColorFormat color;
	
	private final BulletFlagsState flagsHolder;
	private final BulletCharState charHolder;
	private FontCache fontCollection;
	private StyleDefaults fontInfo;
	
	private CellCollection context;
	private ParagraphFormat2 changeNotifier;
	
	private long version;

	/**
	 * Every scalar is copied from DEFAULT, whose fields are all -1 or NaN, so a new bullet starts
	 * with nothing set. context must be assigned before the last line, because getFontInfo reads
	 * it to locate the font cache.
	 */
	BulletFormatImpl(CellCollection context, ColorFormat color, PictureState picture, BulletFlagsState flagsHolder, BulletCharState charHolder) {
		this.context = context;
		this.color = color;
		this.changeNotifier = TypeUtils.cast(context, ParagraphFormat2.class);
		this.picture = picture;
		this.flagsHolder = flagsHolder;
		this.charHolder = charHolder;
		bulletHardFont = DEFAULT.isBulletHardFont();
		bulletHardColor = DEFAULT.isBulletHardColor();
		height = DEFAULT.getHeight();
		type = DEFAULT.getType();
		numberedBulletStartWith = DEFAULT.getNumberedBulletStartWith();
		numberedBulletStyle = DEFAULT.getNumberedBulletStyle();
		fontCollection = CacheResolver.findCache(this.getFontInfo());
	}

    /**
     * Builds the shared unset template: -1 for the bytes and shorts, NaN for height, and its own
     * colour, picture, character and flags holders owned by itself. It has no context or notifier.
     */
    private BulletFormatImpl() {
    	bulletHardFont = -1;
        bulletHardColor = -1;
        height = Float.NaN;
        type = -1;
        numberedBulletStartWith = -1;
        numberedBulletStyle = -1;
    	
		color = new ColorFormat(this);
		picture = new PictureState(this);
		charHolder = new BulletCharState(this);
		flagsHolder = new BulletFlagsState(this);
    }
    
    /**
     * Shared template whose unset values the package-private constructor copies into each new
     * bullet.
     */
    static final BulletFormatImpl DEFAULT = new BulletFormatImpl();
	
    @Override
    public final byte getType() {
        return type;        
    }

    @Override
    public final void setType(byte value) {
		// An equal value returns early, so repeated writes neither notify nor change the version;
		// the other checked setters follow the same pattern.
		if (type != value) {
			type = value;
			changeNotifier.notifyChanged();
			incrementVersion();
		}
    }

	@Override
	public final char getChar() {
		return (char)getCharHolder().getCharacter();
	}
	@Override
	public final void setChar(char value) {
		// The char is stored as a short and getChar casts it back, so all 16 bits round-trip. The
		// holder may also refresh its own owner, separately from the notifier call below.
		if (getCharHolder().getCharacter() != (short) value) {
			getCharHolder().setCharacter((short) value);
			changeNotifier.notifyChanged();
			incrementVersion();
		}
	}
    
    @Override
    public final FontDefinition getFont() {
		// An empty holder means no font. Only the low 16 bits of the stored index are used, e.g. a
		// stored 65537 looks up entry 1.
		if (!fontIndex.hasValue()) return null;
		return fontCollection.getEntry(fontIndex.getValue().intValue() & 0xffff).getFont();
    }

    @Override
    public final void setFont(FontDefinition font) {
		// Unlike the other setters, this one always notifies and bumps the version, even when the
		// same font is set again. Null resets the index to empty; otherwise the index comes from
		// the font cache, keyed by the font's family kind and the font.
		if (font != null) {
			fontIndex = new ValueHolder<Integer>(fontCollection.getIndex(FontCache.getFontFamilyKind(font.getFontName()), font));
		} else {
			fontIndex = new ValueHolder<Integer>();
		}
		changeNotifier.notifyChanged();
		incrementVersion();
    }

    @Override
    public final float getHeight() {
		return height;
    }

    @Override
    public final void setHeight(float value) {
		// With NaN, != is always true, so writing NaN notifies and bumps the version even when
		// height is already NaN.
		if (height != value) {
			height = value;
			changeNotifier.notifyChanged();
			incrementVersion();
		}
    }

    @Override
    public final IColorFormat getColor() {
        return color;
    }

    @Override
    public final short getNumberedBulletStartWith() {
		return numberedBulletStartWith;
    }
	@Override
	public final void setNumberedBulletStartWith(short value) {
		if (numberedBulletStartWith != value) {
			numberedBulletStartWith = value;
			changeNotifier.notifyChanged();
			incrementVersion();
		}
	}

	@Override
	public final byte getNumberedBulletStyle() {
		return numberedBulletStyle;
	}

	@Override
	public final void setNumberedBulletStyle(byte value) {
		if (numberedBulletStyle != value) {
			numberedBulletStyle = value;
			changeNotifier.notifyChanged();
			incrementVersion();
		}
	}

	@Override
	public final byte isBulletHardColor() {
		return bulletHardColor;
	}

	@Override
	public final void setBulletHardColor(byte value) {
		if (bulletHardColor != value) {
			bulletHardColor = value;
			changeNotifier.notifyChanged();
			incrementVersion();
		}
	}

	@Override
	public final byte isBulletHardFont() {
		return bulletHardFont;
	}

	@Override
	public final void setBulletHardFont(byte value) {
		if (bulletHardFont != value) {
			bulletHardFont = value;
			changeNotifier.notifyChanged();
			incrementVersion();
		}
	}

	public final PictureBase getPicture()
	{
		return picture;		
	}

	final BulletFlagsState getFlagsHolder() {
		return flagsHolder;
	}

	final BulletCharState getCharHolder() {
		return charHolder;
	}

	final PictureState getPictureState() {
		return picture;
	}

	final boolean hasBulletType() {
		// True unless the type is 0 or the unset marker -1.
		return getType() != 0 && getType() != -1;
	}

	final boolean hasBulletChar() {
		return getCharHolder().getCharacter() != -1;
	}

	final StyleDefaults getFontInfo()
	{
		// Resolved once on first use and then cached; the helper fills a one-element array as an
		// out parameter.
		if (fontInfo == null) {
			final StyleDefaults[] holders = new StyleDefaults[1];
			ColorSourceResolver.fillStyleDefaults(context, holders);
			fontInfo = holders[0];
		}

		return fontInfo;
	}

	final void copyFrom(BulletInfo other)
	{
		// other must be a BulletFormatWrapper, because its symbol and picture are read through
		// that type. Scalars are assigned directly, so only setFont notifies; the version rises
		// once at the end, on top of setFont's own bump.
		bulletHardColor = other.isBulletHardColor();
		bulletHardFont = other.isBulletHardFont();
		getCharHolder().setCharacter(((BulletFormatWrapper)other).getBulletSymbol().getCharacter());
		color.mergeFrom(other.getColor());
		setFont((FontDefaults)other.getFont());
		height = other.getHeight();
		getPictureState().assign(((BulletFormatWrapper)other).getPicture());
		type = other.getType();
		numberedBulletStartWith = other.getNumberedBulletStartWith();
		numberedBulletStyle = other.getNumberedBulletStyle();
		incrementVersion();
	}

	final boolean hasSameValues(BulletInfo other)
	{
		// Compares type, both hard flags, character, font, height, colour and the two numbering
		// fields, treating two null fonts or two null colours as equal; flags and picture play no
		// part. other must be a BulletFormatWrapper for the character check.
		if (type == other.getType() && bulletHardFont == other.isBulletHardFont() && bulletHardColor == other.isBulletHardColor()
				&& getCharHolder().getCharacter() == ((BulletFormatWrapper)other).getBulletSymbol().getCharacter()
				&& (getFont() != null && getFont().equals(other.getFont()) || getFont() == null && other.getFont() == null)
				&& CoreUtils.floatEquals(height, other.getHeight())
				&& (color != null && color.equals(other.getColor()) || color == null && other.getColor() == null)
				&& numberedBulletStartWith == other.getNumberedBulletStartWith() && numberedBulletStyle == other.getNumberedBulletStyle()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean equals(Object obj) {
		final BulletInfo other = TypeUtils.cast(obj, BulletInfo.class);
		if (other == null) return false;
		if (TypeUtils.isInstance(other, BulletFormatImpl.class)) {
			// Flags count only when both sides hold a value, and they are compared as unsigned
			// bytes; if either side is empty the check is skipped.
			if (getFlagsHolder().getFlags().hasValue() && ((BulletFormatImpl)other).getFlagsHolder().getFlags().hasValue()
					&& (((Byte)getFlagsHolder().getFlags().getValueAs(byte.class)).byteValue() & 0xff) != (((Byte)((BulletFormatImpl)other).getFlagsHolder().getFlags().getValueAs(byte.class)).byteValue() & 0xff))
				return false;
			if (getCharHolder().getCharacter() != ((BulletFormatImpl)other).getCharHolder().getCharacter())
				return false;
		} else if (TypeUtils.isInstance(other, BulletFormatWrapper.class)) {
			if (getFlagsHolder().getFlags().hasValue() && ((BulletFormatWrapper)other).getBulletPicture().getFlags().hasValue()
					&& (((Byte)getFlagsHolder().getFlags().getValueAs(byte.class)).byteValue() & 0xff) != (((Byte)((BulletFormatWrapper)other).getBulletPicture().getFlags().getValueAs(byte.class)).byteValue() & 0xff))
				return false;
			if (getCharHolder().getCharacter() != ((BulletFormatWrapper)other).getBulletSymbol().getCharacter())
				return false;
		}
		// Any BulletInfo, including kinds that skipped the flag and character checks above, must
		// then match on every plain property.
		return CoreUtils.byteEquals(getType(), other.getType())
				&& CoreUtils.byteEquals(isBulletHardColor(), other.isBulletHardColor())
				&& CoreUtils.byteEquals(isBulletHardFont(), other.isBulletHardFont())
				&& CoreUtils.floatEquals(getHeight(), other.getHeight())
				&& CoreUtils.shortEquals(getNumberedBulletStartWith(), other.getNumberedBulletStartWith())
				&& CoreUtils.byteEquals(getNumberedBulletStyle(), other.getNumberedBulletStyle())
				&& CoreUtils.objectEquals(getFont(), other.getFont())
				&& CoreUtils.objectEquals(getColor(), other.getColor());
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	final void applyTo(BulletInfo target)
	{
		// Only set values are written: not -1, not NaN, a colour type other than -1, and a picture
		// that has an image. The target keeps its own values for the rest. target must be a
		// BulletFormatWrapper whenever the character or picture is set.
		if (type != -1) target.setType(type);
		if (bulletHardFont != -1) target.setBulletHardFont(bulletHardFont);
		if (bulletHardColor != -1) target.setBulletHardColor(bulletHardColor);
		if (getCharHolder().getCharacter() != -1) ((BulletFormatWrapper)target).getBulletSymbol().setCharacter((short)getCharHolder().getCharacter());
		if (getFont() != null) target.setFont(getFont());
		if (!FloatExtensions.isNaN(height)) target.setHeight(height);
		if (color.getColorType() != -1) ((ColorFormat)target.getColor()).mergeFrom((IColorFormat)color);
		if (numberedBulletStartWith != -1) target.setNumberedBulletStartWith(numberedBulletStartWith);
		if (numberedBulletStyle != -1) target.setNumberedBulletStyle(numberedBulletStyle);
		if (picture.getImage() != null) ((BulletFormatWrapper)target).getBulletHolderCopy().assign(picture);
	}


	final void fillDefaultsFrom(BulletInfo source)
	{
		// The reverse of applyTo: each unset field takes the source's value and set fields stay as
		// they are. source must be a BulletFormatWrapper, because its character and picture are
		// read.
		if (type == -1) type = source.getType();
		if (bulletHardFont == -1) bulletHardFont = source.isBulletHardFont();
		if (bulletHardColor == -1) bulletHardColor = source.isBulletHardColor();
		if (getCharHolder().getCharacter() == -1) getCharHolder().setCharacter(((BulletFormatWrapper)source).getBulletSymbol().getCharacter());
		if (getFont() == null) setFont((FontDefaults)source.getFont());
		if (FloatExtensions.isNaN(height)) height = source.getHeight();
		if (color.getColorType() == -1) color.mergeFrom(source.getColor());
		if (numberedBulletStartWith == -1) numberedBulletStartWith = source.getNumberedBulletStartWith();
		if (numberedBulletStyle == -1) numberedBulletStyle = source.getNumberedBulletStyle();
		if (getPicture().getImage() == null) getPictureState().assign(((BulletFormatWrapper)source).getPicture());
	}

	/**
	 * Merge not-changed properties of this object with properties of specified object 
	 */
	final void mergeFrom(BulletInfo primary, BulletInfo secondary)
	{
		// For each unset field, primary's value wins if it is set. If only secondary has one, a
		// fixed fallback is used rather than secondary's value; if neither has one, the field
		// stays unset. Example: type -1, primary -1, secondary 3 gives type 0.
		if(type==-1)
		{
			if(primary.getType()!=-1) type = primary.getType(); else if(secondary.getType()!= -1) type = 0;
		}
		if(bulletHardFont==-1)
		{
			if(primary.isBulletHardFont()!=-1) bulletHardFont = primary.isBulletHardFont(); else if(secondary.isBulletHardFont() != -1) bulletHardFont = 0;
		}
		if(bulletHardColor==-1)
		{
			if(primary.isBulletHardColor()!=-1) bulletHardColor = primary.isBulletHardColor(); else if(secondary.isBulletHardColor() != -1) bulletHardColor = 0;
		}
		if(getCharHolder().getCharacter()==-1)
		{
			if(((BulletFormatWrapper)primary).getBulletSymbol().getCharacter()!=-1) getCharHolder().setCharacter(((BulletFormatWrapper)primary).getBulletSymbol().getCharacter()); else if(((BulletFormatWrapper)secondary).getBulletSymbol().getCharacter() != -1) getCharHolder().setCharacter((short) 8224);
		}
		if(getFont()==null)
		{
			// Fallbacks used when only secondary is set: FontDefaults.DEFAULT for the font, 100
			// for height, preset colour 7, and 1 as the start number.
			if(primary.getFont()!=null) setFont((FontDefaults)primary.getFont()); else if(secondary.getFont() != null) setFont(FontDefaults.DEFAULT);
		}
		if(FloatExtensions.isNaN(height))
		{
			if(!FloatExtensions.isNaN(primary.getHeight())) height = primary.getHeight(); else if(!FloatExtensions.isNaN(secondary.getHeight())) height = 100.0F;
		}
		if(color.getColorType()==-1)
		{
			if(primary.getColor().getColorType()!=-1) color.mergeFrom(primary.getColor()); else if(secondary.getColor().getColorType() != -1) color.setPresetColor(7);
		}
		if(numberedBulletStartWith==-1)
		{
			if(primary.getNumberedBulletStartWith()!=-1) numberedBulletStartWith = primary.getNumberedBulletStartWith(); else if(secondary.getNumberedBulletStartWith() != -1) numberedBulletStartWith = 1;
		}
		if(getPicture().getImage()==null)
		{
			if(((BulletFormatWrapper)primary).getPicture().getImage()!=null) getPictureState().assign(((BulletFormatWrapper)primary).getPicture()); else if(((BulletFormatWrapper)secondary).getPicture().getImage() != null) picture = null;
		}
	}

	/**
	 * Return the count of modifications done with this object, its color and its picture.
	 */
	@Override
	public final long getVersion() { return (( version + color.getVersion() + picture.getVersion()) & 0xFFFFFFFFL); }

	/**
	 * Counts only this object's own changes. getVersion adds the colour's and picture's versions
	 * and keeps the low 32 bits, so a sum of 2^32 + 5 reads as 5.
	 */
	private void incrementVersion() { ++version; }

	@Override
	public final CellCollection getContext() { return context; }

	/** The part that holds the bullet (its paragraph format); the bullet's colour and picture belong to the bullet. */
	@Override
	public final CellCollection getParent() { return context; }

	@Override
	public String toString() { return StringHelper.concatAll("BulletFormat: ", EnumHelper.getName(BulletType.class, type)); }
}
