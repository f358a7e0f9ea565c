/*
 * Enumeration-style class that is never instantiated. When the class initializes, its static block
 * registers seven named constants with the values 0 through 6, with Integer as the underlying
 * type. The private constructor keeps callers from creating instances.
 */
package com.aspose.email;

/**
 * Enumeration of item kinds.
 */
public final class ItemKind extends com.belvovio.watermark.internal.system.Enum
{
	static
	{
		com.belvovio.watermark.internal.system.Enum.register(new com.belvovio.watermark.internal.system.Enum.SimpleEnumInfo(ItemKind.class, Integer.class)
		{
			{
				addConstant(com.aspose.email.StringDecoder.readString(new byte[]{}), 0L);
				addConstant(com.aspose.email.StringDecoder.readString(new byte[]{}), 1L);
				addConstant(com.aspose.email.StringDecoder.readString(new byte[]{}), 2L);
				addConstant(com.aspose.email.StringDecoder.readString(new byte[]{}), 3L);
				addConstant(com.aspose.email.StringDecoder.readString(new byte[]{}), 4L);
				addConstant(com.aspose.email.StringDecoder.readString(new byte[]{}), 5L);
				addConstant(com.aspose.email.StringDecoder.readString(new byte[]{}), 6L);
			}
		});
	}
	
	private ItemKind()
	{
	}
}
