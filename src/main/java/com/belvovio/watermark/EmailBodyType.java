/*
 * Int constants for the two body kinds, registered with the enum base class as a simple enum so
 * names map to values; the private constructor blocks instances.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.system.EnumBase;

public final class EmailBodyType extends EnumBase {
	/**
	 * Plain text message.
	 */
	public static final int PlainText = 0;
	/**
	 * HTML message.
	 */
	public static final int Html = 1;

	static {
		register(new SimpleEnum(EmailBodyType.class, Integer.class) {
			{
				addConstant("PlainText", PlainText);
				addConstant("Html", Html);
			}
		});
	}

	private EmailBodyType() {
	}


}
