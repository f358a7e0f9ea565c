package com.belvovio.watermark.internal.rtf.writer;

/**
 * The state of reading one part of a WordprocessingML package: whether the part used the values
 * that only the later (ISO/IEC 29500) syntax knows, such as "start" and "end" for left and right.
 */
public final class ElementScope
{
	private boolean newSyntax;

	final void markNewSyntax()
	{
		newSyntax = true;
	}

	private boolean changed;

	/**
	 * Marks that the part read a setting away from its default.
	 */
	final void markChanged()
	{
		changed = true;
	}

	/**
	 * The value of a compatibilityMode compatibility setting (ECMA-376 compatSetting): the Word
	 * version number it names (11, 12, 14, 15), or 0 when it is not a number.
	 */
	static int parseCompatMode(String value)
	{
		if (value == null)
			return 0;
		try
		{
			return Integer.parseInt(value.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/**
	 * A copy of the state, for a copy of the document.
	 */
	final ElementScope cloneScope()
	{
		ElementScope copy = new ElementScope();
		copy.newSyntax = newSyntax;
		copy.changed = changed;
		copy.extendedFeatures = extendedFeatures;
		copy.compliance = compliance;
		return copy;
	}

	private boolean extendedFeatures;
	private int compliance = 1;

	/**
	 * Marks that the part used features that only the later editions of Word write (the w14 and
	 * w15 elements of MS-DOCX).
	 */
	final void setHasExtendedFeatures(boolean value)
	{
		extendedFeatures |= value;
	}

	/**
	 * Marks that the part used such features (see setHasExtendedFeatures), under the name the
	 * settings reader gives it.
	 */
	final void setCompliance(boolean value)
	{
		setHasExtendedFeatures(value);
	}

	final boolean hasExtendedFeatures()
	{
		return extendedFeatures;
	}

	/**
	 * Marks such features (see setHasExtendedFeatures) under the names the readers give them: a
	 * w14 run property, the w15 collapsed heading of a paragraph, the w15 footnote columns of a
	 * section.
	 */
	final void setSupported(boolean value)
	{
		setHasExtendedFeatures(value);
	}

	final void setCollapsed(boolean value)
	{
		setHasExtendedFeatures(value);
	}

	final void setHasFootnoteColumns(boolean value)
	{
		setHasExtendedFeatures(value);
	}

	/**
	 * The conformance class of the package (ISO/IEC 29500: 1 transitional, 2 strict), which tells
	 * the readers which namespaces to expect.
	 */
	final int getCompliance()
	{
		return compliance;
	}

	final void setConformance(int value)
	{
		compliance = value;
	}

	/**
	 * Whether the part uses the strict namespaces (conformance class 2), as namespaceAt takes it.
	 */
	final boolean getNamespaceSet()
	{
		return compliance == 2;
	}

	private boolean fallbackRead;

	/**
	 * Marks that the part had content read from the fallback of an mc:AlternateContent, whose
	 * choice the reader did not take.
	 */
	final void onFallbackRead()
	{
		fallbackRead = true;
	}

	final boolean isFallbackRead()
	{
		return fallbackRead;
	}

	/** The conformance class of the package read (see getCompliance), as the writers name it. */
	final int getComplianceLevel()
	{
		return compliance;
	}

	/**
	 * The conformance a package is written in: the one the save options set, else that of the
	 * document read (a document made in memory, 0, as ECMA-376 first edition).
	 */
	static int resolveCompliance(int sourceCompliance, DocxSaveOptions options)
	{
		if (options != null && options.getCompliance() >= 0)
		{
			return options.getCompliance();
		}
		return Math.max(0, sourceCompliance);
	}

	/**
	 * 0 where the two are the same options (not null), 1 otherwise.
	 */
	static int compare(Object first, Object second)
	{
		return first != null && first == second ? 0 : 1;
	}
}
