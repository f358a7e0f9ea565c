/*
 * Bit flags that choose which parts of a message are searched, registered as a flags enum so
 * values can be combined.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * Message objects
 */
public final class EmailSearchableObjects extends EnumBase {
	/**
	 * None
	 */
	public static final int None = 0;
	/**
	 * Subject
	 */
	public static final int Subject = 1;
	/**
	 * Plain text body
	 */
	public static final int PlainTextBody = 2;
	/**
	 * HTML body
	 */
	public static final int HtmlBody = 4;
	/**
	 * Attached images
	 */
	public static final int AttachedImages = 8;
	/**
	 * Embedded images
	 */
	public static final int EmbeddedImages = 16;
	/**
	 * All
	 */
	public static final int All = Subject | PlainTextBody | HtmlBody | AttachedImages | EmbeddedImages;

	static {
		// Each part has its own power of two, so All is 1|2|4|8|16 = 31, and for example
		// Subject|HtmlBody = 5 searches only those two parts.
		register(new FlagsEnum(EmailSearchableObjects.class, Integer.class) {
			{
				addConstant("None", None);
				addConstant("Subject", Subject);
				addConstant("PlainTextBody", PlainTextBody);
				addConstant("HtmlBody", HtmlBody);
				addConstant("AttachedImages", AttachedImages);
				addConstant("EmbeddedImages", EmbeddedImages);
				addConstant("All", All);
			}
		});
	}

	private EmailSearchableObjects() {
	}


}
