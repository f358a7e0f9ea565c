package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Custom workbook view element with many attributes and an optional extLst child. name, guid,
 * windowWidth, windowHeight and activeSheetId are always written. All other attributes are written
 * only when they differ from their defaults.
 */
public class CustomWorkbookView extends XmlElementBase
{
	/** 
	 This field specifies the name of the custom workbook view.
	*/
	private String name;
	/** 
	 This field contains the GUID that identifies the custom workbook view.
	*/
	private Guid guid = new Guid();
	/** 
	 This field specifies whether the view is updated automatically.
	*/
	private boolean autoUpdate;
	/** 
	 This field specifies the merge interval.
	*/
	private long mergeInterval;
	/** 
	 Value of the changesSavedWin attribute.
	*/
	private boolean changesSavedWin;
	/** 
	 Value of the onlySync attribute.
	*/
	private boolean onlySync;
	/** 
	 This field specifies whether the view is a personal view.
	*/
	private boolean personalView;
	/** 
	 This field specifies whether print settings are included in the view.
	*/
	private boolean includePrintSettings;
	/** 
	 This field specifies whether hidden rows and columns are included in the view.
	*/
	private boolean includeHiddenRowCol;
	/** 
	 This field specifies whether the Excel window is maximized.
	*/
	private boolean maximized;
	/** 
	 This field specifies whether the Excel window is minimized.
	*/
	private boolean minimized;
	/** 
	 This field specifies whether the horizontal scroll bar in Microsoft Excel is visible.
	*/
	private boolean showHorizontalScroll;
	/** 
	 This field specifies whether the vertical scroll bar in Microsoft Excel is visible.
	*/
	private boolean showVerticalScroll;
	/** 
	 This field specifies whether the sheet tabs for Microsoft Excel are visible.
	*/
	private boolean showSheetTabs;
	/** 
	 This field specifies the left-most pixel coordinate of the associated Excel
	 window.
	*/
	private int xWindow;
	/** 
	 This field specifies the top-most pixel coordinate of the associated Excel
	 window.
	*/
	private int yWindow;
	/** 
	 This field specifies the width in pixels of the associated Excel window.
	*/
	private long windowWidth;
	/** 
	 This field specifies the height in pixels of the associated Excel window.
	*/
	private long windowHeight;
	/** 
	 This field specifies the relative sizes of the tabs and horizontal scrollbars
	 in the Microsoft Excel user interface.
	*/
	private long tabRatio;
	/** 
	 This field specifies the active sheet of the view.
	*/
	private long activeSheetId;
	/** 
	 This field specifies whether the formula bar is displayed for Microsoft Excel.
	*/
	private boolean showFormulaBar;
	/** 
	 This field specifies whether the status bar is displayed for Microsoft Excel.
	*/
	private boolean showStatusbar;
	/** 
	 This field specifies whether comments and indicators are displayed.
	*/
	private int showComments;
	/** 
	 This field determines how objects are shown for this view.
	*/
	private int showObjects;
	/** 
	 This field expresses future extensions to the spreadsheetml custom workbook
	 view objects.
	*/
	private ExtensionList extLst;
	
	private ExtensionList.ExtensionListFactory extLstFactory;
	private ExtensionList.ExtensionListSetter extLstSetter;
	
	public static final int DEFAULT_SHOW_COMMENTS = CommentDisplay.parse("commIndicator");
	public static final int DEFAULT_SHOW_OBJECTS = ObjectDisplay.parse("all");
	
	/**
	 * Index 0 is the extLst child and indexes 1 to 24 are attributes. The cases in parseContent
	 * and readAttributes depend on these positions. An attribute named "extLst" is ignored, and
	 * any child other than extLst is skipped.
	 */
	private static final NameTable attributeNames = new NameTable("extLst", "name", "guid", "autoUpdate", "mergeInterval", "changesSavedWin", 
	"onlySync", "personalView", "includePrintSettings", "includeHiddenRowCol", "maximized", "minimized", 
	"showHorizontalScroll", "showVerticalScroll", "showSheetTabs", "xWindow", "yWindow", "windowWidth", 
	"windowHeight", "tabRatio", "activeSheetId", "showFormulaBar", "showStatusbar", "showComments", 
	"showObjects");
	
	@Override
	protected void parseContent(XmlReader reader)
	{
		String startName = reader.getName();
		
		readAttributes(reader);
		
		if (reader.isEmptyElement())
			return;
		
		// After skip() the reader already sits on the next node. The skipped flag keeps that node
		// from being read past.
		for (boolean skipped = false; (skipped && !reader.isEndElement()) || reader.readNext(); )
		{
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName))
				break;
			skipped = false;
			if (reader.getNodeType() == 1)
			{
				switch(attributeNames.indexOf(reader.getLocalName()))
				{
					case 0:
					{
						extLst = new ExtensionList(reader);
						break;
					}
					default:
					{
						reader.skip();
						skipped = true;
						break;
					}
				}
			}
		}
	}
	
	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute()) // Loop through all of the attributes
		{
			// Namespace declarations are skipped, and names matching no case are ignored.
			if ("xmlns".equals(reader.getAttributeName()))
				continue;
			
			switch(attributeNames.indexOf(readLocalName(reader)))
			{
				case 1:
				{
					name = reader.getAttributeValue();
					break;
				}
				case 2:
				{
					// A parsed guid replaces the object created at the field. When the attribute
					// is absent, the default from initDefaults stays.
					guid = new Guid(reader.getAttributeValue());
					break;
				}
				case 3:
				{
					autoUpdate = LongConverter.parseBool(reader.getAttributeValue());
					break;
				}
				case 4:
				{
					// The mask keeps the value in 0 to 4294967295, so a 32-bit result of -1
					// becomes 4294967295.
					mergeInterval = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
					break;
				}
				case 5:
				{
					changesSavedWin = LongConverter.parseBool(reader.getAttributeValue());
					break;
				}
				case 6:
				{
					onlySync = LongConverter.parseBool(reader.getAttributeValue());
					break;
				}
				case 7:
				{
					personalView = LongConverter.parseBool(reader.getAttributeValue());
					break;
				}
				case 8:
				{
					includePrintSettings = LongConverter.parseBool(reader.getAttributeValue());
					break;
				}
				case 9:
				{
					includeHiddenRowCol = LongConverter.parseBool(reader.getAttributeValue());
					break;
				}
				case 10:
				{
					maximized = LongConverter.parseBool(reader.getAttributeValue());
					break;
				}
				case 11:
				{
					minimized = LongConverter.parseBool(reader.getAttributeValue());
					break;
				}
				case 12:
				{
					showHorizontalScroll = LongConverter.parseBool(reader.getAttributeValue());
					break;
				}
				case 13:
				{
					showVerticalScroll = LongConverter.parseBool(reader.getAttributeValue());
					break;
				}
				case 14:
				{
					showSheetTabs = LongConverter.parseBool(reader.getAttributeValue());
					break;
				}
				case 15:
				{
					// xWindow and yWindow are parsed as signed ints, so negative window positions
					// are kept.
					xWindow = LongConverter.parseInt(reader.getAttributeValue());
					break;
				}
				case 16:
				{
					yWindow = LongConverter.parseInt(reader.getAttributeValue());
					break;
				}
				case 17:
				{
					windowWidth = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
					break;
				}
				case 18:
				{
					windowHeight = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
					break;
				}
				case 19:
				{
					tabRatio = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
					break;
				}
				case 20:
				{
					activeSheetId = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
					break;
				}
				case 21:
				{
					showFormulaBar = LongConverter.parseBool(reader.getAttributeValue());
					break;
				}
				case 22:
				{
					showStatusbar = LongConverter.parseBool(reader.getAttributeValue());
					break;
				}
				case 23:
				{
					showComments = CommentDisplay.parse(reader.getAttributeValue());
					break;
				}
				case 24:
				{
					showObjects = ObjectDisplay.parse(reader.getAttributeValue());
					break;
				}
			}
		}
		// Back on the element node, so isEmptyElement in parseContent refers to the element.
		reader.moveToElement();
	}
	
	public CustomWorkbookView(XmlReader reader)
	{
		initFromReader(reader);
	}
	
	public CustomWorkbookView()
	{
		initEmpty();
	}
	
	@Override
	protected void initDefaults()
	{
		// The default is copied into the guid object made at the field declaration rather than
		// assigned as a new reference.
		Guid.Empty.copyTo(guid);
		autoUpdate = false;
		// 4294967295 stands for an absent mergeInterval and is never written. mergeInterval="5" is
		// written back, and a missing one stays missing.
		mergeInterval = 4294967295L;
		changesSavedWin = false;
		onlySync = false;
		personalView = false;
		// Because these flags default to true, the matching attributes are written only when
		// false, and then always as "0".
		includePrintSettings = true;
		includeHiddenRowCol = true;
		maximized = false;
		minimized = false;
		showHorizontalScroll = true;
		showVerticalScroll = true;
		showSheetTabs = true;
		xWindow = 0;
		yWindow = 0;
		// 600 is the default tab ratio. writeElement omits tabRatio for 600 and writes a value
		// such as 450.
		tabRatio = 600L;
		showFormulaBar = true;
		showStatusbar = true;
		showComments = DEFAULT_SHOW_COMMENTS;
		showObjects = DEFAULT_SHOW_OBJECTS;
	}
	
	/**
	 * Each delegate reports a fixed identifier string. The setter forwards to the private
	 * setExtLst, which is the only way extLst is replaced from outside.
	 */
	@Override
	protected void initDelegates()
	{
		extLstFactory = new ExtensionList.ExtensionListFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomWorkbookViewElementData.AddExtLstInternal()";
			}
		};
		extLstSetter = new ExtensionList.ExtensionListSetter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomWorkbookViewElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ExtensionListElementData)";
			}
			
			@Override
			public void setExtLst(ExtensionList extLst)
			{
				CustomWorkbookView.this.setExtLst(extLst);
			}
		};
	}
	
	@Override
	protected void initEmptyState()
	{
	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		
		// name and guid are written on every call, with no default check.
		writer.writeAttributeString("name", name);
		
		// The guid bytes are formatted, upper-cased and wrapped in braces.
		writer.writeAttributeString("guid", StringHelper.concatAll("{", StringHelper.toUpperCase(LongConverter.formatGuidBytes(guid.toByteArray())), "}"));
		
		if (autoUpdate)
			writer.writeAttributeString("autoUpdate", (autoUpdate ? "1" : "0"));
		
		// Only the low 32 bits are compared against the absent marker.
		if ((mergeInterval & 0xffffffffL) != 4294967295L)
			writer.writeAttributeString("mergeInterval", LongConverter.formatLong(mergeInterval));
		
		if (changesSavedWin)
			writer.writeAttributeString("changesSavedWin", (changesSavedWin ? "1" : "0"));
		
		if (onlySync)
			writer.writeAttributeString("onlySync", (onlySync ? "1" : "0"));
		
		if (personalView)
			writer.writeAttributeString("personalView", (personalView ? "1" : "0"));
		
		if (!includePrintSettings)
			writer.writeAttributeString("includePrintSettings", (includePrintSettings ? "1" : "0"));
		
		if (!includeHiddenRowCol)
			writer.writeAttributeString("includeHiddenRowCol", (includeHiddenRowCol ? "1" : "0"));
		
		if (maximized)
			writer.writeAttributeString("maximized", (maximized ? "1" : "0"));
		
		if (minimized)
			writer.writeAttributeString("minimized", (minimized ? "1" : "0"));
		
		if (!showHorizontalScroll)
			writer.writeAttributeString("showHorizontalScroll", (showHorizontalScroll ? "1" : "0"));
		
		if (!showVerticalScroll)
			writer.writeAttributeString("showVerticalScroll", (showVerticalScroll ? "1" : "0"));
		
		if (!showSheetTabs)
			writer.writeAttributeString("showSheetTabs", (showSheetTabs ? "1" : "0"));
		
		// Zero is the default position and is left out.
		if (xWindow != 0)
			writer.writeAttributeString("xWindow", LongConverter.formatInt(xWindow));
		
		if (yWindow != 0)
			writer.writeAttributeString("yWindow", LongConverter.formatInt(yWindow));
		
		// windowWidth, windowHeight and activeSheetId have no default check and are written even
		// when 0.
		writer.writeAttributeString("windowWidth", LongConverter.formatLong(windowWidth));
		
		writer.writeAttributeString("windowHeight", LongConverter.formatLong(windowHeight));
		
		if ((tabRatio & 0xffffffffL) != 600L)
			writer.writeAttributeString("tabRatio", LongConverter.formatLong(tabRatio));
		
		writer.writeAttributeString("activeSheetId", LongConverter.formatLong(activeSheetId));
		
		if (!showFormulaBar)
			writer.writeAttributeString("showFormulaBar", (showFormulaBar ? "1" : "0"));
		
		if (!showStatusbar)
			writer.writeAttributeString("showStatusbar", (showStatusbar ? "1" : "0"));
		
		// Written by name only when it differs from DEFAULT_SHOW_COMMENTS. showObjects below
		// follows the same rule with its own default.
		if (showComments != DEFAULT_SHOW_COMMENTS)
			writer.writeAttributeString("showComments", CommentDisplay.nameOf(showComments));
		
		if (showObjects != DEFAULT_SHOW_OBJECTS)
			writer.writeAttributeString("showObjects", ObjectDisplay.nameOf(showObjects));
		
		// extLst is written last, after every attribute, as the only child.
		if (extLst != null)
			extLst.writeElement("ssml", writer, "extLst");
		
		writer.writeEndElement();
	}
	
	private void setExtLst(ExtensionList extLst)
	{
		this.extLst = extLst;
	}
	public static abstract class AddDelegate extends Delegate
	{
	}
	
	
	public static abstract class CustomWorkbookViewSetter extends Delegate
	{
	}

	public static abstract class AppendDelegate extends com.belvovio.watermark.internal.system.Delegate
	{
	}
}
