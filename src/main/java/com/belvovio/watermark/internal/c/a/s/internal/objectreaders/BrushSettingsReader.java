package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.BlendFactorList;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.BrushSettings;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ColorBlend2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.FocusScale;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads the optional data of a path gradient brush (MS-EMFPLUS
 * EmfPlusPathGradientBrushOptionalData), each part present when its brush data flag is set: the
 * transform (BrushDataTransform, 0x2), the preset colours (BrushDataPresetColors, 0x4) or else the
 * blend factors (BrushDataBlendFactorsH, 0x8), and the focus scales (BrushDataFocusScales, 0x40).
 */
public class BrushSettingsReader extends RecordReader {

	private final long flags;

	public BrushSettingsReader(long flags) {
		this.flags = flags;
	}

	public BaseRecord read(BinaryReader reader) {
		BrushSettings settings = new BrushSettings();
		if ((flags & 0x2) > 0) {
			settings.setTransformMatrix((TransformMatrix) new SixFieldReader().read(reader));
		}
		if ((flags & 0x4) > 0) {
			settings.setBlendPattern((ColorBlend2) new DictionaryBuilder().read(reader));
		} else if ((flags & 0x8) > 0) {
			settings.setBlendPattern((BlendFactorList) new WrappedPairReader().read(reader));
		}
		if ((flags & 0x40) > 0) {
			settings.setFocusScaleData((FocusScale) new HeaderBuilder().read(reader));
		}
		return settings;
	}
}
