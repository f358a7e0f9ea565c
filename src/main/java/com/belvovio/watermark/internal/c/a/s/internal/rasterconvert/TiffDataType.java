/*
 * Base for one TIFF directory entry: a tag number plus a typed value whose count, size, reading
 * and writing the subclasses supply. The static read method takes the entry header from a stream,
 * asks CodecRegistry for a matching subclass instance and lets it read its own data, falling back
 * to UnknownValue. The write method emits the header and hands the value to the subclass. The copy
 * and compareTo methods work from the same tag field, and compareTo orders entries by tag.
 */
package com.belvovio.watermark.internal.c.a.s.internal.rasterconvert;

import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.writing.TiffWriteException;
import com.belvovio.watermark.internal.c.a.s.internal.errors.InvalidTiffException;
import com.belvovio.watermark.internal.imaging.tiff.enums.TiffTag;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.valuefactories2.CodecRegistry;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.tiffvalues.UnknownValue;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

public abstract class TiffDataType implements Comparable {
	/**
	 * Set by the constructor, then overwritten by read and copyTo, so an entry from read always
	 * carries the tag found in the stream.
	 */
	private int tag;

	protected TiffDataType(int tag) {
		this.tag = tag;
	}

	public abstract long getCount();

	public int getTag() {
		return tag;
	}

	public int getUnsignedTag() {
		return TypeUtils.castToInt(tag, 0x8);
	}

	public abstract int getType();

	public long getByteSize() {
		return ByteUtil.alignTo4((int) getValueSize());
	}

	public abstract long getValueSize();

	public abstract Object getValue();

	public abstract void setValue(Object value);

	/**
	 * True whenever the count, as TypeUtils.toLong gives it, is above zero.
	 */
	public boolean isMultiValued() {
		return TypeUtils.toLong(getCount(), 0xa) > 0L;
	}

	/**
	 * Reads the header in a fixed order, tag and type as ints and count as a long, because the
	 * lookup needs tag and type. Only for an unknown pair is a further long read here as the data
	 * or offset; UnknownValue keeps it and readData is not called.
	 */
	public static TiffDataType read(ArrayStreamReader dataStream) {
		if (dataStream == null) {
			throw new ArgumentNullException("dataStream");
		}

		ArrayStreamReader ds = dataStream;
		int tag = ds.readInt();
		int type = ds.readInt();
		long count = ds.readLong();

		TiffDataType result = CodecRegistry.lookup(type, tag);

		if (result == null) {
			long dataOrOffset = ds.readLong();

			result = new UnknownValue(dataStream, type, tag, count, dataOrOffset);
		}

		// The tag read from the stream replaces whatever tag the registry instance carried.
		result.tag = tag;
		if (!TypeUtils.isInstance(result, UnknownValue.class)) {
			result.readData(dataStream, count);
		}

		return result;
	}

	@Override
	public int compareTo(Object obj) {
		if (!TypeUtils.isInstance(obj, TiffDataType.class)) {
			throw new InvalidTiffException("Expected TiffDataType type.");
		}

		TiffDataType td = (TiffDataType) obj;
		return TypeUtils.castToInt(tag, 0x8) - TypeUtils.castToInt(td.tag, 0x8);
	}

	/**
	 * createCopy gives a fresh subclass instance and copyTo fills it; a subclass that overrides
	 * copyTo must call this one for the tag to carry over.
	 */
	public TiffDataType copy() {
		TiffDataType copy = createCopy();
		copyTo(copy);
		return copy;
	}

	/**
	 * Writes tag and type with writeShortInt and count with writeLong, then leaves the value or
	 * offset to the subclass. Any RuntimeException becomes a TiffWriteException naming the data
	 * type and the original message.
	 */
	public void write(ArrayStreamReader dataStream, long dataOffset) {
		if (dataStream == null) {
			throw new ArgumentNullException("dataStream");
		}

		try {
			dataStream.writeShortInt(tag);
			dataStream.writeShortInt(getType());
			dataStream.writeLong(getCount());
			writeDataWithOffset(dataStream, dataOffset);
		} catch (RuntimeException ex) {
			throw new TiffWriteException(StringHelper.concatAll("Unable to Write values for ", EnumBase.getName(com.belvovio.watermark.internal.imaging.tiff.enums.TiffDataType.class, getType()), " Message : ", ex.getMessage()));
		}
	}

	public abstract long writeData(ArrayStreamReader dataStream);

	@Override
	public String toString() {
		String output = null;

		Object value = getValue();
		if (TypeUtils.isInstance(value, ArrayUtil.class)) {
			TextBuilder sb = new TextBuilder();

			sb.appendChar('{');

			ArrayUtil arrayVal = TypeUtils.castTo(value, ArrayUtil.class);
			for (int i = 0; i < arrayVal.length(); i++) {
				if (i < arrayVal.length() - 1) {
					sb.appendFormat("{0}, ", arrayVal.get(i));
				} else {
					sb.appendObject(arrayVal.get(i));
					sb.appendChar('}');
				}
			}
			output = sb.toString();
		} else {
			if (getValue() != null) {
				output = getValue().toString();
			}
		}

		return StringHelper.concatAll("Tag: ", EnumBase.getName(TiffTag.class, getUnsignedTag()), " Type: ", EnumBase.getName(com.belvovio.watermark.internal.imaging.tiff.enums.TiffDataType.class, getType()), " Count: ", TypeUtils.toText(getCount()), " Value: ", output);
	}

	protected abstract void readData(ArrayStreamReader dataStream, long dataCount);

	protected abstract void writeDataWithOffset(ArrayStreamReader dataStream, long dataOffset);

	protected abstract TiffDataType createCopy();

	protected void copyTo(TiffDataType copy) {
		copy.tag = tag;
	}
}
