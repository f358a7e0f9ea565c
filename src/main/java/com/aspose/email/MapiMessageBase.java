package com.aspose.email;

import com.belvovio.watermark.internal.c.a.e.i.b.G;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericEnumerable;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;
import com.belvovio.watermark.internal.io.MemoryStream;

/** 
 Represents base item class, which encapsulates the data and functionality of all common MAPI item properties.
*/
public abstract class MapiMessageBase extends AbstractStoreEntry implements IMapiItem, Disposable
{
	private static final String RESOURCE_STRING = StringDecoder.decode(new byte[]{});
	/** 
 Attachments.
	*/
	protected AttachmentCollection attachments;
	
	/** 
 Recipients.
	*/
	protected MapiRecipientCollection recipients;
	
	/** 
 Named property store.
	*/
	protected NamedPropertyStore propertyStore;

	/** The named properties of the message, read through the store. */
	private NamedPropertyView propertyDictionary = new NamedPropertyView(this);
	
	private boolean disposed;
	
	protected MapiMessageBase()
	{
		initialize();
		ensurePropertyStore();
	}
	
	protected MapiMessageBase(EntryCollection entries)
	{
		super(entries);
		initialize();
		ensurePropertyStore();
	}
	
	public AttachmentCollection getAttachments()
	{
		checkNotDisposed();
		return this.attachments;
	}
	
	public MapiPropertyStream getSerializer()
	{
		checkNotDisposed();
		return new MapiMessageWriter(this);
	}
	
	public NamedPropertyView getPropertyCollection()
	{
		checkNotDisposed();
		return propertyDictionary.getNamedProperties(propertyStore);
	}

	/** The named properties ({@link #getPropertyCollection()}). */
	NamedPropertyView ht()
	{
		return getPropertyCollection();
	}
	
	/** 
 Returns a collection of recipients.
	*/
	public MapiRecipientCollection getRecipients()
	{
		checkNotDisposed();
		return this.recipients;
	}
	
	public NamedPropertyStore getPropertyStore()
	{
		checkNotDisposed();
		return this.propertyStore;
	}
	
	/** 
 Returns subject prefix.
	*/
	public String getSubjectPrefix()
	{
		checkNotDisposed();
		return getStringProperty(3997726L);
	}
	
	/** 
 Gets the body type detected from the body string.
	*/
	public int getBodyType()
	{
		checkNotDisposed();
		return detectBodyType(getBodyString());
	}
	
	/** 
 Gets the original body string.
	*/
	public String getRawBody()
	{
		checkNotDisposed();
		String s = getBodyString();
		return detectBodyType(s) == 2 ? Encoding.getDefault().getString(MapiStringHelper.convertRawBytes(getEntries().getRawBodyBytes())) : s;
	}

    public void setBodyInternal(String value) 
    {
        checkNotDisposed();
        if (value == null) 
        {
            value = StringExtensions.Empty;
        }
        byte[] bytes = Encoding.getDefault().getBytes(value);
        String bodyContentStr = StringExtensions.equals(value, StringExtensions.Empty)
                ? StringExtensions.Empty
                : isUnicode()
                    ? MapiStringHelper.decodeText(MapiStringHelper.encodeText(value, Encoding.getUTF8()), Encoding.getUTF8())
                    : MapiStringHelper.extractText(MapiStringHelper.parseText(value));
        getEntries().setRawBodyBytes(bytes);
        addProperty(new PropertyValue(269025538L, new fD().b(bytes)));
        addProperty(isUnicode() ? new PropertyValue(268435487L, Encoding.getUnicode().getBytes(bodyContentStr)) : new PropertyValue(268435486L, Encoding.getDefault().getBytes(bodyContentStr)));
    }
	/** 
 Returns plain text message body.
	*/
	public String getPlainBody()
	{
		checkNotDisposed();
		if (getEntries().containsKey(269680898L))
		{
			int codePage = getCodePage();
			if (codePage > 0 && codePage <= 65535)
			{
				int[] codeint = {codePage};
				boolean codeResult = getIntProperty(1071513603L, codeint);
				int dynamicCodePage = codeint[0];
				if (codeResult)
				{
					Encoding enc = null;
					try
					{
						enc = CodePageEncodings.forCodePage(dynamicCodePage);
					}
					catch (RuntimeException e)
					{
						enc = CodePageEncodings.forCodePage(getCodePage());
					}
					
					return enc.getString(getEntries().get(269680898L).getData());
				}
				else
				{
					byte[] bytes = getEntries().getRawBodyBytes();
					if (bytes != null)
					{
						MemoryStream stream = new MemoryStream(bytes);
						try
						{
							return !isUnicode() && getCodePage() == 65001 ? MapiStringHelper.readConvertedBody(stream, Encoding.getUTF8()) : MapiStringHelper.readConvertedBody(stream, null);
						}
						finally
						{
							if (stream != null) stream.dispose();
						}
					}
					
					return CodePageEncodings.forCodePage(dynamicCodePage).getString(getEntries().get(269680898L).getData());
				}
			}
			else
			{
				return Encoding.getDefault().getString(getEntries().get(269680898L).getData());
			}
		}
		else if (getEntries().containsKey(269680670L))
		{
			return Encoding.getDefault().getString(getEntries().get(269680670L).getData());
		}
		else if (StringExtensions.isNullOrEmpty(getRawBody()))
		{
			return StringExtensions.Empty;
		}
		else
		{
			if (getBodyType() == 0)
			{
				return !(StringExtensions.isNullOrEmpty(getBody())) ? MapiStringHelper.convertBody(getBody()) : StringExtensions.Empty;
			}
			else
			{
				byte[] bytes = getEntries().getRawBodyBytes();
				if (bytes != null)
				{
					MemoryStream stream = new MemoryStream(bytes);
					try
					{
						return !isUnicode() && getCodePage() == 65001 ? MapiStringHelper.readConvertedBody(stream, Encoding.getUTF8()) : MapiStringHelper.readConvertedBody(stream, null);
					}
					finally
					{
						if (stream != null) stream.dispose();
					}
				}
				else
				{
					return StringExtensions.Empty;
				}
			}
		}
	}
	
	/** 
 Gets or sets the mileage string.
	*/
	public String getMileage()
	{
		return getStringProperty(findNumericPropertyId(34100));
	}
	
	public void setMileage(String value)
	{
		if (!StringExtensions.isNullOrEmpty(value))
		{
			setStringProperty(value, 34100, PropertyFlags2.COMMON.copy());
		}
	}
	
	/** 
 Gets and sets the billing information.
	*/
	public String getBillingInformation()
	{
		return getStringProperty(findNumericPropertyId(34101));
	}
	
	public void setBillingInformation(String value)
	{
		if (!StringExtensions.isNullOrEmpty(value))
		{
			setStringProperty(value, 34101, PropertyFlags2.COMMON.copy());
		}
	}
	
	void setStringProperty(String value, int id, Guid flags)
	{
		if (!StringExtensions.isNullOrEmpty(value))
		{
			int type = isUnicode() ? 31 : 30;
			long propId = findNumericPropertyId(id);
			if (getEntries().containsKey(propId))
			{
				PropertyValue valueProperty = getEntries().get(propId);
				valueProperty.setData(getEncoding().getBytes(value));
				addProperty(valueProperty);
			}
			else
			{
				setPropertyBytes(type, getEncoding().getBytes(value), id, flags.copy());
			}
		}
	}
	
	Encoding getEncoding()
	{
		if (isUnicode())
		{
			return Encoding.getUnicode();
		}
		
		Encoding enc;
		try
		{
			enc = CodePageEncodings.forCodePage(getCodePage());
		}
		catch (UnsupportedOperationException e)
		{
			enc = CodePageEncodings.forCodePage(getEntries().containsKey(1073545219L) ? getEntries().get(1073545219L).getInt() : Encoding.getDefault().getCodePage());
		}
		
		return enc;
	}
	
	/** 
 Gets the message class.
	*/
	public String getMessageClass()
	{
		checkNotDisposed();
		return getStringProperty(1703966L);
	}
	
	/** 
 Gets or sets the body of the message.
	*/
	public String getBody()
	{
		checkNotDisposed();
		String body = getStringProperty(isUnicode() ? 268435487L : 268435486L);
		if (getBodyType() == 0 && StringExtensions.isNullOrEmpty(body))
		{
			if (getEntries().getRawBodyBytes() != null && getEntries().containsKey(1071513603L))
			{
				int[] codeint = {0};
				boolean codeResult = getIntProperty(1071513603L, codeint);
				int dynamicCodePage = codeint[0];
				if (codeResult)
				{
					Encoding enc = isUnicode() ? Encoding.getUnicode() : CodePageEncodings.forCodePage(dynamicCodePage);
					body = MapiStringHelper.readPlainBody(new MemoryStream(getEntries().getRawBodyBytes()), enc);
				}
				else if (getRawBody() != null)
				{
					body = MapiStringHelper.toPlainText(getRawBody());
				}
			}
			else if (getRawBody() != null)
			{
				body = MapiStringHelper.toPlainText(getRawBody());
			}
		}
		
		return body;
	}
	
	/** 
 Gets or sets the body of the message.
	*/
	public void setBody(String value)
	{
		checkNotDisposed();
		if (value == null)
		{
			value = StringExtensions.Empty;
		}
		
		setBodyContent(value, getBodyType());
	}
	
	/** 
 Returns or sets subject value.
	*/
	public String getSubject()
	{
		checkNotDisposed();
		return getStringProperty(3604510L);
	}
	
	/** 
 Returns or sets subject value.
	*/
	public void setSubject(String value)
	{
		checkNotDisposed();
		if (value == null)
		{
			value = StringExtensions.Empty;
		}
		
		value = value.length() > 255 ? StringExtensions.substring(value, 0, 255) : value;
		String prefix = StringDecoder.decode(new byte[]{});
		boolean unicode = isUnicode();
		String subject;
		if (Regex.isMatch(value, prefix))
		{
			String stringPrefix = Regex.matchPattern(value, prefix).getValue();
			subject = StringExtensions.substring(value, stringPrefix.length(), value.length() - stringPrefix.length());
			if (!StringExtensions.equals(stringPrefix, getSubjectPrefix()))
			{
				addProperty(unicode ? new PropertyValue(3997727L, Encoding.getUnicode().getBytes(stringPrefix)) : new PropertyValue(3997726L, Encoding.getDefault().getBytes(stringPrefix)));
			}
		}
		else
		{
			subject = value;
			addProperty(unicode ? new PropertyValue(3997727L, Encoding.getUnicode().getBytes(StringExtensions.Empty)) : new PropertyValue(3997726L, Encoding.getDefault().getBytes(StringExtensions.Empty)));
		}
		
		addProperty(unicode ? new PropertyValue(236781599L, Encoding.getUnicode().getBytes(subject)) : new PropertyValue(236781598L, Encoding.getDefault().getBytes(subject)));
		addProperty(unicode ? new PropertyValue(3604511L, Encoding.getUnicode().getBytes(value)) : new PropertyValue(3604510L, Encoding.getDefault().getBytes(value)));
	}
	
	protected void setContent(String messageClass, String bodyContent, String subject)
	{
		if (StringExtensions.isNullOrEmpty(messageClass))
		{
			throw new ArgumentException(StringDecoder.decode(new byte[]{}));
		}
		
		boolean unicode = isUnicode() ? true : false;
		addProperty(PropertyValue.create(1703966L + (unicode ? 1 : 0), (unicode ? Encoding.getUnicode() : Encoding.getDefault()).getBytes(messageClass)));
		setBody(bodyContent);
		setSubject(subject);
	}
	
	/** 
 Dispose system resources.
	*/
	@Override
	public void dispose()
	{
		if (!disposed)
		{
			propertyStore = null;
			propertyDictionary = null;
			if (recipients != null)
			{
				recipients.clear();
			}
			
			if (attachments != null)
			{
				attachments.clear();
			}
			
			disposed = true;
		}
	}
	
	protected void checkNotDisposed()
	{
		if (disposed)
		{
			throw new ObjectDisposedException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
		}
	}
	
	protected void ensurePropertyStore()
	{
		if (this.propertyStore == null)
		{
			this.propertyStore = createDefaultPropertyStore();
		}
	}
	
	private static NamedPropertyStore createDefaultPropertyStore()
	{
		long userId = 196866L;
		long deletedId = 262402L;
		long flagsId = 131330L;
		NamedPropertyStore store = new NamedPropertyStore();
		store.getEntries().put(196866L, new PropertyValue(196866L, new byte[0]));
		store.getEntries().put(262402L, new PropertyValue(262402L, new byte[0]));
		store.getEntries().put(131330L, new PropertyValue(131330L, new byte[0]));
		return store;
	}
	
	/** 
 Sets the named property store.
	*/
	@Override
	public void setHandler(NamedPropertyStore value)
	{
		this.propertyStore = value;
	}
	
	long findNumericPropertyId(int id)
	{
		for (MapiNamedProperty entry : (IGenericEnumerable<MapiNamedProperty>)getPropertyCollection().getKeys())
		{
			if (Operators.castToInt32(Long.valueOf(entry.propertyId), 10) == id)
			{
				return entry.getRawType();
			}
		}
		
		return 1L;
	}
	
	/** Sets the RTF body from its text ({@link #setBodyInternal(String)}). */
	void ay(String rtf)
	{
		setBodyInternal(rtf);
	}
	
	/** Marks the message as holding attachments where it does ({@link #updateAttachmentFlags()}). */
	void g()
	{
		updateAttachmentFlags();
	}
	
	/** The named property store ({@link #getPropertyStore()}). */
	/** Sets the class, body and subject of a new item ({@link #setContent}). */
	void e(String messageClass, String bodyContent, String subject)
	{
		setContent(messageClass, bodyContent, subject);
	}
	
	/** Sets the message flags ({@link #setFlagsValue}). */
	void I(long value)
	{
		setFlagsValue(value);
	}
	
	/** Sets the named property store ({@link #setPropertyStore}). */
	void a(NamedPropertyStore value)
	{
		setPropertyStore(value);
	}
	
	/** The message class ({@link #getMessageClass}). */
	String hB()
	{
		return getMessageClass();
	}
	
	/** The attachments ({@link #getAttachments}). */
	AttachmentCollection hr()
	{
		return getAttachments();
	}
	
	/** The billing information ({@link #getBillingInformation}). */
	String hz()
	{
		return getBillingInformation();
	}
	
	/** Sets the billing information ({@link #setBillingInformation}). */
	void aA(String value)
	{
		setBillingInformation(value);
	}
	
	/** The encoding of the item's strings ({@link #getEncoding}). */
	Encoding hA()
	{
		return getEncoding();
	}
	
	/** Sets the body of the kind given: 0 plain text, 1 RTF, 2 HTML ({@link #setBodyContent(String, int)}). */
	void g(String value, int bodyType)
	{
		setBodyContent(value, bodyType);
	}
	
	/** The bytes of the property of the tag, or null ({@link #getPropertyBytes}). */
	byte[] getBytes(long tag)
	{
		return getPropertyBytes(tag);
	}
	
	/** The string of the property of the tag, or null ({@link #getString}). */
	String getTextValue(long tag)
	{
		return getString(tag);
	}
	
	/** The tag of the named property of the name ({@link #findNamedPropertyId}). */
	long getTagByName(String name)
	{
		return findNamedPropertyId(name);
	}
	
	/** The item's entry ID (PidTagEntryId, MS-OXCDATA 2.2.4), or null. */
	byte[] getEntryId()
	{
		return getPropertyBytes(0x0FFF0102L);
	}
	
	/** Sets the entry ID (PidTagEntryId); null removes it. */
	void setEntryId(byte[] value)
	{
		if (value == null)
		{
			getEntries().remove(0x0FFF0102L);
		}
		else
		{
			addProperty(new PropertyValue(0x0FFF0102L, value));
		}
	}
	
	/** The body as the message holds it: plain text, RTF or HTML. */
	String getBodyContent()
	{
		return getBodyString();
	}
	
	/** Sets the body, of the kind that its text shows (plain text, RTF or HTML). */
	void setBodyContent(String value)
	{
		setBodyContent(value, detectBodyType(value));
	}
	
	/** The ID of the named property of this long ID ({@link #findNumericPropertyId}). */
	long a(int id)
	{
		return findNumericPropertyId(id);
	}
	
	NamedPropertyStore hv()
	{
		return getPropertyStore();
	}
	
	/** The recipients ({@link #getRecipients()}). */
	MapiRecipientCollection hu()
	{
		return getRecipients();
	}
	
	/** Whether the strings are Unicode ({@link #isUnicode()}). */
	boolean hX()
	{
		return isUnicode();
	}
	
	/** The tag of the named property of the name ({@link #findNamedPropertyId(String)}). */
	long d(String name)
	{
		return findNamedPropertyId(name);
	}
	
	/** The time the message was sent (PidTagClientSubmitTime), the minimum time where none is held. */
	com.belvovio.watermark.internal.system.DateTime dA()
	{
		com.belvovio.watermark.internal.system.DateTime date = T(0x00390040L);
		return date == null ? com.belvovio.watermark.internal.system.DateTime.MIN_VALUE : date;
	}
	
	/** Sets a named property of a numeric ID ({@link #setPropertyBytes}). */
	void a(int type, byte[] buffer, long id, Guid propertySet)
	{
		setPropertyBytes(type, buffer, id, propertySet);
	}
	
	/** Sets a named property of a name ({@link #setNamedPropertyBytes}). */
	void addNamedPropertyByName(int type, byte[] buffer, String name, Guid propertySet)
	{
		setNamedPropertyBytes(type, buffer, name, propertySet);
	}
	
	/** Sets a named property of a name ({@link #setNamedPropertyBytes}). */
	void a(int type, byte[] buffer, String name, Guid propertySet)
	{
		setNamedPropertyBytes(type, buffer, name, propertySet);
	}
	
	/** The string property of the tag, or null. */
	String readString(long tag)
	{
		return getStringProperty(tag);
	}
	
	/** Whether the string property of the tag is held; its text goes to value[0]. */
	boolean tryGetString(long tag, String[] value)
	{
		String text = getStringProperty(tag);
		if (text == null)
			return false;
		value[0] = text;
		return true;
	}
	
	/** The bytes of the property of the tag, or null. */
	byte[] getPropertyBytes(long tag)
	{
		return getBytesProperty(tag);
	}
	
	/** Reads the integer property of the tag; whether it is held. */
	boolean readIntProperty(long tag, int[] value)
	{
		return getIntProperty(tag, value);
	}
	
	/** Reads the integer property of the tag; whether it is held. */
	boolean readValue(long tag, int[] value)
	{
		return getIntProperty(tag, value);
	}
	
	/** Reads the integer property of the tag; whether it is held. */
	boolean readProperty(long tag, int[] value)
	{
		return getIntProperty(tag, value);
	}
	
	/** Reads the time property of the tag; whether it is held. */
	boolean readProperty(long tag, com.belvovio.watermark.internal.system.DateTime[] value)
	{
		return tryGetDate(tag, value);
	}
	
	/** The PT_BOOLEAN property of the tag (MS-OXCDATA 2.11.1: nonzero is true), or null where none is held. */
	Boolean getBoolean(long tag)
	{
		PropertyValue property = getEntries().get(tag);
		if (property == null || property.getData() == null || property.getData().length == 0)
			return null;
		return Boolean.valueOf(property.getBoolean());
	}
	
	/** The PT_BOOLEAN property of the tag, or null ({@link #getBoolean(long)}). */
	Boolean getBooleanProperty(long tag)
	{
		return getBoolean(tag);
	}
	
	/** The properties by tag ({@link #getEntries()}). */
	EntryCollection getPropertyTable()
	{
		return getEntries();
	}
	
	/** The message class ({@link #getMessageClass()}). */
	String getMessageClassName()
	{
		return getMessageClass();
	}
	
	/** The tag of the named property of the numeric ID ({@link #findNumericPropertyId(int)}). */
	long findPropertyId(int id)
	{
		return findNumericPropertyId(id);
	}
	
	/** The tag of the named property of the numeric ID ({@link #findNumericPropertyId(int)}). */
	long getTagById(int id)
	{
		return findNumericPropertyId(id);
	}
	
	/** Sets a named property of a numeric ID in the property set ({@link #setPropertyBytes}). */
	void addNamedPropertyById(int type, byte[] buffer, long id, Guid propertySet)
	{
		setPropertyBytes(type, buffer, id, propertySet);
	}
	
	/** Sets a named property of a numeric ID in the property set given by its GUID's bytes. */
	void setNamedProperty(int type, byte[] buffer, long id, byte[] propertySet)
	{
		setPropertyBytes(type, buffer, id, new Guid(propertySet));
	}
	
	/** Sets the named property store ({@link #setHandler(NamedPropertyStore)}). */
	void setPropertyStore(NamedPropertyStore value)
	{
		setHandler(value);
	}
	
	long findNamedPropertyId(String propName)
	{
		if (StringExtensions.isNullOrEmpty(propName))
		{
			throw new ArgumentException(StringDecoder.decode(new byte[]{}));
		}
		
		for (MapiNamedProperty namedProperty : (IGenericEnumerable<MapiNamedProperty>)getPropertyCollection().getKeys())
		{
			if (namedProperty.getName() != null && StringExtensions.equalsWithComparison(propName, namedProperty.getName(), (short)5))
			{
				return namedProperty.getRawType();
			}
		}
		
		return 1L;
	}
	
	void setPropertyBytes(int type, byte[] buffer, long id, Guid flags)
	{
		long propId = findNumericPropertyId((int)id);
		PropertyValue value;
		if (propId != 1L)
		{
			value = PropertyValue.create(propId, buffer);
		}
		else
		{
			value = PropertyValue.create(getPropertyStore().computeKey(type), buffer);
			getPropertyStore().writeEntry(value, id, flags.copy());
		}
		
		addProperty(value);
	}
	
	void setNamedPropertyBytes(int type, byte[] buffer, String name, Guid flags)
	{
		long id = findNamedPropertyId(name);
		PropertyValue value;
		if (id != 1L)
		{
			value = PropertyValue.create(id, buffer);
		}
		else
		{
			value = PropertyValue.create(getPropertyStore().computeKey(type), buffer);
			getPropertyStore().writeNamedEntry(value, name, flags.copy());
		}
		
		addProperty(value);
	}
	
	long setPropertyValue(MapiMessageBase message, int type, byte[] buffer, Object propertyValue, Guid flags)
	{
		long key = getPropertyStore().computeKey(type);
		PropertyValue value = PropertyValue.create(key, buffer);
		if (Operators.isInstanceOf(propertyValue, String.class))
		{
			getPropertyStore().writeNamedEntry(value, (String)propertyValue, flags.copy());
		}
		else if (Operators.isInstanceOf(propertyValue, Long.class))
		{
			getPropertyStore().writeEntry(value, Operators.castToInt64((Long)propertyValue, 10), flags.copy());
		}
		
		message.addProperty(value);
		return key;
	}
	
	public void setBodyContent(String value, int bodyType)
	{
		checkNotDisposed();
		if (value == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
		}
		
		byte[] buffer = isUnicode() ? Encoding.getUnicode().getBytes(value) : CodePageEncodings.forCodePage(getCodePage()).getBytes(value);
		int uniFlag = isUnicode() ? 1 : 0;
		switch(bodyType)
		{
			case 0:
				addProperty(new PropertyValue(268435486L + uniFlag, buffer));
				getEntries().remove(269025538L);
				break;
			case 1:
				if (StringDecoder.decode(new byte[]{}).equals(getMessageClass()))
				{
					setBodyInternal(MapiStringHelper.wrapBody(value));
				}
				else
				{
					setBodyInternal(MapiStringHelper.wrapText(value, getEncoding()));
				}
				
				break;
			case 2:
				setBodyInternal(value);
				break;
			default:
				throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}));
		}
	}
	
	public void setFlagsValue(long value)
	{
		checkNotDisposed();
		addProperty(PropertyValue.createLong(235339779L, value));
	}
	
	void updateAttachmentFlags()
	{
		byte[] data = {};
		long flags = getFlags2();
		if (getAttachments().size() > 0)
		{
			if (!getEntries().containsKey(236650507L) || !getEntries().get(236650507L).getBoolean())
			{
				addProperty(PropertyValue.create(236650507L, data));
			}
			
			if ((flags & 0x10L) != 16L)
			{
				setFlagsValue(flags | 0x10L);
			}
		}
	}
	
	private long getFlags2()
	{
		if (getEntries().containsKey(235339779L))
		{
			byte[] value = getEntries().get(235339779L).getData();
			if (value != null && value.length >= 4)
			{
				return Operators.castToInt64(BitConverter.toUInt32(value, 0), 10);
			}
		}
		
		return 0L;
	}
	
	void setRecipientsDisplayNames(int recipientType)
	{
		long pidTagId = 0L;
		if (recipientType == 1)
		{
			pidTagId = 235143198L;
		}
		else if (recipientType == 2)
		{
			pidTagId = 235077662L;
		}
		else if (recipientType == 3)
		{
			pidTagId = 235012126L;
		}
		
		String displayName = StringExtensions.Empty;
		for (Recipient recipient : getRecipients())
		{
			if (recipient.getRecipientType() == recipientType)
			{
				if (!(StringExtensions.isNullOrEmpty(displayName)))
				{
					displayName = StringExtensions.concat(displayName, StringDecoder.decode(new byte[]{}));
				}
				
				displayName = StringExtensions.concat(displayName, recipient.getDisplayName());
			}
		}
		
		addProperty(isUnicode() ? new PropertyValue(pidTagId + 1L, Encoding.getUnicode().getBytes(displayName)) : new PropertyValue(pidTagId, CodePageEncodings.forCodePage(getCodePage()).getBytes(displayName)));
	}
	
	private String getBodyString()
	{
		if (getEntries().getRawBodyBytes() == null && getEntries().containsKey(269680898L))
		{
			return MapiStringHelper.wrapBody(Encoding.getDefault().getString(getEntries().get(269680898L).getData()));
		}
		else if (getEntries().containsKey(269680670L))
		{
			return MapiStringHelper.wrapBody(Encoding.getDefault().getString(getEntries().get(269680670L).getData()));
		}
		else
		{
			G.a();
			Encoding enc = CodePageEncodings.forCodePage(getCodePage());
			byte[] bytes = getEntries().getRawBodyBytes();
			// zero high bytes indicate a UTF-16 encoded body
			if (bytes != null && bytes.length > 4 && Operators.castToUInt32(Byte.valueOf(bytes[1]), 6) == 0 && Operators.castToUInt32(Byte.valueOf(bytes[3]), 6) == 0)
			{
				enc = Encoding.getUnicode();
			}
			
			return bytes != null ? enc.getString(bytes) : null;
		}
	}
	
	private int detectBodyType(String itemValue)
	{
		if (itemValue != null)
		{
			if (StringExtensions.startsWith(itemValue, StringDecoder.decode(new byte[]{}))) return 1;
			else if (StringExtensions.startsWith(itemValue, StringDecoder.decode(new byte[]{}))) return 0;
			else
			{
				return 2;
			}
		}
		else
		{
			return 0;
		}
	}
	
	private void initialize()
	{
		CodePageEncodings.load(StringDecoder.decode(new byte[]{}));
		recipients = new MapiRecipientCollection(this);
		attachments = new AttachmentCollection(this);
	}
}
