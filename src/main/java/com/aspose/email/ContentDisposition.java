package com.aspose.email;

/**
 *
 * Content-Disposition field of the header.
 * <p>
 * This class represents "Content-Disposition" header field of the MIME header which defines how MIME
 * sections and attachments are displayed to the user. It also holds the file name of an attachment.
 * </p>
 */
public class ContentDisposition
{
	/**
	 * Disposition type of the header.
	 */
	private String dispositionType;
	/**
	 * Parameters of the Content-Disposition header.
	 */
	private Headers2 parameters;
	private boolean dirty;
	private boolean parsed;
	/**
	 * A string that holds the Content-Disposition field value.
	 */
	private String value;
	
	ContentDisposition copy()
	{
		ContentDisposition tmp = new ContentDisposition();
		tmp.dispositionType = this.dispositionType;
		tmp.value = this.value;
		tmp.dirty = this.dirty;
		tmp.parsed = this.parsed;
		for (String key : (java.lang.Iterable<String>) parameters.aVW())
		{
			tmp.parameters.set_Item(key, parameters.get_Item(key));
		}
		return tmp;
	}
	

	/**
	 * Initializes a new instance of the ContentDisposition class with the default disposition value.
	 */
	public ContentDisposition()
	{
		dirty = true;
		value = com.aspose.email.StringDecoder.readString(new byte[]{});
		parse();
	}

	/**
	 * Initializes a new instance of the ContentDisposition class with a content disposition
	 * value.
	 * 
	 * @param value
	 * The Content-Disposition value used to initialize this instance.
	 */
	public ContentDisposition(String value)
	{
		if (value == null)
		{
			throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(com.aspose.email.StringDecoder.readString(new byte[]{}));
		}
		dirty = true;
		this.value = value;
		parse();
	}

	/**
	 * Gets the disposition type for the content disposition header.
	 * 
	 * @return The disposition type for the content disposition header.
	 */
	public String getDispositionType()
	{
		return dispositionType;
	}

	/**
	 * Determines if this attachment should be rendered within the content.
	 * <p>
	 * This property is based on the disposition type: it returns true when the disposition type
	 * equals {@link DispositionTypes#INLINE}, otherwise false.
	 * </p>
	 * 
	 * @return A value indicating whether this attachment should be rendered within the 
	 * content.
	 */
	public boolean getInline()
	{
		return DispositionTypes.INLINE.equals(dispositionType);
	}

	/**
	 * Converts the value of the ContentDisposition headers to its equivalent string representation.
	 * <p>
	 * The string is rebuilt from the disposition type and the parameters when the value changed.
	 * </p>
	 * 
	 * @return The value of disposition type and its parameters.
	 */
	@Override
	public String toString()
	{
		if (value == null || dirty || (parameters != null && parameters.isModified()))
		{
			StringBuilder builder = new StringBuilder();
			builder.append(dispositionType);
			for (String param : (Iterable<String>) getParameters())
			{
				builder.append(com.aspose.email.StringDecoder.readString(new byte[]{}));
				builder.append(param);
				builder.append('=');
				String paramValue = parameters.get_Item(param);
				if (MimePart.containsSpecial(paramValue, true))
				{
					TokenReader.appendQuoted(paramValue, builder);
				}
				else
				{
					builder.append(paramValue);
				}
			}
			value = builder.toString();
			dirty = false;
			parameters.setModified(false);
			parsed = false;
		}
		return value;
	}

	/**
	 * Compares this ContentDisposition to another object.
	 * 
	 * @param obj
	 * The ContentDisposition to compare with this instance.
	 * 
	 * @return true if the string forms of both objects compare equal; otherwise false.
	 */
	@Override
	public boolean equals(Object obj)
	{		
        if (obj == null)        
        	return false;
		return (0 == com.belvovio.watermark.internal.c.a.e.i.b.j.e(this.toString(), obj.toString(), (short) 5));
	}
	
	@Override
	public int hashCode() { return this.toString().hashCode(); }

	/**
	 * Parses new value of header field and updates object properties.
	 * <p>
	 * Method is responsible to parse the given disposition header string. In the presence of a new value
	 * Parse updates the ContentDisposition properties to affirm the new value.
	 * </p>
	 */
	private void parse()
	{
		com.belvovio.watermark.internal.exceptions.InvalidFormatException formatEx = null;
		parameters = new Headers2();
		try
		{
			int[] index = new int[] { 0 };
			dispositionType = TokenReader.readToken(value, index, null);
			if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(dispositionType)) formatEx = new com.belvovio.watermark.internal.exceptions.InvalidFormatException("An invalid character was found in the mail header.");
			if (formatEx == null)
			{
				parameters.parseParameters(value, index[0]);
				parameters.setModified(false);
			}
		}
		catch (com.belvovio.watermark.internal.exceptions.InvalidFormatException fe)
		{
			formatEx = new com.belvovio.watermark.internal.exceptions.InvalidFormatException("The specified content disposition is invalid.");
		}
		if (formatEx != null)
			throw formatEx;
	}

	/**
	 * Gets the file name associated with this content.
	 * <p>
	 * FileName property is based on the Parameters field of the ContentDisposition. If the Parameters includes file name for a document then the property parses the parameters and returns content file name value.
	 * </p>
	 * 
	 * @return A string prompted with file name.
	 */
	public String getFileName()
	{
		String result = getParameters().get_Item(com.aspose.email.StringDecoder.readString(new byte[]{}));
		if (result == null)
			result = com.belvovio.watermark.internal.system.Strings.EMPTY;
		if (MimePart.isEncodedWord(result))
			return MimePart.decodeEncodedWord(result);
		else if (MimePart.isRfc2231(result))
			return MimePart.decodeRfc2231(result);
		else
			return result;
	}

	/**
	 * Modifies filename parameter of the content.
	 * <p>
	 * This property allows you to set file name attribute of Content-Disposition header.
	 * This property is based on the Parameters field of the ContentDisposition. If the Parameters includes file name for a document then the property modifies it.
	 * </p>
	 * 
	 * @param value
	 * A string prompted with file name.
	 */
	public void setFileName(String value)
	{
		if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(value))
			getParameters().remove(com.aspose.email.StringDecoder.readString(new byte[]{}));
		else if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(value) || MimePart.containsSpecial(value, true))
			getParameters().set_Item(com.aspose.email.StringDecoder.readString(new byte[]{}), value);
		else
		{
			com.belvovio.watermark.internal.encoding.Encoding enc = CodePageEncodings.getEncoding(MimePart.DEFAULT_CHARSET);
			getParameters().set_Item(com.aspose.email.StringDecoder.readString(new byte[]{}), MimePart.encodeWord(value, enc, MimePart.getWordLimit(enc)));
		}
	}

	/**
	 * Gets current parameters of Content-Disposition header field.
	 * <p>
	 * Parameters stores additional parameters as name/value pairs, e.g. filename for a document.
	 * </p>
	 * 
	 * @return A collection of name/value pairs of attribute values.
	 */
	public com.belvovio.watermark.internal.c.a.e.s.collections.specialized.b getParameters()
	{
		if (parameters == null)
			parameters = new Headers2();
		return parameters;
	}
}
