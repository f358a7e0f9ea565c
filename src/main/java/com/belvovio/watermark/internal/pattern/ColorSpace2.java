/*
 * Fixed set of named color spaces with their component counts, built once when the class loads and
 * handed out through static getters. forBitmapType maps a bitmap type code to one of them.
 */
package com.belvovio.watermark.internal.pattern;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.util.StringHelper;

public class ColorSpace2
{
	private final String name;
	private final String abbreviation;
	private final int componentCount;

	private static final ColorSpace2 DEVICE_GRAY;
	private static final ColorSpace2 DEVICE_RGB;
	private static final ColorSpace2 DEVICE_CMYK;
	private static final ColorSpace2 INDEXED;
	private static final ColorSpace2 PATTERN;

	private ColorSpace2(String name, String abbreviation, int componentCount)
	{
		this.name = name;
		this.abbreviation = abbreviation;
		this.componentCount = componentCount;
	}

	/**
	 * Worked map: 0 gives DeviceRGB (3 components), 1 gives Indexed (1), 2 gives DeviceGray (1).
	 * Any other code throws InvalidOperationException.
	 */
	public static ColorSpace2 forBitmapType(int type)
	{
		switch (type)
		{
			case 0:
				return getDeviceRgb();
			case 1:
				return getIndexed();
			case 2:
				return getDeviceGray();
		}

		throw new InvalidOperationException("Unknown bitmap color space.");
	}

	public static ColorSpace2 getDeviceGray()
	{
		return DEVICE_GRAY;
	}

	public static ColorSpace2 getDeviceRgb()
	{
		return DEVICE_RGB;
	}

	public static ColorSpace2 getIndexed()
	{
		return INDEXED;
	}

	public static ColorSpace2 getPattern()
	{
		return PATTERN;
	}

	public final String getName()
	{
		return name;
	}

	public final int getComponentCount()
	{
		return componentCount;
	}

	/**
	 * Runs at class initialization, so every getter returns a non-null shared instance. Pattern
	 * has an empty abbreviation and 0 components.
	 */
	static
	{
		DEVICE_GRAY = new ColorSpace2("DeviceGray", "G", 1);
		DEVICE_RGB = new ColorSpace2("DeviceRGB", "RGB", 3);
		DEVICE_CMYK = new ColorSpace2("DeviceCMYK", "CMYK", 4);
		INDEXED = new ColorSpace2("Indexed", "I", 1);
		PATTERN = new ColorSpace2("Pattern", StringHelper.empty, 0);
	}
}
