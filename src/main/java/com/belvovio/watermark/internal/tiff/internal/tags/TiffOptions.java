package com.belvovio.watermark.internal.tiff.internal.tags;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.RationalLong;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Binding;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorHelper;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointD;
import com.belvovio.watermark.internal.c.a.s.internal.colormapping.IPalette;
import com.belvovio.watermark.internal.c.a.s.internal.enums.ExtraSamples;
import com.belvovio.watermark.internal.c.a.s.internal.enums.PlanarConfiguration;
import com.belvovio.watermark.internal.imaging.tiff.enums.TiffPhotometric;
import com.belvovio.watermark.internal.c.a.s.internal.enums.Predictor;
import com.belvovio.watermark.internal.c.a.s.internal.enums.ResolutionUnit;
import com.belvovio.watermark.internal.imaging.tiff.enums.TiffCompression;
import com.belvovio.watermark.internal.c.a.s.internal.tiffvalues.ByteValue;
import com.belvovio.watermark.internal.c.a.s.internal.tiffvalues.RationalArrayTagValue;
import com.belvovio.watermark.internal.c.a.s.internal.tiffvalues.StringTagValue;
import com.belvovio.watermark.internal.c.a.s.internal.tiffvalues.UndefinedValue;
import com.belvovio.watermark.internal.c.a.s.internal.tiffvalues.UnknownValue;
import com.belvovio.watermark.internal.c.a.s.internal.tiffvalues.UnsignedIntValue;
import com.belvovio.watermark.internal.c.a.s.internal.tiffvalues.UnsignedShortValue;
import com.belvovio.watermark.internal.c.a.s.internal.valuefactories.ByteValueFactory;
import com.belvovio.watermark.internal.c.a.s.internal.valuefactories.RationalArrayTagValueFactory;
import com.belvovio.watermark.internal.c.a.s.internal.valuefactories.UnsignedIntValueFactory;
import com.belvovio.watermark.internal.c.a.s.internal.valuefactories.UnsignedShortValueFactory;
import com.belvovio.watermark.internal.c.a.s.internal.valuefactories2.ValueFactory;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.errors.InvalidTiffException;

/// Provides tiff options.
public class TiffOptions extends Binding
{
	/**
	 * tagsById looks tags up by id. tagList holds them in the order their ids were first added,
	 * which getTags returns.
	 */
	private final GenericDictionary<Integer, TiffDataType> tagsById = new GenericDictionary<Integer, TiffDataType>();
	private final ResizableList<TiffDataType> tagList = new ResizableList<TiffDataType>();
	// 0x4949, "II" (little-endian)
	private int byteOrder = 18761;
	/**
	 * Set only by setData, from the palette's read-only flag, and passed on by buildPalette.
	 */
	private boolean paletteType = false;
	/**
	 * The TIFF standard the file keeps to: 0 Baseline (TIFF 6.0 Part 1), 1 Extended (Part 2).
	 */
	private int fileStandard;
	/// The colour conversion of decoded pixels: 5 to ARGB, -1 none (the samples as they stand).
	private int conversionMode = 5;

	/// Initializes a new instance of the TiffOptions class from a preset format number.
	/// Unknown presets leave only the photometric set to 0.
	/// @param preset Preset.
	/// @param byteOrder Byte order.
	public TiffOptions(int preset, int byteOrder)
	{
		// Photometric 0 is set before the switch, so every preset has the tag, including unknown
		// ones like 11. Presets 2, 3, 7, 9, 10, 12 and 13 overwrite it.
		this.setPhotometric(0);
		switch (preset)
		{
			case 1:
				// Compression values must be defined in TiffCodec, or setCompression throws
				// ArgumentOutOfRangeException. Presets 12, 13 and unknown ones leave compression
				// unset, and it reads back as 1.
				this.setCompression(5);
				break;
			case 2:
				this.setCompression(5);
				this.setPhotometric(2);
				this.setBitsPerSample(new int[] { 8, 8, 8 });
				break;
			case 3:
				this.setCompression(5);
				this.setPhotometric(2);
				// This also sets SamplesPerPixel to 4. The value 2 must be defined in
				// ExtraSamples, or setExtraSamples throws.
				this.setBitsPerSample(new int[] { 8, 8, 8, 8 });
				this.setExtraSamples(2);
				break;
			case 4:
				this.setCompression(3);
				break;
			case 5:
				this.setCompression(4);
				break;
			case 6:
				this.setCompression(8);
				break;
			case 7:
				this.setCompression(8);
				this.setPhotometric(2);
				this.setBitsPerSample(new int[] { 8, 8, 8 });
				break;
			case 8:
				this.setCompression(2);
				break;
			case 9:
				this.setCompression(7);
				this.setPhotometric(2);
				this.setBitsPerSample(new int[] { 8, 8, 8 });
				break;
			case 10:
				this.setCompression(7);
				this.setPhotometric(6);
				this.setBitsPerSample(new int[] { 8, 8, 8 });
				break;
			case 12:
				this.setPhotometric(2);
				this.setBitsPerSample(new int[] { 8, 8, 8 });
				break;
			case 13:
				this.setPhotometric(2);
				this.setBitsPerSample(new int[] { 8, 8, 8, 8 });
				this.setExtraSamples(2);
				break;
			default:
				break;
		}
		// The byte order is stored as given, without a check.
		this.byteOrder = byteOrder;
	}

	/// Initializes a new instance of the TiffOptions class from a preset format number
	/// using the little-endian byte order.
	/// @param preset Preset.
	public TiffOptions(int preset)
	{
		this(preset, 18761);
	}

	/// Initializes a new instance of the TiffOptions class.
	/// The object is copy of other object - other object tags are cloned to this option tags.
	/// @param options Creates the options from other options.
	public TiffOptions(TiffOptions options)
	{
		// Only tags are taken over. byteOrder and paletteType keep their defaults: little-endian
		// and false.
		if (options == null)
		{
			throw new ArgumentNullException("options");
		}
		if (options.tagList != null)
		{
			this.addTags(options.tagList.toArray(new TiffDataType[0]));
		}
	}

	/// Initializes a new instance of the TiffOptions class.
	/// @param tags Tiff Data Types.
	public TiffOptions(TiffDataType[] tags)
	{
		if (tags == null)
		{
			throw new ArgumentNullException("tags");
		}
		this.addTags(tags);
	}

	/// Gets a value indicating whether this TiffOptions has the specified tag.
	/// @param tag The tag.
	public boolean hasTag(int tag)
	{
		return tagsById.containsKey(tag);
	}

	/// Whether the ExtraSamples tag (338) is present.
	public boolean isExtraSamplesPresent()
	{
		return this.hasTag(338);
	}

	/// Whether the image is stored in tiles (TIFF 6.0 section 15): the TileWidth tag (322) is
	/// present.
	public boolean isTiled()
	{
		return this.hasTag(322);
	}

	/// [TIFF 6.0 section 15] TileWidth tag: the columns of a tile; 0 when not set.
	public long getTileWidth()
	{
		return this.getLongValue(322, 0L);
	}

	/// [TIFF 6.0 section 15] TileLength tag: the rows of a tile; 0 when not set.
	public long getTileLength()
	{
		return this.getLongValue(323, 0L);
	}

	/// [TIFF 6.0 section 15] TileOffsets tag: the byte offset of each tile, row by row.
	public long[] getTileOffsets()
	{
		return this.getLongArrayTag(324);
	}

	/// [TIFF 6.0 section 15] TileByteCounts tag: the bytes of each tile after compression.
	public long[] getTileByteCounts()
	{
		return this.getLongArrayTag(325);
	}

	/// Gets the TIFF standard the file keeps to: 0 Baseline, 1 Extended.
	public int getFileStandard()
	{
		return fileStandard;
	}

	public void setFileStandard(int value)
	{
		fileStandard = value;
	}

	/// Gets the colour conversion of decoded pixels: 5 (the default) converts the samples to ARGB,
	/// -1 keeps separated (CMYK) samples as they stand, packed first sample highest.
	public int getConversionMode()
	{
		return conversionMode;
	}

	public void setConversionMode(int value)
	{
		conversionMode = value;
	}

	/// Gets the byte order.
	/// @return The byte order.
	public int getByteOrder()
	{
		return this.byteOrder;
	}

	/// Sets the byte order of the file the tags were read from: 18761 ("II") or 19789 ("MM").
	public void setByteOrder(int byteOrder)
	{
		this.byteOrder = byteOrder;
	}

	/// [TIFF 6.0] BitsPerSample tag . The number of bits per component.
	/// The BitsPerSample allows arrays.
	/// This is allowed to declare only count of value equal of SamplesPerPixel tag value.
	/// The SamplesPerPixel tag member is updated automatically.
	/// 
	/// For compatibility purpose, when array value is used the SamplesPerPixel value should correspond to the value count.
	/// Otherwise it is not possible to validate image correctness.
	/// 
	/// @return an array of integers; for RGB images shorter than SamplesPerPixel, extra samples are filled with 8.
	public int[] getBitsPerSample()
	{
		// An unset BitsPerSample reads as {1}, one sample of one bit.
		int[] ints = this.getIntArrayTag(258);
		if (ints == null)
		{
			ints = new int[] { 1 };
		}
		else
		{
			// Only for RGB is a shorter array padded to SamplesPerPixel, masked to 16 bits.
			// Padding slots stay 0 except the last n, which become 8; n is the number of values in
			// the ExtraSamples tag, not its value. E.g. {8,8,8} with SamplesPerPixel 4 and one
			// ExtraSamples value gives {8,8,8,8}, and with no ExtraSamples tag it gives {8,8,8,0}.
			if (ints.length < (this.getSamplesPerPixel() & 65535) && this.getPhotometric() == 2)
			{
				int[] t = new int[this.getSamplesPerPixel() & 65535];
				System.arraycopy(ints, 0, t, 0, ints.length);
				TiffDataType extraSamplesTag = this.getTag(338);
				int extraSamples = 0;
				if (TypeUtils.isInstanceOf(extraSamplesTag, UnsignedShortValue.class))
				{
					UnsignedShortValue value = TypeUtils.cast(extraSamplesTag, UnsignedShortValue.class);
					if (value.getValues() != null)
					{
						extraSamples = value.getValues().length;
					}
				}
				for (int i = extraSamples; i > 0; i--)
				{
					t[t.length - i] = 8;
				}
				ints = t;
			}
		}
		return ints;
	}

	/// Sets the array of integers
	public void setBitsPerSample(int[] value)
	{
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}
		if (value.length == 0)
		{
			throw new ArgumentOutOfRangeException("value", "At least single array value must be specified.");
		}
		// SamplesPerPixel is written here as the array length wrapped to 16 bits, and nowhere else
		// in this class. Set BitsPerSample before setSampleFormat or setColorMap, which check
		// against it.
		this.setIntArrayTag(258, value);
		// update samples per pixel tag
		this.setCheckedIntValue(277, null, value.length & 65535);
	}

	/// [TIFF 6.0] Compression tag . The compression scheme used on the image data.
	/// @return the compression scheme; 1 when not set.
	public int getCompression()
	{
		// Masked to 16 bits; an unset tag reads as 1.
		return this.getIntTagValue(259, 1) & 65535;
	}

	/// Sets the compression scheme used on the image data.
	public void setCompression(int compression)
	{
		this.setCheckedIntValue(259, TypeUtils.getClassType(TiffCompression.class), compression);
	}

	/// [TIFF 6.0] -- ColorMap tag . A color map for palette color images.
	/// 
	/// This field defines a Red-Green-Blue color map (often called a lookup table) for palette-color images.
	/// In a palette-color image, a pixel value is used to index into an RGB-lookup table.
	/// 
	/// The number of values for each color is 2**BitsPerSample.
	/// Therefore, the ColorMap field has 3*(2**BitsPerSample) values.
	/// 
	/// The ColorMap field is not set by default.
	/// Please note that the colors in the lookup table are in order RRR...GGG...BBB...
	/// 
	/// @return an array of integers.
	public int[] getColorMap()
	{
		return this.getIntArrayTag(320);
	}

	/// The palette of the ColorMap, or null while no ColorMap is set.
	public com.belvovio.watermark.internal.bundled.media.raster.internal.colors.Palette getPalette()
	{
		int[] colorMap = this.getColorMap();
		return colorMap == null ? null : com.belvovio.watermark.internal.bundled.media.raster.internal.colors.Palette.fromColorMap(colorMap);
	}

	/// Sets the color map.
	/// Set the array of integers to Tag ColorMap.
	/// Please define actual BitsPerSample and SamplesPerPixel values to prevent unexpected exceptions
	/// @param value
	public void setColorMap(int[] value)
	{
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}
		// A color map is accepted only for one sample per pixel.
		if ((this.getSamplesPerPixel() & 65535) != 1)
		{
			throw new InvalidOperationException("TiffImageException: The color map may be defined for samples per pixel equal to 1 only.");
		}
		int bitsPerPixel = this.getBitsPerPixel();
		if (bitsPerPixel == 0)
		{
			throw new InvalidOperationException("TiffImageException: The bits per sample are not defined.");
		}
		// The exponent is the sum over all samples. E.g. BitsPerSample {4} needs 3 * 16 = 48
		// entries: 16 red, then 16 green, then 16 blue.
		int requiredLength = (int)(3.0 * MathUtils.pow(2.0, bitsPerPixel));
		if (value.length != requiredLength)
		{
			throw new ArgumentOutOfRangeException("value", "The array length must correspond to the followign formula: 3 * (2**BitsPerSample).");
		}
		this.setIntArrayTag(320, value);
	}

	/// Gets the palette built from the color map, or null when no color map is set.
	@Override
	public IPalette getData()
	{
		return this.buildPalette();
	}

	/// Sets the color map from the palette; a null or empty palette removes the color map.
	@Override
	public void setData(IPalette value)
	{
		// A null or empty palette removes the ColorMap but leaves paletteType as it was.
		if (value == null || value.getCount() == 0)
		{
			this.removeTag(320);
		}
		else
		{
			int[] colors = value.toArray();
			int entriesCount = value.getCount();
			int bitsPerPixel = this.getBitsPerPixel(); // number of color bits
			if (bitsPerPixel == 0)
			{
				throw new InvalidOperationException("TiffImageException: The bits per sample are not defined. Please specify the BitsPerSample first.");
			}
			// Entries beyond 2**bits are dropped, and missing ones stay 0. E.g. 2 bits per pixel
			// give 4 entries and 12 map values: red at 0-3, green at 4-7, blue at 8-11.
			int requiredEntriesCount = (int)MathUtils.pow(2.0, bitsPerPixel);
			int[] colormap = new int[3 * requiredEntriesCount];
			int itemsCount = MathUtils.minInt(entriesCount, requiredEntriesCount);
			for (int i = 0; i < itemsCount; i++)
			{
				int color = colors[i];
				// Each entry is read as packed RGB with red in bits 16-23 and blue in the low
				// byte. The top byte is ignored.
				int red = (color >> 16) & 255;
				int green = (color >> 8) & 255;
				int blue = color & 255;
				colormap[i] = (byte)red & 255;
				colormap[i + requiredEntriesCount] = (byte)green & 255;
				colormap[i + requiredEntriesCount * 2] = (byte)blue & 255;
			}
			// setColorMap rechecks SamplesPerPixel == 1 and may throw. paletteType changes only
			// after it succeeds.
			this.setColorMap(colormap);
			this.paletteType = value.isReadOnly();
		}
	}

	/// [TIFF 6.0] ExtraSamples tag . The extra samples data.
	/// The default value is 0.
	/// 
	public int getExtraSamples()
	{
		return (int)(this.getIntTagValue(338, 0)) & 65535;
	}

	/// Sets the extra samples data.
	public void setExtraSamples(int extraSamples)
	{
		this.setCheckedIntValue(338, TypeUtils.getClassType(ExtraSamples.class), extraSamples);
	}

	/// Gets the value of tag 266 as an unsigned short.
	/// @return A short value; 1 when not set.
	public int getCellLength()
	{
		return (int)(this.getIntTagValue(266, 1)) & 65535;
	}

	/// [TIFF 6.0] InkNames tag . Names of inks
	/// 
	/// The names of the inks used in a separated (PhotometricInterpretation=5) image.
	/// 
	/// @return the list of names.
	public String getInkNames()
	{
		return this.getStringTag(333);
	}

	/// [TIFF 6.0] Photometric Interpretation tag.
	/// The color space of the image data.
	/// In case of palette, please ensure the Color Map tag is defined.
	/// 
	/// @return Photometric value; 0 when not set.
	public int getPhotometric()
	{
		return this.getIntTagValue(262, 0);
	}

	/// Sets the color space of the image data.
	public void setPhotometric(int photometric)
	{
		this.setCheckedIntValue(262, TypeUtils.getClassType(TiffPhotometric.class), photometric);
	}

	/// [TIFF 6.0] The planar configuration tag. Interleave of separation planes.
	/// The default value is 1.
	/// 
	public int getPlanarConfiguration()
	{
		return TypeUtils.toIntBits((this.getIntTagValue(284, 1)), 8);
	}

	/// Sets the Interleave of separation planes.
	public void setPlanarConfiguration(int planarConfiguration)
	{
		this.setCheckedIntValue(284, TypeUtils.getClassType(PlanarConfiguration.class), planarConfiguration);
	}

	/// [TIFF 6.0] ResolutionUnit tag  . The units of the resolution tags.
	/// The default value is 2.
	/// 
	public int getResolutionUnit()
	{
		return (int)TypeUtils.toIntBits(this.getIntTagValue(296, 2), 8);
	}

	/// Sets the units of the resolution tags.
	public void setResolutionUnit(int resolutionUnit)
	{
		this.setCheckedIntValue(296, TypeUtils.getClassType(ResolutionUnit.class), resolutionUnit);
	}

	/// [TIFF 6.0] RowsPerStrip tag . The number of rows per strip.
	/// 
	/// RowsPerStrip default value is 4294967295
	/// Needs to be defined to deal with strips.
	/// 
	public long getRowsPerStrip()
	{
		// 4294967295 is the largest unsigned 32-bit value.
		return this.getLongValue(278, 4294967295L);
	}

	/// Sets the number of rows per strip.
	public void setRowsPerStrip(long rowsPerStrip)
	{
		this.setLongValues(278, new long[] { rowsPerStrip }, false);
	}

	/// [TIFF 6.0] SampleFormat tag . Specifies how to interpret each data sample in a pixel.
	/// When not set, every sample has the format 1.
	/// @return an array of integers.
	public int[] getSampleFormat()
	{
		int[] values = this.getIntArrayTag(339);
		int[] result;
		if (values == null)
		{
			// The default has SamplesPerPixel entries, all 1, e.g. 3 samples give {1, 1, 1}.
			result = new int[this.getSamplesPerPixel()];
			for (int i = 0; i < result.length; i++)
			{
				result[i] = 1;
			}
		}
		else
		{
			result = new int[values.length];
			for (int i = 0; i < values.length; i++)
			{
				result[i] = TypeUtils.toUIntBits(values[i], 8);
			}
		}
		return result;
	}

	/// The format each sample is read with, as getSampleFormat (1 for every sample where the tag
	/// is not set).
	public int[] getStaticSampleFormat()
	{
		return getSampleFormat();
	}

	/// Sets the sample format data. Each array value must correspond to the SamplesPerPixel.
	/// @param sampleFormat An enum to interpret each data sample in a pixel.
	public void setSampleFormat(int[] sampleFormat)
	{
		// The length must equal SamplesPerPixel, so set BitsPerSample first.
		checkArrayLength(ArrayUtil.wrap(sampleFormat), TypeUtils.toUIntBits(Integer.valueOf(getSamplesPerPixel()), 8), "samples per pixel.");
		// The stored array is a fresh one, so later edits to sampleFormat do not reach the tag.
		int[] values = new int[sampleFormat.length];
		for (int i = 0; i < sampleFormat.length; i++)
		{
			values[i] = sampleFormat[i];
		}
		this.setIntArrayTag(339, values);
	}

	/// [TIFF 6.0] SamplesPerPixel tag . The number of components per pixel.
	/// @return A short value is expected.
	public int getSamplesPerPixel()
	{
		return (int)(this.getIntTagValue(277, 1));
	}

	/// [TIFF 6.0] StripByteCounts tag . For each strip, the number of bytes in the strip after compression.
	/// 
	/// @return an array of long values.
	public long[] getStripByteCounts()
	{
		return this.getLongArrayTag(279);
	}

	/// Sets the StripsBytesCount array of long
	public void setStripByteCounts(long[] value)
	{
		this.setLongValues(279, value, false);
	}

	/// [TIFF 6.0] StripOffsets tag . The byte offset of each strip.
	/// 
	/// @return an array of long values.
	public long[] getStripOffsets()
	{
		return this.getLongArrayTag(273);
	}

	/// Sets the StripsOffsets of the array of long
	public void setStripOffsets(long[] value)
	{
		this.setLongValues(273, value, false);
	}

	@Override
	public PointD getTransform()
	{
		return super.getTransform();
	}

	@Override
	public void setTransform(PointD value)
	{
		super.setTransform(value);
		if (value != null)
		{ // set the resolution tags
			// Each resolution is stored as the coordinate over 1, e.g. X 300 gives 300/1.
			this.setXResolution(new RationalLong(TypeUtils.toULongBits(Double.valueOf(value.getX()), 14), 1L));
			this.setYResolution(new RationalLong(TypeUtils.toULongBits(Double.valueOf(value.getY()), 14), 1L));
		}
		else
		{
			// A null transform passes null to both resolution setters.
			this.setXResolution(null);
			this.setYResolution(null);
		}
	}

	/// [TIFF 6.0] XResolution tag .
	/// 
	/// @return A resolution X, a rational value. If the tag is not set, null.
	public RationalLong getXResolution()
	{
		return this.getRationalTag(282);
	}

	/// Sets the rational value of resolution X.
	public void setXResolution(RationalLong value)
	{
		this.setCheckedRational(282, null, value);
	}

	/// [TIFF 6.0] YResolution tag .
	/// 
	/// @return A resolution Y, a rational value.
	public RationalLong getYResolution()
	{
		return this.getRationalTag(283);
	}

	/// Sets the rational value of resolution Y.
	public void setYResolution(RationalLong value)
	{
		this.setCheckedRational(283, null, value);
	}

	/// [TIFF 6.0] T4Options tag . 'T4-encoding' options.
	/// @return an unsigned long value.
	public long getT4Options()
	{
		// Only a T4Options tag held as UnsignedIntValue is read, and the default is 0.
		return TypeUtils.toULongBits(this.getLongTagValue(292, 0L), 10);
	}

	/// [TIFF 6.0] Predictor tag .
	/// 
	/// @return a short value; 1 when not set.
	public int getPredictor()
	{
		return TypeUtils.toIntBits(this.getIntTagValue(317, 1), 8);
	}

	/// Sets the Predictor tag.
	public void setPredictor(int predictor)
	{
		this.setCheckedIntValue(317, TypeUtils.getClassType(Predictor.class), predictor);
	}

	/// [TIFF 6.0] ImageLength tag . The number of rows of pixels in the image.
	/// 
	/// @return an unsigned long value
	public long getImageLength()
	{
		// getLongValue reads any array-valued tag through toUInt32, so the value is found whether
		// setLongValues stored a short or an int tag.
		return this.getLongValue(257, 0L);
	}

	/// Sets the number of rows of pixels in the image.
	public void setImageLength(long imageLength)
	{
		this.setLongValues(257, new long[] { imageLength }, false);
	}

	/// [TIFF 6.0] ImageWidth tag . The number of columns in the image, i.e., the number of pixels per row.
	/// 
	/// @return an unsigned long value.
	public long getImageWidth()
	{
		return this.getLongValue(256, 0L);
	}

	/// Sets the number of columns in the image.
	public void setImageWidth(long imageWidth)
	{
		this.setLongValues(256, new long[] { imageWidth }, false);
	}

	/// Gets the ICC profile (tag 34675).
	/// 
	/// @return the profile bytes, or null when the tag is missing or not of undefined type.
	public byte[] getIccProfile()
	{
		TiffDataType dataType = this.getTag(34675);
		if (dataType != null && dataType instanceof UndefinedValue)
		{
			return ((UndefinedValue)dataType).getValues();
		}
		else
		{
			return null;
		}
	}

	/// Gets the YCbCr subsampling factors: the chroma subsampling horizontally, then vertically
	/// (tag 530, YCbCrSubSampling; TIFF 6.0 section 21 gives 2, 2 when the tag is absent).
	public int[] getYCbCrSubsampling()
	{
		int[] values = this.getIntArrayTag(530);
		return values != null && values.length >= 2 ? values : new int[] { 2, 2 };
	}

	/// Returns copy of the tags. Any changes to the tags does not affect this TiffOptions.
	///
	/// @return Returns array of tags.
	public TiffDataType[] getTags()
	{
		return tagList.toArray(new TiffDataType[0]);
	}

	/// Gets the number of bits per pixel.
	public int getBitsPerPixel()
	{
		// This is the sum of all sample depths, e.g. {8, 8, 8, 8} gives 32. An unset BitsPerSample
		// gives 1.
		int[] bitsPerSample = this.getBitsPerSample();
		int result = 0;
		if (bitsPerSample != null)
		{
			for (int i = 0; i < bitsPerSample.length; i++)
			{
				int v = bitsPerSample[i];
				result += TypeUtils.toUIntBits(v, 8);
			}
		}
		return result;
	}

	/// Removes the tag.
	/// @param tag The tag value.
	public boolean removeTag(int tag)
	{
		// The tag is removed from both collections. An absent id returns false and changes
		// nothing.
		boolean result = false;
		if (tagsById.containsKey(tag))
		{
			TiffDataType tagValue = tagsById.get_Item(tag);
			tagsById.removeItemByKey(tag);
			tagList.removeItem(tagValue);
			result = true;
		}
		return result;
	}

	/// Validate tags using the built-in validator.
	/// Throws an exception with a validation error message when the tags are inconsistent.
	public void validate()
	{
		checkConsistency(false);
	}

	/// Adds the tag to TagList. Replaces a tag that has the same tag id.
	public void addTag(TiffDataType tagToAdd)
	{
		if (tagToAdd == null)
		{
			throw new ArgumentNullException("tagToAdd");
		}
		// tagList gets an entry only for an id not yet present, while tagsById always points at
		// the latest tag for the id.
		if (!tagsById.containsKey(tagToAdd.getTag()))
		{
			tagList.addItem(tagToAdd);
		}
		tagsById.set_Item(tagToAdd.getTag(), tagToAdd);
	}

	/// Gets tag value. Find value saved to tag. If not found, returns null value.
	public TiffDataType getTag(int tag)
	{
		TiffDataType result = null;
		if (tagsById.containsKey(tag))
		{
			result = tagsById.get_Item(tag);
		}
		return result;
	}

	/// Counts the valid tags.
	/// @param tags The tags.
	/// @return A count of valid tags.
	public static int countValidTags(TiffDataType[] tags)
	{
		int result = 0;
		if (tags != null)
		{
			for (TiffDataType tag : tags)
			{
				// A tag counts only if it is non-null, not an UnknownValue and multi-valued. A
				// null array counts 0.
				if (tag != null && !TypeUtils.isInstanceOf(tag, UnknownValue.class) && tag.isMultiValued())
				{
					result++;
				}
			}
		}
		return result;
	}

	private IPalette buildPalette()
	{
		Palette result = null;
		int[] colormap = this.getColorMap();
		if (colormap != null)
		{
			// One value above 255 makes the whole map read as 16-bit.
			boolean hasPaletteValuesAbove255 = false;
			for (int i = 0; i < colormap.length; i++)
			{
				int currColor = TypeUtils.toIntBits(colormap[i], 8);
				if (currColor > 255)
				{
					hasPaletteValuesAbove255 = true;
					break;
				}
			}
			int[] currentColorMap;
			if (hasPaletteValuesAbove255)
			{
				// 16-bit entries: keep the high byte
				currentColorMap = new int[colormap.length];
				for (int i = 0; i < currentColorMap.length; i++)
				{
					int currColor = TypeUtils.toIntBits(colormap[i], 8);
					// E.g. 65535 becomes 255 and 32768 becomes 128.
					currentColorMap[i] = TypeUtils.toIntBits(currColor >> 8 & 255, 9);
				}
			}
			else
			{
				currentColorMap = colormap;
			}
			// Integer division: a map with fewer than 3 values yields a null palette, and values
			// beyond 3 * palLength are ignored.
			int palLength = currentColorMap.length / 3;
			if (palLength > 0)
			{
				int[] colours = new int[palLength];
				for (int i = 0; i < colours.length; i++)
				{
					colours[i] = ColorHelper.packRgb(TypeUtils.toUIntBits(currentColorMap[i], 8),
							TypeUtils.toUIntBits(currentColorMap[i + palLength], 8),
							TypeUtils.toUIntBits(currentColorMap[i + palLength * 2], 8));
				}
				// paletteType is the read-only flag of the last palette that setData stored.
				result = new Palette(colours, this.paletteType);
			}
		}
		return result;
	}

	private void checkArrayLength(ArrayUtil array, int requiredLength, String requiredLengthName)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		// The length must match exactly. The message names what it was compared with.
		if (array.getLength() != requiredLength)
		{
			throw new ArgumentOutOfRangeException("array", StringHelper.concatAll("The array length is not valid. Expected length equal to ", requiredLengthName));
		}
	}

	private long[] getLongArrayTag(int tag)
	{
		long[] values = null;
		TiffDataType dataType = this.getTag(tag);
		if (dataType != null && dataType.getValue() != null && dataType.getValue().getClass().isArray())
		{
			ArrayUtil arrayValue = ArrayUtil.wrap(dataType.getValue());
			values = new long[arrayValue.getLength()];
			for (int i = 0; i < arrayValue.getLength(); i++)
			{
				values[i] = Converter.toUInt32(arrayValue.getItem(i));
			}
		}
		return values;
	}

	/// Stores the values in the smallest tag type that fits them (byte only when allowed, then unsigned short, then unsigned int).
	private void setLongValues(int tag, long[] value, boolean byteSafe)
	{
		// An empty array leaves the maximum at 0 and stores an empty tag of the short type, or of
		// the byte type when byteSafe allows.
		long maxValue = 0L;
		for (int i = 0; i < value.length; i++)
		{
			if (TypeUtils.toULongBits(value[i], 10) > TypeUtils.toULongBits(maxValue, 10))
			{
				maxValue = value[i];
			}
		}

		// Byte storage needs byteSafe, and every caller in this class passes false, so these tags
		// end up short or int.
		if (byteSafe && TypeUtils.toULongBits(maxValue, 10) <= 255L)
		{
			byte[] bvalues = new byte[value.length];
			for (int i = 0; i < value.length; i++)
			{
				bvalues[i] = TypeUtils.toByteBits(value[i], 10);
			}
			TiffDataType dataType = this.getTag(tag);
			if (dataType != null && dataType.getType() != 1)
			{
				// A tag of another type is dropped first, so the setter creates one of the chosen
				// type. That tag is then appended at the end of tagList.
				this.removeTag(tag);
			}
			this.setByteArrayTag(tag, bvalues);
		}
		else if (TypeUtils.toULongBits(maxValue, 10) <= TypeUtils.toIntBits(65535, 8))
		{
			// Values up to 65535 go into an UnsignedShortValue, e.g. {10, 300}. {100, 70000} falls
			// through to an UnsignedIntValue.
			int[] ivalues = new int[value.length];
			for (int i = 0; i < value.length; i++)
			{
				ivalues[i] = TypeUtils.toIntBits(value[i], 10);
			}
			TiffDataType dataType = this.getTag(tag);
			if (dataType != null && dataType.getType() != 3)
			{
				this.removeTag(tag);
			}
			this.setIntArrayTag(tag, ivalues);
		}
		else
		{
			TiffDataType dataType = this.getTag(tag);
			if (dataType != null && dataType.getType() != 4)
			{
				this.removeTag(tag);
			}
			this.setLongArrayTag(tag, value);
		}
	}

	private void addTags(TiffDataType[] tags)
	{
		for (TiffDataType tag : tags)
		{
			// Each tag is added as its copy(). A null element throws NullPointerException after
			// the earlier ones were added, and a repeated id replaces the earlier tag in tagsById.
			this.addTag(tag.copy());
		}
	}

	private void setByteArrayTag(int tag, byte[] value)
	{
		// setValues runs before addTag, so a new tag enters the collections already filled. A
		// reused tag is the same object, so addTag only rewrites its dictionary entry.
		ByteValue byteValue = (ByteValue)getOrCreateTag(tag, new ByteValueFactory());
		byteValue.setValues(value);
		this.addTag(byteValue);
	}

	private void setIntArrayTag(int tag, int[] value)
	{
		UnsignedShortValue valueValue = (UnsignedShortValue)getOrCreateTag(tag, new UnsignedShortValueFactory());
		valueValue.setValues(value);
		this.addTag(valueValue);
	}

	private void setLongArrayTag(int tag, long[] value)
	{
		UnsignedIntValue valueValue = (UnsignedIntValue)getOrCreateTag(tag, new UnsignedIntValueFactory());
		valueValue.setValues(value);
		this.addTag(valueValue);
	}

	private void setRationalArrayTag(int tag, RationalLong[] value)
	{
		RationalArrayTagValue valueValue = (RationalArrayTagValue)getOrCreateTag(tag, new RationalArrayTagValueFactory());
		valueValue.setValues(value);
		this.addTag(valueValue);
	}

	private void setCheckedIntValue(int tag, Class<?> enumType, int value)
	{
		if (enumType != null && !EnumBase.isDefined(enumType, TypeUtils.box(value)))
		{
			throw new ArgumentOutOfRangeException("value", "The value is not defined.");
		}
		this.setIntArrayTag(tag, new int[] { value });
	}

	private void setCheckedRational(int tag, Class<?> enumType, RationalLong value)
	{
		if (enumType != null && !EnumBase.isDefined(enumType, value))
		{
			throw new ArgumentOutOfRangeException("value", "The value is not defined.");
		}
		this.setRationalArrayTag(tag, new RationalLong[] { value });
	}

	private int[] getIntArrayTag(int tag)
	{
		int[] values = null;
		// Values come from the tag viewed as UnsignedShortValue, the type the int setters write.
		UnsignedShortValue shortDataType = TypeUtils.cast(this.getTag(tag), UnsignedShortValue.class);
		if (shortDataType != null)
		{
			values = shortDataType.getValues();
		}
		return values;
	}

	private int getIntTagValue(int tag, int def)
	{
		int result = def;
		UnsignedShortValue shortDataType = TypeUtils.cast(this.getTag(tag), UnsignedShortValue.class);
		if (shortDataType != null && shortDataType.getValues() != null && shortDataType.getValues().length > 0)
		{
			// Only the first value is used. A tag with no values returns def.
			result = shortDataType.getValues()[0];
		}

		return result;
	}

	private long getLongTagValue(int tag, long def)
	{
		long result = def;
		UnsignedIntValue longDataType = TypeUtils.cast(this.getTag(tag), UnsignedIntValue.class);
		if (longDataType != null && longDataType.getValues() != null && longDataType.getValues().length > 0)
		{
			result = longDataType.getValues()[0];
		}

		return result;
	}

	private long getLongValue(int tag, long def)
	{
		long result = def;
		TiffDataType dataType = this.getTag(tag);
		if (dataType != null && dataType.getValue() != null && dataType.getValue().getClass().isArray() && ArrayUtil.wrap(dataType.getValue()).getLength() > 0)
		{
			result = Converter.toUInt32(ArrayUtil.wrap(dataType.getValue()).getItem(0));
		}
		return result;
	}

	private RationalLong getRationalTag(int tag)
	{
		RationalLong result = null;
		RationalArrayTagValue texts = TypeUtils.cast(this.getTag(tag), RationalArrayTagValue.class);
		if (texts != null && texts.getValues() != null && texts.getValues().length > 0)
		{
			result = texts.getValues()[0];
		}
		return result;
	}

	private String getStringTag(int tag)
	{
		String result = null;
		StringTagValue strDataType = TypeUtils.cast(this.getTag(tag), StringTagValue.class);
		if (strDataType != null)
		{
			result = strDataType.getText();
		}
		return result;
	}

	/// Returns the existing tag when it has the factory's type; otherwise removes it and returns a new one.
	private TiffDataType getOrCreateTag(int tag, ValueFactory factory)
	{
		// The created tag is kept only when no tag of its type already holds this id. A returned
		// tag is not yet registered: callers fill its values and then call addTag.
		TiffDataType createdTag = factory.create(tag);
		TiffDataType currentTag = null;
		if (tagsById.containsKey(tag))
		{
			currentTag = tagsById.get_Item(tag);
			if (currentTag.getType() != createdTag.getType())
			{
				this.removeTag(tag);
				currentTag = null;
			}
		}
		if (currentTag == null)
		{
			currentTag = createdTag;
		}
		return currentTag;
	}

	/// Checks photometric, samples and compression against each other.
	/// When fix is true, returns false at the first mismatch instead of throwing.
	private boolean checkConsistency(boolean fix)
	{
		// Photometric is checked against the sample count first, and the compression switch below
		// runs only if that passed. With fix true nothing throws and the first mismatch makes it
		// return false. validate() passes false, so every mismatch there throws
		// InvalidTiffException.
		boolean result = true;
		int[] bitsPerSample = this.getBitsPerSample();
		int photometic = this.getPhotometric();
		switch (photometic)
		{
			case 0: // MinIsWhite
			case 1: // MinIsBlack
				if (bitsPerSample.length != 1)
				{
					if (fix)
					{
						result = false;
						// A break inside the if leaves the whole switch, so the remaining checks
						// for this photometric are skipped.
						break;
					}
					else
					{
						throw new InvalidTiffException("The MinIsWhite or MinIsBlack photometric for tiff images require samples per pixels to be equal 1. TiffOptionsError.PhotometricSppMismatch");
					}
				}
				break;
			case 2: // RGB
				if (bitsPerSample.length < 3)
				{
					if (fix)
					{
						result = false;
						break;
					}
					else
					{
						throw new InvalidTiffException("The samples per pixel are invalid. Samples per pixels should be at least 3 for RGB images. TiffOptionsError.PhotometricSppMismatch");
					}
				}
				break;
			case 3: // Palette
				if (bitsPerSample.length != 1)
				{
					if (fix)
					{
						result = false;
						break;
					}
					else
					{
						throw new InvalidTiffException("The palette tiff images require samples per pixels to be equal 1.TiffOptionsError.PhotometricSppMismatch");

					}
				}

				// Palette images need a ColorMap as well as exactly one sample.
				int[] colorMap = this.getColorMap();
				if (colorMap == null)
				{
					if (fix)
					{
						result = false;
						break;
					}
					else
					{
						throw new InvalidTiffException("The palette tiff images require ColorMap to be defined. Use ColorMap or Palette property to specify the ColorMap. TiffOptionsError.NoColorMap");
					}
				}
				else
				{
					// The length uses the first sample's bit depth, e.g. 8 bits give 3 * 256 = 768
					// entries. With the single sample required above, this matches the total bits
					// that setColorMap uses.
					int requiredLength =
							TypeUtils.toUIntBits(3.0 * MathUtils.pow(2.0, TypeUtils.toUShortBits(bitsPerSample[0], 8)), 14);

					if (colorMap.length != requiredLength)
					{
						if (fix)
						{
							result = false;
							break;
						}
						else
						{
							throw new InvalidTiffException(
									"The palette tiff images require ColorMap length corresponding to the followign formula: 3 * (2**BitsPerSample). TiffOptionsError.ColorMapLengthInvalid");
						}
					}
				}
				break;
			// YCbCr needs exactly three samples and compression 7 or 6.
			case 6: // YCbCr
				if (bitsPerSample.length != 3)
				{
					if (fix)
					{
						result = false;
						break;
					}
					else
					{
						throw new InvalidTiffException(
								"The samples per pixel are invalid. Samples per pixels should be at least 3 for YCbCr images. TiffOptionsError.PhotometricSppMismatch");
					}
				}
				// check compression
				if (this.getCompression() != 7 && this.getCompression() != 6)
				{
					if (fix)
					{
						result = false;
						break;
					}
					else
					{
						throw new InvalidTiffException(StringHelper.concatAll("For  photometric ", EnumBase.getName(TiffPhotometric.class, photometic), " compression must be Jpeg only. TiffOptionsError.PhotometricCompressionMismatch"));
					}
				}
				break;
			default:
				if (fix)
				{
					result = false;
				}
				else
				{
					throw new InvalidTiffException(StringHelper.format("The Photometric={0} format is not supported at the moment.", EnumBase.getName(TiffPhotometric.class, photometic)));
				}
				break;
		}

		if (result)
		{
			int compressionScheme = this.getCompression();
			switch (compressionScheme)
			{
				// These schemes are accepted with any photometric that passed above.
				case 1:
				case 5:
				case 8:
				case 32773:
				case 32946:
					break;
				// These schemes need a single 1-bit sample and photometric 0 or 1. Presets 4, 5
				// and 8 pass only because they leave BitsPerSample unset, which reads back as {1}.
				case 2:
				case 3:
				case 4:
				case 32771:
					if (bitsPerSample.length != 1)
					{
						if (fix)
						{
							result = false;
							break;
						}
						else
						{
							throw new InvalidTiffException(StringHelper.concatAll("For compression ", EnumBase.getName(TiffCompression.class, compressionScheme), " expected 1 sample per pixel. TiffOptionsError.CompressionSppMismatch"));
						}
					}

					// check photometric to be only MinIsWhite or MinIsBlack
					if (photometic != 1 && photometic != 0)
					{
						if (fix)
						{
							result = false;
							break;
						}
						else
						{
							throw new InvalidTiffException(StringHelper.concatAll("For compression ", EnumBase.getName(TiffCompression.class, compressionScheme), " the photometric should be MinIsWhite or MinIsBlack only. TiffOptionsError.PhotometricCompressionMismatch"));
						}
					}

					// check 1 bit per sample
					if (TypeUtils.toIntBits(Integer.valueOf(bitsPerSample[0]), 8) != 1)
					{
						if (fix)
						{
							result = false;
							break;
						}
						else
						{
							throw new InvalidTiffException(StringHelper.concatAll("For compression ", EnumBase.getName(TiffCompression.class, compressionScheme), " expected 1 bit per sample. TiffOptionsError.CompressionSppMismatch"));
						}
					}
					break;
				// Compression 7 accepts photometric 1, 2 or 6, which covers presets 9 and 10.
				case 7:

					if (photometic != 1 && photometic != 2 && photometic != 6)
					{
						if (fix)
						{
							result = false;
							break;
						}
						else
						{
							throw new InvalidTiffException(
									StringHelper.concatAll("For compression ",
									EnumBase.getName(TiffCompression.class, compressionScheme),
									" the photometric should be MinIsBlack or RGB or YCbCr only. TiffOptionsError.PhotometricCompressionMismatch"));
						}
					}
					break;
				default:
					if (fix)
					{
						result = false;
					}
					else
					{
						throw new InvalidTiffException(StringHelper.format("The compression {0} is not supported at the moment.", TypeUtils.box(compressionScheme)));
					}
					break;
			}
		}

		return result;
	}
}
