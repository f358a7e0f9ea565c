/*
 * Writes the entry list as a 399 count record, an empty 401, one record per entry and a closing
 * empty 403, or writes nothing when there is no list.
 */
package com.belvovio.watermark.internal.cells;

class ListRecordWriter extends RecordWriterBase {

	private WorkbookGlobals list;

	ListRecordWriter(WorkbookGlobals list) {
		this.list = list;
	}

	@Override
	void writeBody() throws Exception {
		if (list.entries == null)
			return;
		// The count is written as a 2-byte value, matching the 16-bit read in ListRecordReader.
		RecordWriter.writeRecord(399, list.entries.getCount(), 2, output);
		RecordWriter.writeEmptyRecord(401, output);
		for (final ChartEntry entry : (Iterable<ChartEntry>) list.entries)
			new ChartEntryWriter(entry).write(output);
		RecordWriter.writeEmptyRecord(403, output);
	}
}
