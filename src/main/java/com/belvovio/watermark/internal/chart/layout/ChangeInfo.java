/*
 * Gathers the text styling state for a chart element (the source constructor) or for an existing
 * text frame (the frame constructor). That state covers the text body, paragraph style, text fill,
 * lock-based override flag, link state, level index and placeholder style. The source constructor
 * runs its loaders in a fixed order because later steps read what earlier ones set. The fill from
 * the master list style wins over the theme fallback. A linked format can replace the paragraph
 * style before the flags are derived from it. The level index chosen by the flags selects the
 * placeholder slot. A target text frame is created lazily by getTextFrame and attached to an
 * AutofitShape format through applyTarget.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.NullReferenceException;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.chart.layout.FillData;
import com.belvovio.watermark.internal.c.a.s.internal.path.FillStyleData;
import com.belvovio.watermark.internal.c.a.s.internal.path.LevelProperties;
import com.belvovio.watermark.internal.c.a.s.internal.path.ListStyleData;
import com.belvovio.watermark.internal.c.a.s.internal.path.MetafileRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.MimeMessage;
import com.belvovio.watermark.internal.c.a.s.internal.path.ParagraphStyleData;
import com.belvovio.watermark.internal.c.a.s.internal.path.ParagraphStyleHolder;
import com.belvovio.watermark.internal.c.a.s.internal.path.ShapeLocks;
import com.belvovio.watermark.internal.c.a.s.internal.path.TextBodyData;
import com.belvovio.watermark.internal.c.a.s.internal.path.TextFillStyle;
import com.belvovio.watermark.internal.c.a.s.internal.path.TextItem;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CharUtils;

public final class ChangeInfo
{
	/** The source text container. */
	private ChartElementBase source;
	/**
	 * Text body taken from the source's chart space; stays null for frame-built instances, so only
	 * the source constructor's loaders read it.
	 */
	private TextBodyData textStyle;
	private ParagraphStyleData paragraphStyle;

	/**
	 * Level index for general text 
	 */
	private int levelIndex = 4;

	/**
	 * Filled first from the list style's default-level run properties, otherwise from the theme's
	 * text fill; stays null when neither yields a value.
	 */
	private FillData fillFormat = null;

	/**
	 * Extra text items list
	 */
	private ResizableList<TextItem> extraItems = null;

	/**
	 * textframe to apply transformaition.
	 */
	private ParagraphListener textFrame = null;

	/**
	 * Need to get override or not.
	 */
	private boolean hasOverride = false;

	/**
	 * Is text linked with source.
	 */
	private boolean isLinked = false;

	/**
	 * Symbol chars in text list flag
	 */
	private boolean hasSymbolChars = false;

	/**
	 * Need to rebuild text or not.
	 */
	private boolean needsRebuild = false;

	/**
	 * Gets text placeholder style if any.
	 */
	private LevelStyle placeholderStyle;

	/**
	 * Source shape for override every time when we call getEffectiveShape()
	 */
	private DocumentModel shapeOverride = null;

	/**
	 * Always non-null; receives the linked item of a paragraph style that loadLinkedShape
	 * replaced.
	 */
	private ResizableList<MetafileRecord> pendingItems = new ResizableList<MetafileRecord>();

	/**
	 * The call order below matters: resolveFillFormat only runs its theme lookup when
	 * loadMasterFill found nothing. loadLinkedShape may swap the style set by loadTextStyle.
	 * applyStyleFlags reads isLinked and may change levelIndex. resolvePlaceholder then indexes
	 * slots with that levelIndex.
	 */
	ChangeInfo(ChartElementBase source)
	{
		this.source = source;
		this.textStyle = source.getChartSpace();

		loadMasterFill();
		loadTextStyle();
		resolveFillFormat();
		loadOverride();
		loadLinkedShape();
		applyStyleFlags();
		resolvePlaceholder();
	}

	/**
	 * Leaves source and textStyle null, so isLinked stays false and needsRebuild depends only on
	 * the style and level; getTextFrame returns the given frame instead of creating one.
	 */
	ChangeInfo(ParagraphListener textFrame, ParagraphStyleHolder holder)
	{
		this.textFrame = textFrame;
		this.paragraphStyle = holder.getParagraphStyle();
		applyStyleFlags();
	}

	/**
	 * Dereferences getSource(), so it needs an instance built from a source; when the format is
	 * not an AutofitShape the cast yields null and nothing is bound.
	 */
	final void applyTarget()
	{
		bindTextFrame(TypeUtils.<AutofitShape>as(getSource().getFormat(), AutofitShape.class));
	}

	/**
	 * Checks the field rather than calling getTextFrame, so no frame is created here; with no
	 * frame yet or a null shape the call does nothing.
	 */
	final void bindTextFrame(AutofitShape autofitShape)
	{
		if (autofitShape != null)
		{
			if (textFrame != null)
				autofitShape.setTextBody(getTextFrame());
		}
	}

	/**
	 * A null or non-DocumentModel argument leaves any earlier override in place.
	 */
	final void setShapeOverride(Object o)
	{
		DocumentModel documentModel = TypeUtils.<DocumentModel>as(o, DocumentModel.class);
		if (documentModel != null)
			this.shapeOverride = documentModel;
	}

	/**
	 * Takes the style at slot levelIndex, e.g. slot 4 when no paragraph level changed the default,
	 * from the master slide, or from the context's current slide for notes and handout slides.
	 */
	private void resolvePlaceholder()
	{
		this.placeholderStyle = null;
		if (getSource() == null)
			return;
        Slide2 slide = getSource().getOwnerChart();
        Slide2 layout = slide.getMasterSlide();

        if (slide.isNotesType() || slide.isHandoutType())
        {
            layout = slide.getContext().getCurrentSlide();
        }
	    
        // When a layout exists but its slot is empty, the result stays null and the slide's own
        // slots are not consulted.
        if (layout != null)
        {
            if (layout.getSlots()[levelIndex] != null)
            {
                this.placeholderStyle = layout.getSlots()[levelIndex];
            }
        }
        else if (slide.getSlots() != null && slide.getSlots()[levelIndex] != null)
        {
            this.placeholderStyle = slide.getSlots()[levelIndex];
        }
	}

	private void loadMasterFill()
	{
		ListStyleData listStyle = this.textStyle.getListStyle();
		if (listStyle == null)
			return;

		LevelProperties levelProps = listStyle.getDefaultLevel();
		if (levelProps == null || levelProps.getRunProperties() == null)
			return;

		this.fillFormat = levelProps.getRunProperties().getFill();
	}

	private void loadTextStyle()
	{
		this.paragraphStyle = null;
		ParagraphStyleHolder styleHolder = this.textStyle.getStyleHolder();
		if (styleHolder == null)
			return;

		this.paragraphStyle = styleHolder.getParagraphStyle();
	}

	/**
	 * Theme fallback: the format scheme's text fill is resolved against the slide's color map,
	 * with the text format index shifted left by four, e.g. index 3 gives 48.
	 */
	private void resolveFillFormat()
	{
		// If we have set the fillFormat already
		if (this.fillFormat != null)
			return;
		if (this.getSource() == null)
			return;
		if (this.getSource().getTextFormat() == null)
			return;

		Slide2 slideEx = getSource().getOwnerChart();
		MimeMessage shapeStyle = slideEx.getContext().getTheme().getThemeData().getFormatScheme();
		if (shapeStyle != null)
		{
			TextFillStyle textFillStyle = null;
            FillStyleData fillStyle = shapeStyle.getFillStyleData();
			if (fillStyle != null)
				textFillStyle = fillStyle.getTextFill();

			if (textFillStyle != null)
				this.fillFormat = textFillStyle.resolve(slideEx.getContents().getSlideData().getColorMap(), (short)(getSource().getTextFormat().getIndex() << 4));
		}
	}

	/**
	 * Reads the extension entry keyed 255, expected to be ShapeLocks, and copies its isLockedE
	 * flag into hasOverride; without that entry hasOverride stays false.
	 */
	private void loadOverride()
	{
		if (textStyle.getExtensionData() == null
				|| textStyle.getExtensionData().getEntries().contains(255) == false)
			return;

       ShapeLocks shapeLock = TypeUtils.<ShapeLocks>as(textStyle.getExtensionData().getEntries().getItem(255), ShapeLocks.class);
		Trace.assertTrue(shapeLock != null);

		hasOverride = shapeLock.isLockedE();
	}

	/**
	 * Any text format marks the info as linked; only kind 1 replaces the paragraph style with the
	 * owner chart's atom entry at the format index, queuing the old style's linked item if it has
	 * one.
	 */
	private void loadLinkedShape()
	{
		TextFormatRef fmt = this.source.getTextFormat();
		this.isLinked = fmt != null;
		if (this.isLinked == false)
			return;

		if (fmt.getKind() == 1)
		{
			ParagraphStyleData textStyle = this.paragraphStyle;
			this.paragraphStyle = (ParagraphStyleData) this.getSource().getOwnerChart().getAtomEntries().get_Item((int)fmt.getIndex());
			if (textStyle == null)
				return;

			if (textStyle.hasLinkedItem())
				pendingItems.addItem(textStyle.getLinkedItem());
		}
	}

	/**
	 * Derives the extra items, the level index, the symbol-char flag and the rebuild flag from the
	 * current paragraph style; with no style all keep their defaults.
	 */
	private void applyStyleFlags()
	{
		if (this.paragraphStyle == null)
			return;

		if (this.paragraphStyle.hasExtraItems())
			this.extraItems = this.paragraphStyle.getExtraItems();

		if (this.paragraphStyle.hasLevel())
			this.levelIndex = this.paragraphStyle.getLevel().getIndex();

		if (this.paragraphStyle.hasText())
		{
			for (int i = 0; i < this.paragraphStyle.getText().length(); i++)
			{
				char charEx = this.paragraphStyle.getText().charAt(i);
				// Stops at the first character whose category is 2, so the flag only ever turns
				// true.
				hasSymbolChars |= (CharUtils.getCategory(charEx) == 2);
				if (hasSymbolChars)
					break;
			}
		}

		/// Some flag for linked shapes or list or autofit
		needsRebuild = this.isLinked || this.paragraphStyle.isRebuildRequired();

		// Levels 0, 1, 5, 6 and 7 force a rebuild; e.g. level 3 on an unlinked style without the
		// rebuild flag leaves needsRebuild false.
		switch (levelIndex)
		{
			/// Some flag for list index
			case 0:
			case 1:
			case 5:
			case 6:
			case 7:
				needsRebuild = true;
				break;
		}
	}

	final ChartElementBase getSource()
	{
		return this.source;
	}

	final TextBodyData getTextStyle()
	{
		return this.textStyle;
	}

	final int getLevelIndex()
	{
		return this.levelIndex;
	}

	final ParagraphStyleData getParagraphStyle()
	{
		return this.paragraphStyle;
	}

	final FillData getFillFormat()
	{
		return this.fillFormat;
	}

	/**
	 * Creates the frame once on first use from the source's format cast to CellCollection, passing
	 * hasOverride; later calls return the same frame.
	 */
	final ParagraphListener getTextFrame()
	{
		if (this.textFrame == null)
		{
			this.textFrame = new ParagraphListener((CellCollection) getSource().getFormat(), hasOverride());
			Trace.assertTrue(((TextFrameOwner) this.textFrame.getParent()).getTextFrame() == this.textFrame);
			if (this.textFrame == null)
				throw new NullReferenceException("Can't create a target TextFrame!");
		}

		return this.textFrame;
	}

	/**
	 * Precedence is the explicit override, then the source's chart context, then null.
	 */
	final DocumentModel getEffectiveShape()
	{
		if (shapeOverride != null)
			return this.shapeOverride;
		if (getSource() != null)
			return getSource().getOwnerChart().getContext();
		return null;
	}

	final LevelStyle getPlaceholderStyle()
	{
		return this.placeholderStyle;
	}

	final ResizableList<MetafileRecord> getPendingItems()
	{
		return pendingItems;
	}

	final ResizableList<TextItem> getExtraItems()
	{
		return extraItems;
	}

	final boolean needsRebuild()
	{
		return needsRebuild;
	}

	final boolean hasOverride()
	{
		return this.hasOverride;
	}

	final boolean isLinked()
	{
		return this.isLinked;
	}

	public final boolean hasSymbolChars()
	{
		return hasSymbolChars;
	}
}
