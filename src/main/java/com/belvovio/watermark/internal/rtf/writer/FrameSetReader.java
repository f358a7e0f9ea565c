/*
 * Builds a tree of FrameInfo objects from a frameset element read through the context's XmlReader.
 * readFrameSet walks the children of the current frameset and picks a branch by each child's
 * position in frameNames. Splitbar settings go onto the current FrameInfo, while each frame or
 * nested frameset gets a new child FrameInfo, and nested framesets are read by recursion. Frame
 * and frameset sizes pass through readFrameSize, which splits a unit suffix from the number.
 * Children it does not know are skipped, so the shared reader stays on the next sibling.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.dotnet.ms.system.NumberParser;
import com.belvovio.watermark.internal.util.StringHelper;

/**
 * Reads frameset properties.
 */
final class FrameSetReader
{
	/**
	 * The unit suffixes that readFrameSize trims off before parsing the number.
	 */
	private static char[] sizeUnitChars = {'*', '%'};

	// Ensure all child elements are keyed.
	private static final AttributeNameIndex frameNames = new AttributeNameIndex(
		"framesetSplitbar",
		"frameLayout",
		"sz",
		"title",
		"frame",
		"frameset",
		"flatBorders",
		"noBorder",
		"color",
		"w",
		"name",
		"sourceFileName",
		"scrollbar",
		"noResizeAllowed",
		"linkedToFile",
		"marH",
		"marV",
		"longDesc",
		"on",
		"off",
		"auto");

	/**
	 * Reads the children of the current frameset element into frameInfo. allowExternalFiles
	 * decides how sourceFileName is read: as an id resolved through the context, or as the literal
	 * val attribute.
	 */
	static void readFrameSet(WordWriterContext context, FrameInfo frameInfo, boolean allowExternalFiles)
	{
		XmlReader reader = context.getReader();

		while (reader.readNextChild("frameset"))
		{
			// Case numbers are positions in frameNames, so 0 is framesetSplitbar and 5 is
			// frameset; reordering that list changes which branch runs.
			switch (frameNames.indexOf(reader.getLocalName()))
			{
				case 0: {	// framesetSplitbar
					FrameInfo info = frameInfo;
					WordWriterContext context1 = context;
					XmlReader reader1 = context.getReader();
					// The converter from getUnitConverter is passed to readMeasure so the w width
					// is read in the context's units.
					ElementScope diff2ddot = context1.getUnitConverter();

					while (reader1.readNextChild("framesetSplitbar"))
					{
						switch (frameNames.indexOf(reader1.getLocalName()))
						{
							case 6: // flatBorders
							case 7: {	// noBorder
								// The element's own name, flatBorders or noBorder, is passed to
								// parseBorderStyle. A false value leaves the existing style
								// unchanged, and when several of these are true, the last one read
								// wins.
								boolean on = reader1.readBoolValue();
								if (on) info.setBorderStyle(FrameValues.parseBorderStyle(reader1.getLocalName()));
							}
							break;
							case 8: {	// color
								info.setSplitbarColor(ColorFormatter.parseColor(reader1.getAttribute("val", null)));
							}
							break;
							case 9: {	// w
								info.setSplitbarWidth(reader1.readMeasure(diff2ddot));
							}
							break;
							default: // unknown
								reader1.skip();
						}
					}
				}
				break;
				case 1: {	// frameLayout
					frameInfo.setLayout(FrameValues.parseLayout(reader.getAttribute("val", null)));
				}
				break;
				case 2: {	// sz
					// Percent, proportional (*) or exact size.
					readFrameSize(frameInfo, reader.getAttribute("val", null));
				}
				break;
				case 3: {	// title
					frameInfo.setTitle(reader.getAttribute("val", null));
				}
				break;
				case 5: {	// frameset
					// The child is added before the recursive call, so child frames keep document
					// order even when framesets are nested.
					FrameInfo info = new FrameInfo();
					frameInfo.getChildFrames().add(info);
					FrameSetReader.readFrameSet(context, info, allowExternalFiles);
				}
				break;
				case 4: {	// frame
					// Each frame element gets its own FrameInfo, filled inline by the loop below.
					FrameInfo info = new FrameInfo();
					frameInfo.getChildFrames().add(info);

					boolean allowExternalFiles1 = allowExternalFiles;
					FrameInfo info1 = info;
					WordWriterContext context1 = context;
					XmlReader reader1 = context.getReader();

					while (reader1.readNextChild("frame"))
					{
						switch (frameNames.indexOf(reader1.getLocalName()))
						{
							case 10: {	// name
								info1.setName(reader1.getAttribute("val", null));
							}
							break;
							case 11: {	// sourceFileName
								// With external files allowed, the id attribute is resolved to a
								// URI by the context; otherwise the val attribute is stored as it
								// is.
								String file = allowExternalFiles1
									? context1.resolveUri(reader1.getAttribute("id", null))
									: reader1.getAttribute("val", null);

								info1.setFileName(file);
							}
							break;
							case 12: {	// scrollbar
								String on = reader1.getAttribute("val", null);
								// The value is looked up in the same frameNames index, so only on,
								// off and auto match (positions 18 to 20) and become 1, 2 and 0.
								// Any other string throws, including one that happens to match an
								// element name such as frame.
								switch (frameNames.indexOf(on))
								{
									case 18: //on
										info1.setScrollbar(1);
										break;
									case 19: //off
										info1.setScrollbar(2);
										break;
									case 20: //auto
										info1.setScrollbar(0);
										break;
									default:
										throw new IllegalStateException(StringHelper.format("Invalid scroll type value {0}.", on));
								}
							}
							break;
							case 13: {	// noResizeAllowed
								info1.setNoResize(reader1.readBoolValue());
							}
							break;
							case 14: {	// linkedToFile
								info1.setLinkedToFile(reader1.readBoolValue());
							}
							break;
							case 15: {	// marH
								info1.setMarginWidth(reader1.readIntValue());
							}
							break;
							case 16: {	// marV
								info1.setMarginHeight(reader1.readIntValue());
							}
							break;
							case 2: {	// sz
								// Percent, proportional (*) or exact size.
								readFrameSize(info1, reader1.getAttribute("val", null));
							}
							break;
							case 3: {	// title
								info1.setTitle(reader1.getAttribute("val", null));
							}
							break;
							case 17: { // longDesc - ignore.
							}
							break;
							default: // unknown
								reader1.skip();
						}
					}
				}
				break;
				default: // unknown
					reader.skip();
			}
		}
	}

	/**
	 * Sets the size type from the last character and the size from the remaining digits. For
	 * example "50%" gives type 2 and size 50, "3*" gives type 3 and size 3, and "120" gives type 1
	 * and size 120. lexem must not be null, because endsWith is called on it directly.
	 */
	private static void readFrameSize(FrameInfo frameInfo, String lexem)
	{
		if (lexem.endsWith("%"))
			frameInfo.setSizeType(2);
		else if (lexem.endsWith("*"))
			frameInfo.setSizeType(3);
		else
			frameInfo.setSizeType(1);

		// trimChars removes the % or * so that only the number is given to tryParseInt; the parsed
		// result is stored without a further check.
		int size = NumberParser.tryParseInt(StringHelper.trimChars(lexem, sizeUnitChars));
		frameInfo.setSize(size);
	}
}
