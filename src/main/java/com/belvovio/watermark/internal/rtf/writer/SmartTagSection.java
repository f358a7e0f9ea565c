/*
 * Holds a binary document's smart-tag tables: tag ids, position tables for starts and ends, tag
 * names keyed by id, a shared string pool, and per-tag data whose property names and values are
 * indices into that pool. The reading constructor loads the blocks in order: ids, starts, ends,
 * then the property block (names, strings, tag data). write emits them in the same order and
 * stores each block's new offset and length in the context. addSmartTag and addSmartTagEnd build
 * the tables during output, and an element's end can be added only after its start. mergeFrom
 * appends another section's tags at a shifted position and pools their names and strings again.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.util.ListHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

final class SmartTagSection {
	/**
	 * One id per tag; its count also sets how many SmartTagData entries are read.
	 */
	private com.belvovio.watermark.internal.util2.IntList tagIds = com.belvovio.watermark.internal.util2.IntList.create();
	private TagStartTable startRanges = new TagStartTable();
	private TagEndTable endRanges = new TagEndTable();
	private com.belvovio.watermark.internal.util.IntObjectMap tagNameMap = new com.belvovio.watermark.internal.util.IntObjectMap();
	/**
	 * String pool; SmartTagData holds indices into it, not the strings.
	 */
	private ArrayList strings = new ArrayList();
	private ArrayList smartTags = new ArrayList();
	/**
	 * Maps each SmartTag element to its start index, so addSmartTagEnd can pair the end with it.
	 */
	private com.belvovio.watermark.internal.util.ObjectIntMap tagIndexMap = new com.belvovio.watermark.internal.util.ObjectIntMap();
	/**
	 * Keyed by uri concatenated with element, and used to reuse tag names.
	 */
	private HashMap uriElementIndex = new HashMap();
	/**
	 * String-to-index map that keeps the pool free of repeats added through getStringIndex.
	 */
	private com.belvovio.watermark.internal.util.StringIntMap stringIndex = new com.belvovio.watermark.internal.util.StringIntMap();
	private WarningCallback context;
	
	private static boolean logEnabled = false;
	
	SmartTagSection() {}

	SmartTagSection(DocumentContext2 context2, BinaryReader stream, WarningCallback context) throws Exception {
		// When the tag-id block is empty nothing is read, even if other blocks are not empty.
		if (context2.smartTagTables.tagIds.length == 0) {
			return;
		}
		
		this.context = context;
		
		readTagNames(stream, context2.smartTagTables.tagIds);
		startRanges.read(stream, context2.smartTagTables.tagStarts);
		startRanges.getItemCount();
		
		endRanges.read(stream, context2.smartTagTables.tagEnds);
		endRanges.getItemCount();
		
		FileBlock propertiesBlock = context2.smartTagTables.tagProperties;
		if (propertiesBlock.length != 0) {
			stream.getBaseStream().setPosition(propertiesBlock.offset);
			readStringList(stream);
			readStrings(stream);
			// Must come after readTagNames, because the number of entries read equals the number
			// of tag ids.
			readSmartTagEntries(stream);
		}
	}
	
	/**
	 * Reads a header of one uint16, an int16 count and one int16, then count records of 14 bytes
	 * each, keeping only the int32 id from each record.
	 */
	private void readTagNames(BinaryReader stream, FileBlock block) throws Exception {
		if (block.length == 0) {
			return;
		}
		
		stream.getBaseStream().setPosition(block.offset);
		
		stream.readUInt16();
        short count = stream.readInt16();
        stream.readInt16();

        for (int i = 0; i < count; i++) {
            stream.readInt16();
            int tagId = stream.readInt32();
            tagIds.add(tagId);
            stream.readInt32();
            stream.readInt32();
        }	
	}

	private void readStringList(BinaryReader stream) throws Exception {
        int count = stream.readInt32();
        for (int i = 0; i < count; i++) {
            SmartTagName tagName = new SmartTagName(stream);
			tagNameMap.set(tagName.id, tagName);
        }
    }
	
	/**
	 * Skips an 8-byte header (two uint16 and one int32), then reads a count and that many strings.
	 */
	private void readStrings(BinaryReader stream) throws Exception {
        stream.readUInt16();
        stream.readUInt16();
        stream.readInt32();

        int count = stream.readInt32();
        for (int i = 0; i < count; i++) {
			ListHelpers.addAndGetIndex(strings, TableLayout.readString(stream));
        }
	}	
	
	private void readSmartTagEntries(BinaryReader stream) throws Exception {
        int count = tagIds.getCount();
        for (int i = 0; i < count; i++) {
			ListHelpers.addAndGetIndex(smartTags, new SmartTagData(stream));
        }
    }
	
	/**
	 * Offsets are recorded for every block even when it is empty; empty blocks get length 0.
	 */
	final void write(DocumentContext2 context2, BinaryWriter writer) throws Exception {
		context2.smartTagTables.tagIds.offset = (int)writer.getBaseStream().getPosition();
		
		int tagIdsLength = 0;
		
		if (tagIds.getCount() != 0) {
			int start = (int)writer.getBaseStream().getPosition();
			
			writer.writeUInt16(65535);
			writer.writeInt16((short)tagIds.getCount());
			writer.writeInt16((short)0);
			
			for (int i = 0; i < tagIds.getCount(); i++) {
				writer.writeInt16((short)6);
				writer.writeInt32(tagIds.get(i));
        		writer.writeInt32(0);
        		writer.writeInt32(0);
			}
			
			// The header takes 6 bytes and each id record 14, so 2 tags give 34 bytes.
			tagIdsLength = (int)writer.getBaseStream().getPosition() - start;
		}		
		context2.smartTagTables.tagIds.length = tagIdsLength;
		
		context2.smartTagTables.tagStarts.offset = (int)writer.getBaseStream().getPosition();
		context2.smartTagTables.tagStarts.length = startRanges.write(writer);
		
		context2.smartTagTables.tagEnds.offset = (int)writer.getBaseStream().getPosition();
		context2.smartTagTables.tagEnds.length = endRanges.write(writer);
		
		context2.smartTagTables.tagProperties.offset = (int)writer.getBaseStream().getPosition();
		
		int stringsLength = 0;
		
		// The whole property block depends on at least one tag name existing; otherwise it is
		// skipped.
		if (tagNameMap.getCount() != 0) {
			int start = (int)writer.getBaseStream().getPosition();
			
			writer.writeInt32(tagNameMap.getCount());
			
			Iterator iterator = ((Iterable) tagNameMap.getValues()).iterator();
			while (iterator.hasNext()) {
				SmartTagName tagName = (SmartTagName) iterator.next();				
				// 4 bytes for the id plus the three string sizes; the length prefix itself is not
				// counted.
				int dataLen = 4 + TableLayout.getStringSize(tagName.uri) +
								  TableLayout.getStringSize(tagName.element) +
								  TableLayout.getStringSize(tagName.description);
			
				writer.writeInt32(dataLen);
				writer.writeInt32(tagName.id);
				
				TableLayout.writeString(writer, tagName.uri);
				TableLayout.writeString(writer, tagName.element);
				TableLayout.writeString(writer, tagName.description);
			}
			
			// Strings are written sorted, so the property indices are remapped first.
			ArrayList sorted = (ArrayList)strings.clone();
			Collections.sort(sorted);
			
			iterator = smartTags.iterator();
			while (iterator.hasNext()) {
				SmartTagData data = (SmartTagData)iterator.next();				
				
				for (int i = 0; i < data.propertyNames.length; i++)	{
					String s = (String)strings.get(data.propertyNames[i]);
					String s1 = (String)strings.get(data.propertyValues[i]);
										
					// Example: pool [b, a] sorts to [a, b], so a name index of 0 ("b") becomes 1.
					// indexOf takes the first equal entry, so equal strings get one index.
					int nameIndex = sorted.indexOf(s);
					int valueIndex = sorted.indexOf(s1);
					
					data.propertyNames[i] = nameIndex;
					data.propertyValues[i] = valueIndex;
				}
			}			
			strings = sorted;
			
			writer.writeUInt16(12);
			writer.writeUInt16(256);
			writer.writeInt32(0);

			writer.writeInt32(strings.size());
			
			iterator = strings.iterator();
			while (iterator.hasNext()) {
				String s = (String)iterator.next();
				TableLayout.writeString(writer, s);
			}
			
			iterator = smartTags.iterator();
			while (iterator.hasNext()) {
				SmartTagData data = (SmartTagData)iterator.next();				
				
				// Each entry is nameId and property count as uint16, a uint16 0, then the name and
				// value index pairs.
				writer.writeUInt16(data.nameId);
				writer.writeUInt16(data.propertyNames.length);
				writer.writeUInt16(0);
								
				for (int i = 0; i < data.propertyNames.length; i++)	{
					writer.writeInt32(data.propertyNames[i]);
					writer.writeInt32(data.propertyValues[i]);
				}
			}
			
			stringsLength = (int)writer.getBaseStream().getPosition() - start;
		}
		context2.smartTagTables.tagProperties.length = stringsLength;
	}

	/**
	 * Ids grow from 1001 by count, so the first tag gets 1001 and the second 1002. The start index
	 * is stored for the element, and its name and property strings are pooled.
	 */
	final void addSmartTag(int position, SmartTag element) {
		tagIds.add(1001 + tagIds.getCount());
		SmartTagStart tagStart = new SmartTagStart();

		int startIndex = startRanges.insert(position, tagStart);
		tagIndexMap.set(element, startIndex);
		
		String uri = element.getUri();
		String el = element.getElement();		

		SmartTagName tagName = findOrAddTagName(uri, el);
		// Sized to the property count; the arrays are filled in the properties' iteration order.
		SmartTagData data = new SmartTagData(tagName.id, element.getProperties().getCount());
		ListHelpers.addAndGetIndex(smartTags, data);
		
		int i1 = 0;
		Iterator iterator = element.getProperties().iterator();
		while (iterator.hasNext()) {
			SmartTagProperty property = (SmartTagProperty)iterator.next();
			
			data.propertyNames[i1] = getStringIndex(property.getName());
			data.propertyValues[i1] = getStringIndex(property.getValue());
			i1++;
		}
	}

	/**
	 * Throws IllegalArgumentException for an element never passed to addSmartTag. Otherwise the
	 * end records its start index and the start records its end index.
	 */
	final void addSmartTagEnd(int position, SmartTag element) {
		int startIndex = tagIndexMap.get(element);
		
		if (com.belvovio.watermark.internal.util.ObjectIntMap.isNotFound(startIndex)) {
			throw new IllegalArgumentException("Parameter name: smartTag");
		}	
		
		SmartTagEnd tagEnd = new SmartTagEnd();		
		tagEnd.startIndex = startIndex;
		
		int endIndex = endRanges.insert(position, tagEnd);
		
		SmartTagStart item = (SmartTagStart)startRanges.getItem(startIndex);
		item.endIndex = endIndex;
	}
	
	/**
	 * Positions from other are shifted by offset, and index links are raised by this section's
	 * previous tag count. If this section had 3 tags, an incoming start with endIndex 0 gets 3.
	 */
	final void mergeFrom(SmartTagSection other, int offset) {		
		int count = tagIds.getCount();
		
		for (int i = 0; i < other.startRanges.getItemCount(); i++) {
			tagIds.add(count + other.tagIds.get(i));
			SmartTagStart tagStart = (SmartTagStart)other.startRanges.getItem(i);
			tagStart.endIndex += count;
			startRanges.insert(other.startRanges.getPosition(i) + offset, tagStart);
			
			SmartTagData data = other.getSmartTag(i);
			// Name and property indices from other are turned back into strings, then found or
			// added here.
			SmartTagName tagName = other.getTagName(data.nameId);
			
			data.nameId = findOrAddTagName(tagName.uri, tagName.element).id;
			ListHelpers.addAndGetIndex(smartTags, data);
			
			for (int i2 = 0; i2 < data.propertyNames.length; i2++) {
				String s = other.getString(data.propertyNames[i2]);
				data.propertyNames[i2] = getStringIndex(s);
				s = other.getString(data.propertyValues[i2]);
				data.propertyValues[i2] = getStringIndex(s);						
			}
		}
		
		for (int i = 0; i < other.endRanges.getItemCount(); i++) {
			SmartTagEnd tagEnd = (SmartTagEnd)other.endRanges.getItem(i);
			tagEnd.startIndex += count;
			endRanges.insert(other.endRanges.getPosition(i) + offset, tagEnd);
		}
	}
	
	/**
	 * A new name gets id count + 1, so ids start at 1.
	 */
	private SmartTagName findOrAddTagName(String uri, String element) {
		SmartTagName tagName;
		String key = uri + element;
		
		tagName = (SmartTagName)uriElementIndex.get(key);		
		if (tagName == null) {
			int i = tagNameMap.getCount() + 1;
			tagName = new SmartTagName(i, uri, element);			
			tagNameMap.add(tagName.id, tagName);
			uriElementIndex.put(key, tagName);
		}
		
		return tagName;
	}
	
	/**
	 * Returns the pool index of s, appending s first when it is not there yet.
	 */
	private int getStringIndex(String s) {
		int existing = stringIndex.get(s);
		
		if (!com.belvovio.watermark.internal.util.StringIntMap.isNotFound(existing)) {
			return existing;
		}
		
		int index = ListHelpers.addAndGetIndex(strings, s);
		stringIndex.add(s, index);
		
		return index;
	}

	/**
	 * Adds a position to both tables, but only when there are tags, and then recounts the nesting
	 * level of every start and end.
	 */
	final void addPosition(int position) {
		if (tagIds.getCount() == 0) {
			return;
		}
		
		startRanges.add(position);
		endRanges.add(position);
		
		int itemCount = startRanges.getItemCount();
		for (int i1 = 0; i1 < itemCount; i1++) {
			int start = startRanges.getPosition(i1);
			SmartTagStart item = (SmartTagStart)startRanges.getItem(i1);
			item.nestingLevel = 0;
			
			// Span i2 pairs the i2-th start position with the i2-th end position. A start counts
			// spans that are empty or contain it; an end counts only non-empty spans containing
			// it. The scan stops after the first span starting beyond the point.
			for (int i2 = 0; i2 < itemCount; i2++) {
				ShapeFormat span = new ShapeFormat(startRanges.getPosition(i2), endRanges.getPosition(i2));				
				if (span.isEmpty() || span.contains(start)) {					
					item.nestingLevel++;
				}
				if (span.getStart() > start) {
					break;
				}
			}
		}
		
		itemCount = endRanges.getItemCount();
		for (int i1 = 0; i1 < itemCount; i1++) {
			int start = endRanges.getPosition(i1);
			SmartTagEnd item = (SmartTagEnd)endRanges.getItem(i1);
			item.nestingLevel = 0;
			
			for (int i2 = 0; i2 < itemCount; i2++) {
				ShapeFormat span = new ShapeFormat(startRanges.getPosition(i2), endRanges.getPosition(i2));
				if (!span.isEmpty() && span.contains(start)) {
 					item.nestingLevel++;
				}
				if (span.getStart() > start) {
					break;
				}
			}
		}
	}

	final SmartTagData getSmartTag(int index) {
		// An index past the end records issue 11 through the warning callback and returns null.
		if (index >= smartTags.size()) {
			TableLayout.addIssue(context, 11, "Invalid smart tag at index {0}, removed.", new Object[] { index });
			return null;
		}
		
		return (SmartTagData)smartTags.get(index);
	}
	
	final SmartTagName getTagName(int index) {
		return (SmartTagName)tagNameMap.get(index);
	}	

	final String getString(int index) {
		// An index out of range yields "" rather than an exception.
		if (index < 0 || index >= strings.size()) {
			return "";
		}
		
		return (String)strings.get(index);
	}

	final TagStartTable getStartRanges() { return startRanges; }
	final TagEndTable getEndRanges() { return endRanges; }
}
