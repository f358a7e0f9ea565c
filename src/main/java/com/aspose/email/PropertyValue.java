package com.aspose.email;

import java.util.Date;
import java.util.UUID;

public class PropertyValue 
{
	 private String name;	 
     private long typeCode;
     private long signState;
     private byte[] data;
     private com.belvovio.watermark.internal.lookup.Collections.ArrayList valuesO;
     static long signedMarker = 6;
     static long unsignedMarker = 2;
	
	protected PropertyValue()
	{
		name = StringDecoder.decode(new byte[]{});
	}	
	public PropertyValue(long typeCode, byte[] data)
	{
		this(StringDecoder.decode(new byte[]{}), typeCode, 6L, data);
	}
	
	public PropertyValue(long typeCode, Iterable<?> values)
	{		
		if (values == (Iterable<?>) null)
		{
			throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));
		}
		
		final int type = (int) (typeCode & 0xffff);		
		com.belvovio.watermark.internal.lookup.Collections.ArrayList local = new com.belvovio.watermark.internal.lookup.Collections.ArrayList();
		
		for (Object obj :  values)
			local.add(obj);

		this.valuesO = local;
        int length = local.size();

        this.typeCode = typeCode;
        this.signState = 6L;
        this.name = com.belvovio.watermark.internal.system.Strings.EMPTY;

		switch (type) {			
			case 4098: 
			{
				com.belvovio.watermark.internal.lookup.Collections.ArrayList list = this.valuesO;
				byte[] ret = new byte[0];
				for (Object val: list)
				{
					ret = ByteArrays.concat(ret,(com.belvovio.watermark.internal.system.BitConverter.getBytesInt16((Short)val)));
				}
				this.data = ret;
				break;
			}
			case 4099: {
				com.belvovio.watermark.internal.lookup.Collections.ArrayList list = this.valuesO;
				byte[] ret = new byte[0];
				for (Object val : list) {
					ret = ByteArrays.concat(ret, (com.belvovio.watermark.internal.system.BitConverter.getBytesInt32((Integer)val)));
				}
				this.data = ret;
				break;
			}
			case 4100: {
				com.belvovio.watermark.internal.lookup.Collections.ArrayList list = this.valuesO;
				byte[] ret = new byte[0];
				for (Object val: list)
				{
					ret = ByteArrays.concat(ret, (com.belvovio.watermark.internal.system.BitConverter.getBytesSingle((Float)val)));
				}
				this.data = ret;
				break;
			}
			case 4101: {
				com.belvovio.watermark.internal.lookup.Collections.ArrayList list = this.valuesO;
				byte[] ret = new byte[0];
				for (Object val : list) {
					ret = ByteArrays.concat(ret, (com.belvovio.watermark.internal.system.BitConverter.getBytesDouble((Double)val)));
				}
				this.data = ret;
				break;
			}
			case 4102:
			{
				com.belvovio.watermark.internal.lookup.Collections.ArrayList list = this.valuesO;
				byte[] ret = new byte[0];
				for (Object obj : list) {
	               com.belvovio.watermark.internal.system.Decimal val;
	               if (obj instanceof com.belvovio.watermark.internal.system.Decimal) {
	            	   val = (com.belvovio.watermark.internal.system.Decimal)obj;
	               } else if (obj instanceof Double){
	            	   val = com.belvovio.watermark.internal.system.Decimal.fromDouble((Double)obj);
	               }else{
	            	   val = null;
	               }
	               // the currency as a 64-bit count of ten-thousandths (MS-OXCDATA 2.11.1), in 8 bytes
	               byte[] buff = com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(com.belvovio.watermark.internal.system.Decimal.toInt64(com.belvovio.watermark.internal.system.Decimal.multiply(val, com.belvovio.watermark.internal.system.Decimal.fromInt(10000))));
	               ret = ByteArrays.concat(ret, (buff));
	           }
	           this.data = ret;
				break;
			}
			case 4103: {
				com.belvovio.watermark.internal.lookup.Collections.ArrayList list = this.valuesO;
				byte[] ret = new byte[0];
				for (Object val : list) {
					ret = ByteArrays.concat(ret, (com.belvovio.watermark.internal.system.BitConverter.getBytesDouble((Double)val)));
				}
				this.data = ret;
				break;
			}
			case 4107: {
				com.belvovio.watermark.internal.lookup.Collections.ArrayList list = this.valuesO;
				byte[] ret = new byte[0];
				for (Object val : list) {
					long sVal = com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(val,Boolean.class)
							? (com.belvovio.watermark.internal.util.TypeUtils.cast(val,boolean.class) ? 1L : 0L)
							: com.belvovio.watermark.internal.util.TypeUtils.cast(val,short.class).shortValue();
					ret = ByteArrays.concat(ret, (com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(sVal)));
				}
				this.data = ret;
				break;
			}
			case 4116: {
				com.belvovio.watermark.internal.lookup.Collections.ArrayList list = this.valuesO;
				byte[] ret = new byte[0];
				for (Object val : list) {
					ret = ByteArrays.concat(ret, (com.belvovio.watermark.internal.system.BitConverter.getBytesInt64((Long)val)));
				}
				this.data = ret;
				break;
			}
			case 4126:
			case 4127:
			case 4354: {
				// 8 zeroed bytes whose first four hold the element count times four
				this.data = new byte[8];
                com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(com.belvovio.watermark.internal.system.BitConverter.getBytesInt32(length * 4)),0,com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(this.data), 0, 4);
				break;
			}
			case 4168: {
				com.belvovio.watermark.internal.lookup.Collections.ArrayList list = this.valuesO;
				byte[] ret = new byte[0];
				for (Object guid : list) {
					ret = ByteArrays.concat(ret,
							(com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(guid,UUID.class) ? ((com.belvovio.watermark.internal.c.a.s.internal.guid.Guid.fromUuid((UUID)guid)).toByteArray()) : (((com.belvovio.watermark.internal.c.a.s.internal.guid.Guid)guid).toByteArray())));
				}
				this.data = ret;
				break;
			}
			case 4160: {
				byte[] ret = new byte[0];
				for (Object dt : this.valuesO)
				{
					long timeT;
					if (com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(dt,com.belvovio.watermark.internal.system.DateTime.class))
					{
						timeT = ((com.belvovio.watermark.internal.system.DateTime)dt).toFileTime();
					}
					else if (com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(dt,Date.class))
					{
						timeT = com.belvovio.watermark.internal.system.DateTime.fromJavaDate((Date)dt).toFileTime();
					}
					else
					{
						timeT = com.belvovio.watermark.internal.util.TypeUtils.cast(dt,long.class).longValue();
					}
					byte[] ticke = com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(timeT);
					ret = ByteArrays.concat(ret, (ticke));
				}
				this.data = ret;
				break;
			}
			default:
		{
			throw new com.belvovio.watermark.internal.exceptions.NotSupportedException(StringDecoder.decode(new byte[]{}));
		}
			}
	}

	/**
	 * Constructs a new instance with an empty name.
	 * 
	 * @param typeCode raw property type
	 * @param signState sign marker
	 * @param data property data, copied
	 */
	public PropertyValue(long typeCode, long signState, byte[] data)
	{
		this(StringDecoder.decode(new byte[]{}), typeCode, signState, data);
	}

	/**
	 * Constructs a new instance with the given name.
	 * 
	 * @param name property name
	 * @param typeCode raw property type
	 * @param signState sign marker
	 * @param data property data, copied
	 */
	public PropertyValue(String name,long typeCode, long signState, byte[] data)
	{		
		this.typeCode = typeCode;
		this.signState = signState;
		this.name = name;

		if (data != null) {
			if ( data.length  >= 0 ) {
				this.data = new byte[ data.length ];
				com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(data), com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(this.data), data.length );
			}	
		}
	}
	
	public String getName() 
	{
		return name;
	}	
	
	public long getHighWord() 
	{
		return (this.typeCode & 0xFFFF0000L) >> 16;
	}	
	
	public long getRawType() 
	{
		return this.typeCode;
	}

	public int getDataType() 
	{
		return (int)(this.typeCode & 0xFFFF);
	}	
	
	/// <summary>
	/// Returns property data
	/// </summary>
	
	public byte[] getData() 
	{
		return this.data;
	}
	
	public com.belvovio.watermark.internal.lookup.Collections.ArrayList getValues() {
		if (valuesO == (com.belvovio.watermark.internal.lookup.Collections.ArrayList) null)
		{
			valuesO = new com.belvovio.watermark.internal.lookup.Collections.ArrayList();
		}
		return valuesO;
	}

	public boolean isSigned() 
	{
		return (this.signState == signedMarker);
	}	
	
	public void setSigned(boolean value) 
	{
		this.signState = value ? signedMarker : unsignedMarker;
	}	
	
	public boolean isNamed() 
	{
		return (this.getHighWord() >= 0x8000) && (this.getHighWord() <= 0xfffe);
	}	
	
	public long getLong() 
	{
		if (data==null||data.length==0) throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(StringDecoder.decode(new byte[]{}));
		if (data.length < 8)
        {
            return getInt();
        }
		
		long ret = data[3]&0xFF;
		long retTemp = data[7]&0xFF;
		for (int i = 1; i<4; i++) 
		{ 
			ret = (ret << 8) + ( data[3-i]&0xFF);  
			retTemp = (retTemp << 8) + ( data[7-i]&0xFF);
		}
		
		return  (retTemp << 32) | ret;
	}
	
	public int getInt() 
	{
		if (data==null||data.length==0) throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(StringDecoder.decode(new byte[]{}));
		if (data.length < 4)
        {
            return getShort();
        }
		
		int ret = data[3]&0xFF;  
		for (int i = 1; i<4; i++) {
			ret = (ret << 8)+ (data[3-i]&0xFF);           
		}
		
		return ret;
	}

	public short getShort() 
	{
		if (data==null||data.length==0) throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(StringDecoder.decode(new byte[]{}));
		if (data.length < 2)
        {
			short data0 = data[0];
            return (short) (data0&0xFF);
        }
		short data1 = data[1];
		short data0 = data[0];
		return (short) (((data1&0xFF) << 8)+(data0&0xFF));
	}	
	
	public boolean getBoolean() 
	{
		if (data==null||data.length==0) throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(StringDecoder.decode(new byte[]{}));
		if ((data[0]) != 0)
			{
				return true;
			}
			else return false;
	}

	
	com.belvovio.watermark.internal.system.DateTime getDateTime() 
	{
		long ticks = getLong();
		com.belvovio.watermark.internal.system.DateTime res;	
		try {
			// a FILETIME, 100-nanosecond intervals since 1601-01-01 UTC (MS-OXCDATA 2.11.1), as .NET ticks
			res = com.belvovio.watermark.internal.system.DateTime.fromTicks(ticks + 504911232000000000L);
		} catch (com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException ex) {
			res = com.belvovio.watermark.internal.system.DateTime.fromOADate(0.0);
		}
		return res;
	}	
	
	public String getString() {
		String res = null;
		if (data != null && data.length > 0) {
			long type = (this.typeCode & 0xFFFF);
			if (this.valuesO != (com.belvovio.watermark.internal.lookup.Collections.ArrayList) null && this.valuesO.size() > 0) {
				return joinValues();
			}							
		    switch ((int)type)
            {
                case 30:
                case 4126:
                	res = com.belvovio.watermark.internal.encoding.Encoding.getASCII().getString(data);
                    break;

                case 31:
                case 4127:
                	res = com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getString(data);
                    break;

                default:
                	res = com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getString(data);
                    break;
            }
		}
		
		return normalizeString(res);
	}
	
	public String getString(int codepage) {
		
		if (data != null && data.length > 0) {
			
			com.belvovio.watermark.internal.encoding.Encoding encoding = null;

			try 
			{
				encoding = CodePageEncodings.forCodePage(codepage);
			} catch (com.belvovio.watermark.internal.exceptions.ArgumentException ex) {

			} catch (UnsupportedOperationException ex) {

			}

			if (valuesO != (com.belvovio.watermark.internal.lookup.Collections.ArrayList) null && valuesO.size() > 0) {
				return joinValues();
			}

			String decString = null;
			switch ((int) (typeCode & 0xFFFF)) {
			case 30:
			case 4126:
				decString =  (encoding != (com.belvovio.watermark.internal.encoding.Encoding) null) ? encoding.getString(data) :com.belvovio.watermark.internal.encoding.Encoding.getASCII().getString(data);
				break;

			case 31:
			case 4127:
				decString = com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getString(data);
				break;

			default:
				decString = com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getString(data);
				break;
			}
			return normalizeString(decString);
		}

		return null;
	}	
	
	public double getDouble() 
	{
		if (data==null||data.length==0) throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(StringDecoder.decode(new byte[]{}));
		
		return com.belvovio.watermark.internal.system.BitConverter.toDouble(data, 0);
	}	

	public float getFloat() 
	{
		if (data==null||data.length==0) throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(StringDecoder.decode(new byte[]{}));
		
		return com.belvovio.watermark.internal.system.BitConverter.toSingle(data, 0);
	}	
	
	/**
	 * Returns a text form of the value chosen by its data type; unknown types
	 * are written byte by byte.
	 */
	@Override
	public String toString() 
	{
		switch (this.getDataType())
			{
				case 2:
					return Short.toString(getShort());
	
				case 3:
					return Integer.toString(getInt());
	
				case 20:
					return Long.toString(getLong());
	
				case 11:
					return com.belvovio.watermark.internal.c.a.e.i.b.v.a(this.getBoolean());	
	
				case 64:
					return getDateTime().toString();
	
	
				case 30:
				case 31:
					return getString();	
	
	
				case 258:
				default:
					return toByteString();
			}
	}
	
	int getElementSize() {
		if (PropertyValue.this.getData() != null) {
			switch (this.getDataType()) {
			case 2:
				return 2;

			case 3:
			case 4:
			case 10:
				return 4;

			case 11:
				return 1;

			default:
				return PropertyValue.this.getData().length == 0 ? 1 : PropertyValue.this.getData().length;
			}
		}
		return 0;
	}
	public static PropertyValue createInt(long typeCode,long value) 
	{
        PropertyValue val = new PropertyValue(typeCode, (byte[]) null);
        val.setInt(value);
        return val;
    }

	public static PropertyValue createLongPair(long typeCode, long lo, long hi)
	{
		final PropertyValue val = new PropertyValue(typeCode, (byte[]) null);
		val.setLongPair(lo, hi);
		return val;
    }

	/** A property of the tag and the integer value ({@link #createInt(long, long)}). */
	/** An integer property ({@link #createInt}). */
	static PropertyValue f(long typeCode, long value)
	{
		return createInt(typeCode, value);
	}

	/** A property of the bytes ({@link #create}). */
	static PropertyValue a(long typeCode, byte[] data)
	{
		return create(typeCode, data);
	}

	static PropertyValue f(long typeCode, int value)
	{
		return createInt(typeCode, value);
	}

	/** Gives the property the tag ({@link #setRawType(long)}). */
	void b(long typeCode)
	{
		setRawType(typeCode);
	}

	/** A PT_LONG or PT_I8 property of the value ({@link #createInt(long, long)}). */
	static PropertyValue createLong(long typeCode, long value)
	{
		return createInt(typeCode, value);
	}

	/** A PT_SYSTIME property of the time ({@link #createDate(long, com.belvovio.watermark.internal.system.DateTime)}). */
	static PropertyValue createFromBytes(long typeCode, com.belvovio.watermark.internal.system.DateTime datetime)
	{
		return createDate(typeCode, datetime);
	}

	public static PropertyValue createFromBytes(long typeCode, byte[] data)
	{
		PropertyValue val = new PropertyValue(typeCode, (byte[]) null);
		val.data = data;
		return val;
	}

	static PropertyValue createString(long typeCode, String s, com.belvovio.watermark.internal.encoding.Encoding encoding)
	{
		PropertyValue val = new PropertyValue(typeCode, (byte[]) null);
		val.data = encoding.getBytes(s);
		return val;
	}

	/** A date-time property ({@link #createDateTime}). */
	static PropertyValue createDate(long typeCode, com.belvovio.watermark.internal.system.DateTime datetime)
	{
		return createDateTime(typeCode, datetime);
	}

	/** A date-time property ({@link #createDateTime}). */
	static PropertyValue fromDateTime(long typeCode, com.belvovio.watermark.internal.system.DateTime datetime)
	{
		return createDateTime(typeCode, datetime);
	}

	/** A property of the bytes ({@link #createFromBytes}). */
	static PropertyValue create(long typeCode, byte[] data)
	{
		return createFromBytes(typeCode, data);
	}

	/** A property of the bytes ({@link #createFromBytes}). */
	static PropertyValue fromBytes(long typeCode, byte[] data)
	{
		return createFromBytes(typeCode, data);
	}

	/** An integer property ({@link #createInt}). */
	static PropertyValue fromLong(long typeCode, long value)
	{
		return createInt(typeCode, value);
	}

	/** A property of the two 4-byte halves ({@link #createLongPair}). */
	static PropertyValue b(long typeCode, int lo, long hi)
	{
		return createLongPair(typeCode, lo, hi);
	}

	/** Whether the property holds data. */
	boolean hasValue()
	{
		return data != null;
	}

	/** The value as an integer ({@link #getInt()}). */
	int getIntValue()
	{
		return getInt();
	}

	/** The values of a multiple-valued property ({@link #getValues()}). */
	com.belvovio.watermark.internal.lookup.Collections.ArrayList getMultipleValues()
	{
		return getValues();
	}

	/** The property ID: the high word of the tag ({@link #getHighWord()}). */
	long getPropertyId()
	{
		return getHighWord();
	}

	/** The values of a multiple-valued property ({@link #getValues()}). */
	com.belvovio.watermark.internal.lookup.Collections.ArrayList hT()
	{
		return getValues();
	}

	/** The value as an integer ({@link #getInt()}). */
	int hU()
	{
		return getInt();
	}

	static PropertyValue createDateTime(long typeCode, com.belvovio.watermark.internal.system.DateTime datetime)
	{
		PropertyValue val = new PropertyValue(typeCode, (byte[]) null);
		val.setDateTime(datetime.copy());
		return val;
	}
	
	
	void setDataCopy(byte[] value) 
	{
		if (value != null) {
			if ( value.length  >= 0 ) {
				this.data = new byte[ value.length ];
				com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(value), com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(this.data), value.length );
			}	
		}
	}
	
	// low four bytes of the value, followed by the marker byte 3
	void setInt(long value) {		
		
		byte[] newValue = new byte[8];
		newValue[0] = (byte)(value&0xFF);
		newValue[1] = (byte)((value&0xFF00) >> 8);
		newValue[2] = (byte)((value&0xFF0000) >> 16);
		newValue[3] = (byte)((value&0xFF000000) >> 24);
		newValue[4] = 3;
		
		data = newValue;
	}	
	
	void setRawType(long newType) 
	{
		typeCode = newType;
	}

	// lo is stored little-endian, hi big-endian
	void setLongPair(long lo, long hi)
    {
        byte[] bytes = new byte[8];
        bytes[0] = (byte)(lo&0xFF);
        bytes[1] = (byte)((lo&0xFF00) >> 8);
        bytes[2] = (byte)((lo&0xFF0000) >> 16);
        bytes[3] = (byte)((lo&0xFF000000) >> 24);

        bytes[4] = (byte)((hi&0xFF000000) >> 24);
        bytes[5] = (byte)((hi&0xFF0000) >> 16);
        bytes[6] = (byte)((hi&0xFF00) >> 8);
        bytes[7] = (byte)(hi&0xFF);

        data = bytes;
    }

	void setDateTime(com.belvovio.watermark.internal.system.DateTime value) 
	{
		long ticks = (value.getTicks() == 0x0701CE1722770000L && value.getKind() == 0) ? 0 : value.toFileTime();		
		
		byte[] bytes = new byte[8];
        bytes[0] = (byte)(ticks&0xFF);
        bytes[1] = (byte)((ticks&0xFF00) >> 8);
        bytes[2] = (byte)((ticks&0xFF0000) >> 16);
        bytes[3] = (byte)((ticks&0xFF000000) >> 24);
        bytes[4] = (byte)((ticks&0xFF00000000L) >> 32);
        bytes[5] = (byte)((ticks&0xFF0000000000L) >> 40);
        bytes[6] = (byte)((ticks&0xFF000000000000L) >> 48);
        bytes[7] = (byte)((ticks&0xFF00000000000000L) >> 56);

        data = bytes;
		
	}
	
	
	void  setData(byte[] value) 
	{
		data = value;
	}	
	
	void  setName(String value) 
	{
		name = value;
	}
	
	static String normalizeString(String s) {
		if ( com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(s)) return s;
		
		// MAPI strings end in a null character (MS-OXCDATA 2.11.1), which the text drops
		return s.replace("\u0000", com.belvovio.watermark.internal.system.Strings.EMPTY);
		
	}

	private String joinValues() {
		StringBuilder sb = new StringBuilder();
	
		for (Object obj :  getValues()) 
		{
			sb.append(com.belvovio.watermark.internal.system.Strings.format(StringDecoder.decode(new byte[]{}), obj));
		}
	
		return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : com.belvovio.watermark.internal.system.Strings.EMPTY;
	}

	private String toByteString() 
	{
		if ( data == null )	return StringDecoder.decode(new byte[]{});
	
		StringBuilder sb = new StringBuilder();	
	
		for (int i = 0; i < data.length; i++) 
		{
			sb.append(com.belvovio.watermark.internal.system.Strings.format(StringDecoder.decode(new byte[]{}), data[i]));
		}
		
		return sb.toString();
	}

	boolean isVariableLength() 
	{
		return isVariableTypeCode(getDataType());
	}	
	
	static boolean isVariableTypeCode(long typeCode) 
	{
		switch ((int)typeCode)
            {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 10:
                case 11:
                case 20:
                case 64:
                case 253:
                case 254:
                    return false;
 
                default:
                    return true;
            }
	}
	
	PropertyValue copy() {
        PropertyValue pv = new PropertyValue(this.getName(), this.getRawType(), this.signState, this.getData());
        if (this.valuesO != (com.belvovio.watermark.internal.lookup.Collections.ArrayList) null) pv.valuesO = new com.belvovio.watermark.internal.lookup.Collections.ArrayList(this.valuesO);
        
        return pv;
    }	

}
