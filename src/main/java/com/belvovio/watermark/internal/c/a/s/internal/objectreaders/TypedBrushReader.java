package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.BlendData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.BlendPatternRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.BrushData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.BrushData2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.HatchBrush;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.MetafileRecordBase;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SolidColor;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.TypedBrush;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.WrapData;
import com.belvovio.watermark.internal.c.a.s.internal.errors.InvalidDataException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;

/**
 * Reads a brush (MS-EMFPLUS 2.2.1.1 EmfPlusBrush): the version, the brush type and the data of
 * that type: solid colour (0), hatch (1), texture (2), path gradient (3) or linear gradient (4).
 * The length is the size of the whole brush object; the texture data takes what follows the
 * version and type.
 */
public class TypedBrushReader extends RecordReader {

	private final int length;

	public TypedBrushReader(int length) {
		this.length = length;
	}

	public BaseRecord read(BinaryReader reader) {
		TypedBrush brush = new TypedBrush();
		brush.setVersion(RecordArrayFactory.readRecordInfo(reader));
		brush.setType(reader.readUInt32() & 0xFFFFFFFFL);
		MetafileRecordBase data;
		switch ((int) brush.getType()) {
		case 0:
			data = (SolidColor) new SimpleListBuilder().read(reader);
			break;
		case 1:
			data = (HatchBrush) new ListReader().read(reader);
			break;
		case 2:
			// the version and the type take 8 bytes of the object
			data = (WrapData) new SizedBlockBuilder(length - 8).read(reader);
			break;
		case 3:
			data = (BrushData2) new CompositeRecordReader().read(reader);
			break;
		case 4:
			data = readLinearGradient(reader);
			break;
		default:
			throw new InvalidDataException("Unknown brush type: " + brush.getType());
		}
		brush.setBrush(data);
		return brush;
	}

	/**
	 * MS-EMFPLUS 2.2.2.24 EmfPlusLinearGradientBrushData: the flags, the wrap mode, the
	 * rectangle, the start and end colours, two reserved fields, then the optional data
	 * (2.2.2.25), each part present when its brush data flag is set: the transform (0x2), the
	 * preset colours (0x4) or else the horizontal (0x8) and the vertical (0x10) blend factors.
	 */
	private static BrushData readLinearGradient(BinaryReader reader) {
		BrushData data = new BrushData();
		data.setFlags(reader.readUInt32() & 0xFFFFFFFFL);
		data.setWrapMode(reader.readUInt32() & 0xFFFFFFFFL);
		data.setRectF((FloatRectangle) new QuadFieldReader().read(reader));
		data.setStartColor((Color2) new Color2Reader().read(reader));
		data.setEndColor((Color2) new Color2Reader().read(reader));
		data.setReserved1(reader.readInt32());
		data.setReserved2(reader.readInt32());
		long flags = data.getFlags();
		BlendPatternRecord optional = new BlendPatternRecord();
		if ((flags & 0x2) > 0) {
			optional.setTransformMatrix((TransformMatrix) new SixFieldReader().read(reader));
		}
		if ((flags & 0x4) > 0) {
			optional.setBlendPattern(new BlendData[] { (BlendData) new DictionaryBuilder().read(reader) });
		} else if ((flags & 0x18) == 0x18) {
			optional.setBlendPattern(new BlendData[] { (BlendData) new WrappedPairReader().read(reader),
					(BlendData) new WrappedPairReader().read(reader) });
		} else if ((flags & 0x18) > 0) {
			optional.setBlendPattern(new BlendData[] { (BlendData) new WrappedPairReader().read(reader) });
		} else {
			optional.setBlendPattern(new BlendData[0]);
		}
		data.setOptionalData(optional);
		return data;
	}
}
