/*
 * Holds a name's prefix, namespace URI and local name together with its document, and builds from
 * them a qualified name and a normalized one, each kept once computed. Instances come from the two
 * create methods. The three-argument create and parse first check a raw name with
 * validateAndExtract, which splits it at the colon and throws a DOM exception when the name or its
 * pairing with a namespace is not allowed, then pass the parts to the four-argument create.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.dom;

/// 
/// Represents a single qualified name.
/// 
public class QualifiedName
{
	private String namespaceUri, localName, prefix;
	private HtmlDocument2 document;

	/// 
	/// Initializes a new instance of the QualifiedName class.
	/// 
	protected QualifiedName(String prefix, String namespaceUri, String localName, HtmlDocument2 document)
	{
		this.setPrefix(prefix);
		this.setNamespaceUri(namespaceUri);
		this.setLocalName(localName);
		this.setDocument(document);
	}

	/// 
	/// Gets the namespace uri.
	/// 
	public String getNamespaceUri()
	{
		return this.namespaceUri;
	}

	private void setNamespaceUri(String value)
	{
		this.namespaceUri = value;
	}

	/**
	* 
	* Cached value.
	* 
	*/
	private String cachedQualifiedName;
	/// 
	/// Gets the qualified name.
	/// 
	public String getQualifiedName()
	{
		if (this.cachedQualifiedName == null)
		{
			String value;

			// Joins prefix and local name with a colon when both are non-empty, so svg and rect
			// give svg:rect; a prefix with an empty local name stands alone, and with no prefix
			// the local name is used as it is.
			if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(this.getPrefix()))
			{
				if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(this.getLocalName()))
				{
					value = com.belvovio.watermark.internal.system.Strings.concat(new String[]{this.getPrefix(), ":", this.getLocalName()});
				}
				else
				{
					value = this.getPrefix();
				}
			}
			else
			{
				value = this.getLocalName();
			}

			synchronized (this.getDocument().getNameTable())
			{
				if (value == null)
				{
					value = this.getDocument().getNameTable().intern(value);
				}
			}

			// Once this is non-null, later calls return it unchanged, so the parts must not change
			// afterwards; their setters are private and only the constructor calls them.
			this.cachedQualifiedName = value;
		}

		return this.cachedQualifiedName;
	}

	/**
	* 
	* Cached value.
	* 
	*/
	private String cachedNormalizedName;
	/// 
	/// Gets the normalized qualified name.
	/// 
	public String getNormalizedName()
	{
		// Computed once from getQualifiedName and cached. It is lower-cased when the isOneOf check
		// passes for the HTML or XHTML MIME type, but for the names of SVG and MathML elements,
		// whose case stays (DOM 4.9: only HTML elements' names are case-folded).
		if (this.cachedNormalizedName == null)
		{
			String value = this.getQualifiedName();

			if (com.belvovio.watermark.internal.c.a.pd.internal.validation.NodeTypeChecker.isOneOf(this.getDocument().getBaseUrl(), new com.belvovio.watermark.internal.c.a.pd.internal.encoding.MediaType[]{HtmlDocument.MimeTypes.htmlMime, HtmlDocument.MimeTypes.xhtmlMime})
					&& !"http://www.w3.org/2000/svg".equals(this.getNamespaceUri()) && !"http://www.w3.org/1998/Math/MathML".equals(this.getNamespaceUri()))
			{
				value = com.belvovio.watermark.internal.system.Strings.toLowerCase(value);
			}

			this.cachedNormalizedName = value;
		}

		return this.cachedNormalizedName;
	}

	/// 
	/// Gets the local name.
	/// 
	public String getLocalName()
	{
		return this.localName;
	}

	private void setLocalName(String value)
	{
		this.localName = value;
	}

	/// 
	/// Gets the associated document.
	/// 
	public HtmlDocument2 getDocument()
	{
		return this.document;
	}

	private void setDocument(HtmlDocument2 value)
	{
		this.document = value;
	}

	/// 
	/// Gets the prefix.
	/// 
	public String getPrefix()
	{
		return this.prefix;
	}

	private void setPrefix(String value)
	{
		this.prefix = value;
	}

	/// 
	/// Creates a qualified name from its components.
	/// 
	public static QualifiedName create(String localName, String prefix, String namespaceUri, HtmlDocument2 document)
	{
		return new QualifiedName(prefix, namespaceUri, localName, document);
	}

	/// 
	/// Creates a qualified name from a given name. The name will be verified.
	/// 
	public static QualifiedName parse(String namespaceUri, String name, HtmlDocument2 document)
	{
		String localName = null;
		String prefix = null;
        // One-element arrays act as out parameters: validateAndExtract writes the normalized
        // namespace, the prefix and the local name into slot 0, and they are read back below.
        String[] namespaceUriOut = new String[]{namespaceUri};
        String[] prefixOut = new String[]{prefix};
        String[] localNameOut = new String[]{localName};
		validateAndExtract(name, namespaceUriOut, prefixOut, localNameOut, document);
        namespaceUri = namespaceUriOut[0];
        prefix = prefixOut[0];
        localName = localNameOut[0];
		return create(localName, prefix, namespaceUri, document);
	}

	/// 
	/// Validates and extracts the name properly.
	/// 
	public static void validateAndExtract(String name, String[] namespaceUri, String[] prefix, String[] localName, HtmlDocument2 document)
	{
		// From here on, an empty namespace URI is treated the same as no namespace.
		if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(namespaceUri[0]))
		{
			namespaceUri[0] = null;
		}

		// Characters are checked before the qualified-name form, so a name that fails both checks
		// reports InvalidCharacterError.
		if (!com.belvovio.watermark.internal.c.a.pd.internal.validation.NameValidator.isValidName(name))
		{
			throw com.belvovio.watermark.internal.c.a.pd.internal.exceptions.DomExceptionFactory.getInstance().createException("InvalidCharacterError");
		}

		if (!com.belvovio.watermark.internal.c.a.pd.internal.validation.NameValidator.isValidQualifiedName(name))
		{
			throw com.belvovio.watermark.internal.c.a.pd.internal.exceptions.DomExceptionFactory.getInstance().createException("NamespaceError");
		}

		// Splits at the first colon when it comes after position 0, so a:b gives prefix a and
		// local name b; a name with no colon keeps the whole name as its local name and has no
		// prefix.
		int i = com.belvovio.watermark.internal.system.Strings.indexOf(name, ':');

		if (i > 0)
		{
			prefix[0] = com.belvovio.watermark.internal.system.Strings.substring(name, 0, i);
			localName[0] = com.belvovio.watermark.internal.system.Strings.substringFrom(name, i + 1);
		}
		else
		{
			prefix[0] = null;
			localName[0] = name;
		}

		// A prefix needs a namespace, so a:b with an empty namespace URI throws NamespaceError.
		if (prefix[0] != null && namespaceUri[0] == null)
		{
			throw com.belvovio.watermark.internal.c.a.pd.internal.exceptions.DomExceptionFactory.getInstance().createException("NamespaceError");
		}

		// The xml prefix is accepted only with the XML namespace, and the xmlns prefix or the bare
		// name xmlns only with the xmlns namespace.
		if (com.belvovio.watermark.internal.system.Strings.equal("xml", prefix[0]) && !com.belvovio.watermark.internal.system.Strings.equal("http://www.w3.org/XML/1998/namespace", namespaceUri[0]))
		{
			throw com.belvovio.watermark.internal.c.a.pd.internal.exceptions.DomExceptionFactory.getInstance().createException("NamespaceError");
		}

		if ((com.belvovio.watermark.internal.system.Strings.equal("xmlns", prefix[0]) || com.belvovio.watermark.internal.system.Strings.equal("xmlns", name)) && !com.belvovio.watermark.internal.system.Strings.equal("http://www.w3.org/2000/xmlns/", namespaceUri[0]))
		{
			throw com.belvovio.watermark.internal.c.a.pd.internal.exceptions.DomExceptionFactory.getInstance().createException("NamespaceError");
		}

		// The reverse also holds: the xmlns namespace is accepted only for the xmlns prefix or the
		// name xmlns, so xmlns:foo passes there but foo does not.
		if (com.belvovio.watermark.internal.system.Strings.equal("http://www.w3.org/2000/xmlns/", namespaceUri[0]) && !(com.belvovio.watermark.internal.system.Strings.equal("xmlns", prefix[0]) || com.belvovio.watermark.internal.system.Strings.equal("xmlns", name)))
		{
			throw com.belvovio.watermark.internal.c.a.pd.internal.exceptions.DomExceptionFactory.getInstance().createException("NamespaceError");
		}
	}

	/**
	 * The qualified name that name gives in that namespace, as parse makes it.
	 */
	public static QualifiedName create(String namespaceUri, String name, HtmlDocument2 document)
	{
		return parse(namespaceUri, name, document);
	}
}
