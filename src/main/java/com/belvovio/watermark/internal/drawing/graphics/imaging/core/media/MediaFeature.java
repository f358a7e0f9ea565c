/*
 * Maps a media-feature name from a fixed table of 25 names to a concrete MediaFeature subclass,
 * and renders a feature back to text. Both factories pass the name through ErrorCodes.normalize,
 * look up its table position and switch on that position. The factory without a value accepts only
 * the first four table entries, while the one with a value has a case for every entry. Each
 * instance keeps the name as passed in plus an optional StyleValue, and getText prints them in
 * parentheses.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.core.media;

import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.values.StyleValue;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout.Attachment;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout.AttachmentList;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout.Border2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout.ColorFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout.Container2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout.ContentStream;
import com.belvovio.watermark.internal.c.a.i.t.layout.CoordinatePair;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout.DeviceHeightFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout.EmbeddedList;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout.FieldBeginNode;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout.MaxColorFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout.MaxDeviceWidthFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout.MaxHeightFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout.MaxWidthFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout.MinDeviceHeightFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout.MinDeviceWidthFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout.MinHeightFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout.MinResolutionFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout.MonochromeFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout.ObjectList;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout.OrientationFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout.ResolutionFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout.ScanFeature;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout.Slot;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.layout.WidthFeature;

public abstract class MediaFeature extends AppearanceContext
{
	/**
	 * The switch cases in both factories follow the order of these entries, so "color" is 0,
	 * "width" is 4 and "scan" is 24; inserting or reordering an entry sends names to different
	 * classes.
	 */
	private static final NameTable featureLookup = new NameTable(
		"color",
		"color-index",
		"monochrome",
		"grid",
		"width",
		"min-width",
		"max-width",
		"height",
		"min-height",
		"max-height",
		"device-width",
		"min-device-width",
		"max-device-width",
		"device-height",
		"min-device-height",
		"max-device-height",
		"orientation",
		"aspect-ratio",
		"device-aspect-ratio",
		"min-color",
		"max-color",
		"resolution",
		"min-resolution",
		"max-resolution",
		"scan"
	);
	
	/**
	 * Holds the name exactly as the caller passed it, not the normalized form used for the lookup,
	 * so getText echoes the caller's spelling.
	 */
	private String name;
	/**
	 * Stays null when the one-argument constructor is used, and getText then prints no value part.
	 */
	private StyleValue value;

	protected MediaFeature(String name) 
	{
		this.name = name;
	}

	protected MediaFeature(String name, StyleValue value) 
	{
		this(name);
		this.value = value;
	}

	/**
	 * Builds a feature without a value. Only "color", "color-index", "monochrome" and "grid"
	 * (positions 0 to 3) are accepted; any other name returns null, including known ones such as
	 * "width".
	 */
	public static MediaFeature createFeature(String name) 
	{
		switch (featureLookup.indexOf(ErrorCodes.normalize(name))) 
		{
		case 3:
			return new AttachmentList(name);
		case 1:
			return new Container2(name);
		case 0:
			return new ColorFeature(name);
		case 2:
			return new MonochromeFeature(name);
		// Returns null instead of throwing, so callers must check the result.
		default:
			return null;
		}
	}

	/**
	 * Builds a feature with a value. Each of the 25 table positions has its own case, so the
	 * default null is reached only when the lookup gives no position from 0 to 24.
	 */
	public static MediaFeature createFeatureWithValue(String name, StyleValue value) 
	{
		switch (featureLookup.indexOf(ErrorCodes.normalize(name))) {
		case 4:
			return new WidthFeature(name, value);
		case 3:
			return new AttachmentList(name, value);
		case 9:
			return new MaxHeightFeature(name, value);
		case 14:
			return new MinDeviceHeightFeature(name, value);
		case 10:
			return new FieldBeginNode(name, value);
		case 13:
			return new DeviceHeightFeature(name, value);
		case 1:
			return new Container2(name, value);
		case 0:
			return new ColorFeature(name, value);
		case 6:
			return new MaxWidthFeature(name, value);
		case 16:
			return new OrientationFeature(name, value);
		case 19:
			return new EmbeddedList(name, value);
		case 5:
			return new ContentStream(name, value);
		case 15:
			return new ObjectList(name, value);
		case 21:
			return new ResolutionFeature(name, value);
		case 17:
			return new CoordinatePair(name, value);
		case 2:
			return new MonochromeFeature(name, value);
		case 8:
			return new MinHeightFeature(name, value);
		case 7:
			return new Border2(name, value);
		case 20:
			return new MaxColorFeature(name, value);
		case 12:
			return new MaxDeviceWidthFeature(name, value);
		case 18:
			return new Slot(name, value);
		case 11:
			return new MinDeviceWidthFeature(name, value);
		case 22:
			return new MinResolutionFeature(name, value);
		case 23:
			return new Attachment(name, value);
		case 24:
			return new ScanFeature(name, value);
		default:
			return null;
		}
	}

	/**
	 * Produces "(name)", or "(name: display)" when a value is present. For example, name
	 * "min-width" with a value whose display text is "100px" gives "(min-width: 100px)".
	 */
	@Override
	public String getText() 
	{
		TextBuilder buffer = new TextBuilder();
		buffer.append("(");
		buffer.append(this.name);
		if (this.value != null) 
		{
			buffer.appendFormat(": {0}", this.value.getDisplayText());
		}
		buffer.append(")");
		return buffer.toString();
	}
}
