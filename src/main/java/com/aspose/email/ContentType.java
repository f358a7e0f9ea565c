package com.aspose.email;

/**
 *
 * Content-Type field of the header.
 * <p>
 * The Content-Type header field is used to specify the nature of the data in the
 * body of a MIME message part. The field body has two parts: a media type and a
 * subtype, separated by a slash.
 * </p>
 */
public class ContentType
{
	/**
	 * Default MIME Content-Type of the header.
	 */
	private static final String DEFAULT_MEDIA_TYPE = com.aspose.email.StringDecoder.readString(new byte[]{});
	/**
	 * Main content type
	 */
	private String mainType;
	/**
	 * Content sub type
	 */
	private String subType;
	/**
	 * Parameters collection of Content-Type header.
	 */
	Headers2 parameters;
	/**
	 * Set when the value changed since the cached string was built.
	 */
	private boolean modified;
	private String cachedString;
	private boolean quoted;
	
	private static final com.belvovio.watermark.internal.system.xml.NameTable TOKEN_CLASSIFIER = new com.belvovio.watermark.internal.system.xml.NameTable(com.aspose.email.StringDecoder.readString(new byte[]{}), com.aspose.email.StringDecoder.readString(new byte[]{}));
	
	

	/**
	 * Initializes a new instance of the ContentType class with the default media type.
	 */
	public ContentType()	{
		this(DEFAULT_MEDIA_TYPE);
	}

	/**
	 * Initializes a new instance of the ContentType class with a string representation of the media type.
	 * <p>
	 * The string is expected in the format "type/subtype", optionally followed by parameters.
	 * </p>
	 * 
	 * @param mediaType
	 * The the string used to initialize the ContentType.
	 */
	public ContentType(String mediaType)
	{
		if (mediaType == null)
		{
			throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(com.aspose.email.StringDecoder.readString(new byte[]{}));
		}
		// Remove three substrings from the value and trim it before parsing
		mediaType = com.belvovio.watermark.internal.system.Strings.trim(com.belvovio.watermark.internal.system.Strings.replace(com.belvovio.watermark.internal.system.Strings.replace(com.belvovio.watermark.internal.system.Strings.replace(mediaType,
				com.aspose.email.StringDecoder.readString(new byte[]{}), com.belvovio.watermark.internal.system.Strings.EMPTY), com.aspose.email.StringDecoder.readString(new byte[]{}),
				com.belvovio.watermark.internal.system.Strings.EMPTY), com.aspose.email.StringDecoder.readString(new byte[]{}),
				com.belvovio.watermark.internal.system.Strings.EMPTY));
		if (com.belvovio.watermark.internal.system.Strings.startsWith(mediaType, com.aspose.email.StringDecoder.readString(new byte[]{})))
		{
			mediaType = com.belvovio.watermark.internal.system.Strings.format(com.aspose.email.StringDecoder.readString(new byte[]{}), new Object[]{mediaType});
		}
		modified = true;
		parse(mediaType);
		if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(this.subType))
		{
			String tempStr = mainType != null ? mainType : com.aspose.email.StringDecoder.readString(new byte[0]);
			switch (TOKEN_CLASSIFIER.indexOf(com.belvovio.watermark.internal.system.Strings.toLowerInvariant(tempStr)))
			{
				case 0:
					this.subType = com.aspose.email.StringDecoder.readString(new byte[]{});
					break;
				case 1:
					this.subType = com.aspose.email.StringDecoder.readString(new byte[]{});
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Gets or sets the boundary of the mime section in a multipart mime message.
	 * 
	 * @return the boundary parameter value of MIME section.
	 */
	public String getBoundary()
	{
		return getParameters().get_Item(com.aspose.email.StringDecoder.readString(new byte[]{}));
	}
	
	/**
	 * Gets or sets the boundary of the mime section in a multipart mime message.
	 * 
	 * @param value
	 * the boundary parameter value; null or empty removes the parameter
	 */
	public void setBoundary(String value)
	{
		if (value == null || com.belvovio.watermark.internal.system.Strings.areEqual(value, com.belvovio.watermark.internal.system.Strings.EMPTY))
		{
			getParameters().remove(com.aspose.email.StringDecoder.readString(new byte[]{}));
		}
		else
		{
			getParameters().set_Item(com.aspose.email.StringDecoder.readString(new byte[]{}), value);
		}
	}

	/**
	 * Gets or sets the character set used to encode the body of the mime section in a multipart mime message.
	 * 
	 * @return the character set parameter value.
	 */
	public String getCharSet()
	{
		return getParameters().get_Item(com.aspose.email.StringDecoder.readString(new byte[]{}));
	}
	
	/**
	 * Gets or sets the character set used to encode the body of the mime section in a multipart mime message.
	 * 
	 * @param value
	 * the character set parameter value; null or empty removes the parameter
	 */
	public void setCharSet(String value)
	{
		if (value == null || com.belvovio.watermark.internal.system.Strings.areEqual(value, com.belvovio.watermark.internal.system.Strings.EMPTY))
		{
			getParameters().remove(com.aspose.email.StringDecoder.readString(new byte[]{}));
		}
		else
		{
			getParameters().set_Item(com.aspose.email.StringDecoder.readString(new byte[]{}), value);
		}
	}

	/**
	 * Gets the type/subtype pair of the mime section.
	 * 
	 * @return The type/subtype pair of the mime section.
	 */
	public String getMediaType()
	{
		return com.belvovio.watermark.internal.system.Strings.concat(new String[]{mainType, com.aspose.email.StringDecoder.readString(new byte[]{}), subType});
	}
	
	/**
	 * Sets the type/subtype pair of the mime section.
	 * <p>
	 * The value must consist of a type and a subtype separated by a slash, without any parameters.
	 * </p>
	 * 
	 * @param value
	 * The type and subtype value of mime section.
	 * 
	 */
	public void setMediaType(String value)
	{
		if (value == null)
			throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(com.aspose.email.StringDecoder.readString(new byte[]{}));
		if (com.belvovio.watermark.internal.system.Strings.areEqual(value, com.belvovio.watermark.internal.system.Strings.EMPTY))
			throw new com.belvovio.watermark.internal.exceptions.ArgumentException("This property cannot be set to an empty string.", com.aspose.email.StringDecoder.readString(new byte[]{}));
		int[] startIndex = new int[] { 0 };
		mainType = TokenReader.readToken(value, startIndex, null);
		int pos = startIndex[0];
		if (mainType.length() == 0 || pos >= value.length() || value.charAt(pos++) != '/')
		{
			throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException("The specified media type is invalid.");
		}
		startIndex[0] = pos;
		subType = TokenReader.readToken(value, startIndex, null);
		int subTypePos = startIndex[0];
		if (subType.length() == 0 || subTypePos < value.length())
		{
			throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException("The specified media type is invalid.");
		}
		modified = true;
		quoted = false;
	}

	/**
	 * Gets or sets the name parameter of the mime section.
	 * 
	 * @return The name parameter value of mime section.
	 */
	public String getName()
	{
		String result = getParameters().get_Item(com.aspose.email.StringDecoder.readString(new byte[]{}));
		if (result == null)
			result = com.belvovio.watermark.internal.system.Strings.EMPTY;
		if (MimePart.isEncodedWord(result))
			return MimePart.decodeEncodedWord(result);
		else
			return result;
	}

	/**
	 * Gets or sets the name parameter of the mime section.
	 * 
	 * @param value
	 * the name parameter value; null or empty removes the parameter
	 */
	public void setName(String value)
	{
		if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(value))
			getParameters().remove(com.aspose.email.StringDecoder.readString(new byte[]{}));
		else if (MimePart.containsSpecial(value, true))
			getParameters().set_Item(com.aspose.email.StringDecoder.readString(new byte[]{}), value);
		else
		{
			com.belvovio.watermark.internal.encoding.Encoding enc = CodePageEncodings.getEncoding(MimePart.DEFAULT_CHARSET);
			getParameters().set_Item(com.aspose.email.StringDecoder.readString(new byte[]{}), MimePart.encodeWord(value, enc, MimePart.getWordLimit(enc)));
		}
	}

	/**
	 * Gets all parameters of the mime section.
	 * 
	 * @return The parameters of the mime section.
	 */
	public com.belvovio.watermark.internal.c.a.e.s.collections.specialized.b getParameters()
	{
		if (parameters == null && cachedString == null)
			parameters = new Headers2();
		return parameters;
	}

	/**
	 * Whether current instance has unsaved data
	 * 
	 * @return the boolean
	 */
	boolean isDirty()
	{
		return modified || (parameters != null && parameters.isModified());
	}

	/**
	 * Returns the string that represents the value of all Content-Type header fields.
	 * 
	 * @return The type/subtype pair followed by the parameters.
	 */
	@Override
	public String toString()
	{
		if (cachedString == null || isDirty())
		{
			StringBuilder result = new StringBuilder();
			result.append(mainType);
			result.append('/');
			result.append(subType);
			for (String s : (java.lang.Iterable<String>) getParameters().aVW())
			{
				result.append(com.aspose.email.StringDecoder.readString(new byte[]{}));
				result.append(s);
				result.append('=');
				try
				{
					String value = parameters.get_Item(s);
					if (MimePart.containsSpecial(value, true))
						TokenReader.appendQuoted(value, result);
					else
						result.append(value);
				}
				catch (com.belvovio.watermark.internal.exceptions.InvalidFormatException fe)
				{
					// a value that cannot be written is left out
				}
			}
			cachedString = result.toString();
			modified = false;
			parameters.setModified(false);
			quoted = false;
		}
		return cachedString;
	}

	/**
	 * Compares this ContentType to another object.
	 * 
	 * @param obj
	 * The ContentType to compare with this instance.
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
	 * Copy ContentType object.
	 * 
	 * @return the content type
	 */
	ContentType copy()
	{
		ContentType tmp = new ContentType();
		tmp.mainType = this.mainType;
		tmp.subType = this.subType;
		tmp.cachedString = this.cachedString;
		tmp.modified = this.modified;
		tmp.quoted = this.quoted;
		for (String key : (java.lang.Iterable<String>) parameters.aVW())
		{
			tmp.parameters.set_Item(key, parameters.get_Item(key));
		}
		return tmp;
	}

	/**
	 * Parses new value of header field and updates object properties.
	 * <p>
	 * Method is responsible to parse the given content type header string. In the presence of a new value
	 * Parse updates the ContentType properties to affirm the new value. Parse errors are ignored.
	 * </p>
	 * 
	 * @param value
	 * The value of the Content-Type header.
	 */
	private void parse(String value)
	{
		com.belvovio.watermark.internal.exceptions.InvalidFormatException formatEx = null;
		parameters = new Headers2();
		try
		{
			cachedString = value;
			int[] index = new int[] { 0 };
			mainType = TokenReader.readToken(value, index, null);
			int pos = index[0];
			subType = null;
			if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(mainType) || pos >= value.length() || value.charAt(pos) == ';' || value.charAt(pos++) != '/')
			{
				subType = (com.belvovio.watermark.internal.system.Strings.EMPTY);
			}

			// Read the subtype after the slash
			if (subType == null)
			{
				index[0] = pos;
				subType = TokenReader.readToken(value, index, null);
				pos = index[0];
				if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(subType))
				{
					formatEx = new com.belvovio.watermark.internal.exceptions.InvalidFormatException("The specified content type is invalid.");
				}
			}
			if (formatEx == null)
			{
				parameters.parseParameters(value, pos);
			}
			parameters.setModified(false);
		}
		catch (com.belvovio.watermark.internal.exceptions.InvalidFormatException fe)
		{
		}
	}
}
