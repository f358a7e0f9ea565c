/*
 * Keeps a table of positioned items, each matched by index with a file path in names. The reading
 * constructor loads only the items; names stay empty until resolveNames combines a base path with
 * names looked up in a SourceRefTable. writeNames registers each path in a SourceRefTable with 5
 * as the first argument, stores the returned index in the matching item, and writes the table,
 * recording its offset and length in the context. While names is empty, writeNames and addPosition
 * do nothing.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.c.a.s.internal.io.PathUtil;

import java.util.ArrayList;

final class TagNameTable {
	private ArrayList<String> names = new ArrayList<String>();
	private NameRefTable items = new NameRefTable();

	TagNameTable() {		
	}
	
	TagNameTable(DocumentContext2 context, com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader stream) throws Exception {
		// An unsupported version or an empty block leaves both lists empty.
		if (DocumentContext2.isUnsupportedVersion(context.fileVersion)) {
			return;
		}
		
		if (context.fileTables.linkedFileNames.length == 0) {
			return;
		}
		
		items.read(stream, context.fileTables.linkedFileNames);
	}
	
	final void resolveNames(SourceRefTable table, String s) throws Exception {
		for (int i = 0; i < items.getItemCount(); i++) {
			ExtrusionElement item = (ExtrusionElement)items.getItem(i);
			// Adds one combined path per item, in item order, so names and items stay matched by
			// index.
			ListHelpers.addAndGetIndex(names, PathUtil.combine(s, table.getName(item.getNameIndex())));			
		}
	}
	
	final void writeNames(DocumentContext2 context, SourceRefTable table, com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter writer) throws Exception {
		if (names.size() == 0) {
			return;
		}
		
		for (int i = 0; i < items.getItemCount(); i++) {			
			ExtrusionElement item = (ExtrusionElement)items.getItem(i);
			// names.get(i) depends on names and items having the same order and count.
			item.setNameIndex(table.addEntry(5, names.get(i)));
		}
		
		context.fileTables.linkedFileNames.offset = (int)writer.getBaseStream().getPosition();
		items.write(writer);
		context.fileTables.linkedFileNames.length = (int)(writer.getBaseStream().getPosition() - context.fileTables.linkedFileNames.offset);
	}

	final void addName(int position, SubDocument file) {
		items.insert(position, new ExtrusionElement());
		ListHelpers.addAndGetIndex(names, file.getPath());
	}
	
	final void mergeFrom(TagNameTable other, int offset) {
		if (other.names.size() == 0) {
			return;
		}
		
		for (int i = 0; i < other.names.size(); i++) {
			// Items get fresh elements; their name indices are set only when writeNames runs.
			items.insert(other.items.getPosition(i) + offset, new ExtrusionElement());
			ListHelpers.addAndGetIndex(names, other.getName(i));
		}
	}

	final void addPosition(int position) {
		if (names.size() == 0) {
			return;
		}
		
		items.add(position);
	}

	final String getName(int index) {
		// An index past the end returns null instead of throwing.
		if (index >= names.size()) {
			return null;
		}
		
		return (String)names.get(index);
	}
	
	final NameRefTable getItems() { return items; }
}
