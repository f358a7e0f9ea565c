/*
 * Registers the bullet kinds with EnumBase as Byte constants: NotDefined -1, None 0, Symbol 1,
 * Numbered 2, Picture 3; the private constructor blocks instances.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.EnumBase;

public final class BulletType extends EnumBase {
	private BulletType() {
	}
	
	static {
		register(new EnumBase.ConstantsBuilder(BulletType.class, Byte.class) {
			{
				addConstant("NotDefined", -1L);
				addConstant("None", 0L);
				addConstant("Symbol", 1L);
				addConstant("Numbered", 2L);
				addConstant("Picture", 3L);
			}
		});
	}
}
