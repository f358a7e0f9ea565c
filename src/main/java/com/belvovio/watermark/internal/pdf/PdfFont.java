package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontNames;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.NonEmbeddedFontProgram;
import com.belvovio.watermark.internal.pdf.internal.fonts.FontDescriptor;
import com.belvovio.watermark.internal.pdf.internal.fonts.SubstitutableFontDescriptor;
import com.belvovio.watermark.internal.system.ChangeEvent;
import com.belvovio.watermark.internal.system.EventArgs;
import com.belvovio.watermark.internal.system.EventHandler;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfOwner;

import java.util.Iterator;
import java.util.logging.Logger;

/**
 * Represents the font used in a PDF document. Use getFontOptions() to get font options. 
 *
 */
public final class PdfFont implements Cloneable
{
	private static final Logger logger = Logger.getLogger(PdfFont.class.getName());

	static
	{
		logger.setUseParentHandlers(false);
	}

	/** 
	 * This event fired when some font property (such as font subset) has been changed.
	 
	*/
	private EventHandler changeListener;

	/**
	 * The listener is assigned while the field initializes, so it exists before any constructor
	 * body runs. It forwards each call to every registered listener in order.
	 */
	final ChangeEvent<EventHandler> changeEvent = new ChangeEvent<EventHandler>()
	{
		{
			changeListener = new EventHandler()
			{
				@Override
				public void invoke(Object sender, EventArgs args)
				{
					for (Iterator iterator = handlers.iterator(); iterator.hasNext();)
					{
						EventHandler listener = (EventHandler) iterator.next();
						listener.invoke(sender, args);
					}
				}
			};
		}
	};

	private DefaultFontOptions fontOptions;
	
	private String fontName;

	/**
	 * Fonts subset prefix. (ABCDEF+...)
	*/
	private String subsetPrefix;

	/** 
	 Font embedding.
	 
	*/
	private boolean embedded;

	/** 
	 * Font subsetting.
	 
	*/
	private boolean subset;

	/** 
	 * Font program is loaded.
	 
	*/
	private boolean initialized;

	/** 
	 * Initialization is finished.
	 
	*/
	private boolean ready;

	/** 
	 Font program.
	 
	*/
	private FontProgram fontProgram;

	/** 
	 Font descriptor.
	 
	*/
	private FontDescriptor fontDescriptor;

	/** 
	 Font descriptor.
	 
	*/
	FontDescriptor getDescriptor()
	{
		return fontDescriptor;
	}
	void setDescriptor(FontDescriptor value)
	{
		fontDescriptor = value;
	}

	/** 
	 Resources dictionary from which font has been loaded.
	 
	*/
	private PdfOwner fontDictionary;

	/** 
	 Font program.
	 
	*/
	FontProgram getFontProgram()
	{
		return fontProgram;
	}

	void setFontProgram(FontProgram value)
	{
		fontProgram = value;
	}

	/** 
	 * Gets a font name.
	 
	*/
	public String getFontName()
	{
		return fontName;
	}

	/** 
	 * Initializes a new instance of the {@link PdfFont} class.
	 
	*/
	PdfFont(FontProgram program)
	{
		setFontProgram(program);

			fontName = getFontProgram().getName();

		initialized = true;

		// Only programs other than NonEmbeddedFontProgram start embedded and subset. ready is
		// still false here, so the setters just store the flags.
		if (!(program instanceof NonEmbeddedFontProgram))
		{
			setEmbedded(true);
			setSubset(true);
		}
	}

	/** 
	 * Gets or sets a value indicating whether the font should be embedded, when the PDF is generated.
	 
	*/
	public boolean isEmbedded()
	{
		return embedded;
	}

	/**
	 * Turning embedding off turns subsetting off first. After initialization, the descriptor
	 * decides the final value, which can differ from the request. The change event fires on every
	 * call.
	 */
	public void setEmbedded(boolean value)
	{
		if (!value)
		{
			setSubset(false);
		}

		if (ready && initialized)
		{
			getDescriptor().setEmbedded(value);
			// In case subset=true even at this point, it will affect an embedded
			embedded = getDescriptor().isEmbedded();
		}
		else
		{
			embedded = value;
		}

		// Fire change event.
		if (changeListener != null)
		{
			changeListener.invoke(this, EventArgs.EMPTY);
		}
	}

	/** 
	 * Gets or sets a value indicating whether the font should be subset, when the PDF is generated.
	 
	*/
	public boolean isSubset()
	{
	  // Before initialize completes, the stored flag is returned; afterwards the descriptor is the
	  // source.
	  if (ready && initialized)
	  {
		return getDescriptor().isSubset();
	  }
	  else
	  {
		return subset;
	  }
	}

	public void setSubset(boolean value)
	{
	  if (ready && initialized)
	  {
		if (value)
		{
		  getDescriptor().makeSubset();
		}
		else
		{
		  getDescriptor().removeSubset();
		}

		subset = getDescriptor().isSubset();
		embedded = getDescriptor().isEmbedded();

		// Fire the change event.
		if (changeListener != null)
		{
		  changeListener.invoke(this, EventArgs.EMPTY);
		}
	  }
	  else
	  {
		subset = value;
	  }

	  // An unembedded font could not be subset.
	  if (isSubset())
	  {
		// A subset font has to be embedded, so this forces embedding and fires the change event
		// again.
		setEmbedded(true);
	  }
	}

	/** 
	 * 
	 * Gets the font options.
	 
	*/
	public FontOptions getFontOptions()
	{
		return ensureFontOptions();
	}

	/** 
	 * 
	 * Gets the font descriptor. 
	 
	*/
	/**
	 * The font stands for the font a text element was switched to: its dictionary becomes the
	 * descriptor, read from the resources given.
	 */
	public void applyFontMatch(com.belvovio.watermark.internal.shaded.engine.pdf.internal.resources.PdfResources resources,
			com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontMatch match)
	{
		if (match != null && match.getFont() != null)
		{
			initialize(resources, match.getFont());
		}
	}

	/** The font dictionary the font stands for (the same as getFontData), or null. */
	/**
	 * The font dictionary a text in this font is measured by (its widths by the codes of its
	 * encoding, ISO 32000-1, 9.4.4); null where the font stands for a program alone.
	 */
	public com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase getPrimaryMetrics()
	{
		return getFontData();
	}

	/**
	 * The program a text in this font is measured by where there is no font dictionary (its
	 * advances): the effective program.
	 */
	public FontProgram getFallbackMetrics()
	{
		return getEffectiveProgram();
	}

	public com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase getBaseFont()
	{
		return getFontData();
	}

	public com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase getFontData()
	{
		return getDescriptor() instanceof com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase
				? (com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase) getDescriptor() : null;
	}

	/** 
	 * 
	 * Gets the font descriptor. 
	 
	*/
	public FontDescriptor getFontDescriptor()
	{
		return getDescriptor();
	}

	/** 
	 Gets the effective font program - either provided by FontProgram or extracted from the PDF file via FontDescriptor.
	 
	*/
	public FontProgram getEffectiveProgram()
	{
		// An explicitly set program wins over the one loaded through the descriptor. Returns null
		// when there is neither.
		if (getFontProgram() != null)
		{
			return getFontProgram();
		}
		if ((getDescriptor() != null) && getDescriptor().getFontProgram() != null)
		{
			return getDescriptor().getFontProgram();
		}
		return null;
	}

	/** 
	 * 
	 * Initializes a new instance of the {@link PdfFont} class.
	 * @param resources The document's resources.
	 * @param fontDescriptor The font descriptor.
	 
	*/
	PdfFont(PdfOwner resources,
			FontDescriptor fontDescriptor)
	{
		initialize(resources, fontDescriptor);
	}

	/**
	 * Clears the flags so that setters write straight to the fields until loading ends. ready is
	 * set last.
	 */
	void initialize(PdfOwner resources, FontDescriptor fontDescriptor)
	{
		embedded = false;
		initialized = false;
		ready = false;
		subset = false;

		this.fontDictionary = resources;
		setDescriptor(fontDescriptor);

		// The embedding flag is taken from the descriptor only when it carries a font file.
		if (fontDescriptor.getFontFile() != null)
		{
			embedded = fontDescriptor.isEmbedded();
		}

		fontName = fontDescriptor.getFontName();

		// Fall back to the base font name when the descriptor gives no name.
		if ((fontName == null || Strings.areEqual(fontName, Strings.EMPTY)) && fontDescriptor.getBaseFont() != null)
		{
			  fontName = (fontDescriptor.usesActualBaseFont() && fontDescriptor.getActualBaseFont() != null) ? fontDescriptor.getActualBaseFont().getName() : fontDescriptor.getBaseFont().getName();
		}

		subset = fontDescriptor.isSubset();
		if (subset)
		{
			// Split the subset prefix off the font name.
			String[] baseFontRef = {fontName};
			String[] subsetPrefixRef = {subsetPrefix};
			FontNames.splitSubsetPrefix(fontName, baseFontRef, subsetPrefixRef);
			fontName = baseFontRef[0];
			subsetPrefix = subsetPrefixRef[0];
			// Only the stripped name is kept from the split; the prefix comes from the descriptor.
			subsetPrefix = fontDescriptor.getSubsetPrefix();
		}

		long startTime = 0;

		// Load the font program.
		initialized = fontDescriptor.loadFontProgram();

		// When this is enabled, the descriptor must be a SubstitutableFontDescriptor or the cast
		// throws ClassCastException.
		if ( getFontOptions().getNotifyAboutFontEmbeddingError())
		{
				SubstitutableFontDescriptor substitutableFontDescriptor = (SubstitutableFontDescriptor)fontDescriptor;

				substitutableFontDescriptor.attachFont(this);
		}

		ready = true;
	}

	/** 
	 * Creates a new object that is a copy of the current instance.
	 * @return A new object that is a copy of this instance.
	 
	*/
	PdfFont cloneFont()
	{
		return (PdfFont)cloneInternal();
	}

	/**
	 * Options are created on first access and then reused.
	 */
	private DefaultFontOptions ensureFontOptions()
	{
		if (fontOptions == null)
		{
			fontOptions = new DefaultFontOptions(this);
		}
		return fontOptions;
	}

	/** 
	 * Measures the string width in this PDF font. Returns the width of a run of characters.
	 * @param text A string to calculate the advance.
	 * @param fontSize Size of the font.
	 * @return The string width
*/
	public double measureString(String text, float fontSize)
	{
		// Returns 0 when no font program is available.
		double width = 0.0;
		if (getEffectiveProgram() != null)
		{
			width = getEffectiveProgram().measureString(text, fontSize);
		}
		return width;
	}

	/**
	 * The font with the program its widths come from looked up (getEffectiveProgram).
	 */
	public PdfFont load()
	{
		getEffectiveProgram();
		return this;
	}

	/**
	 * The width of the text at the size, as measureString gives it.
	 */
	public double getTextWidth(String text, double fontSize)
	{
		return measureString(text, (float) fontSize);
	}

	/**
	 * The ascent and descent of the font dictionary (its descriptor, else its program).
	 */
	public com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontMetrics getMetrics()
	{
		return new com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontMetrics(getBaseFont());
	}

	/** 
	 * Creates a new object that is a copy of the current instance.
	 * @return A new object that is a copy of this instance.
	 
	*/
	Object cloneInternal()
	{
		// Object.clone is shallow, so the copy shares the descriptor, program, options and change
		// event with this font.
		try
		{
			return clone();
		}
		catch(CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
	
	@Override
	protected Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}


    private static class DefaultFontOptions implements FontOptions
    {
        private final PdfFont owner;
        private boolean notifyOnError = false;

        public DefaultFontOptions(PdfFont owner)
        {
            this.owner = owner;
        }

        @Override
        public boolean getNotifyAboutFontEmbeddingError()
        {
            return this.notifyOnError;
        }
    }
}
