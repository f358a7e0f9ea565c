package com.belvovio.watermark.internal.diagram.connector;

/// The class for processing `object field` formulas
/// that generate a formula string that references some Visio object's property,
/// wrapped in GetRef(...) when the reference flag is set.
class ObjectRefFormula extends FormatType51 {
	private FormatType51 target;
	private FileReader document;
	private byte[] data;
	private int offset;

	public ObjectRefFormula(byte[] data, int offset, FileReader document) throws Exception {
		super(18);
		this.data = data;
		this.offset = offset;
		this.document = document;
		resolveTarget();
	}

	@Override
	public String toFormulaString(String... parameters) throws Exception {
		// A zero flag byte yields the target's text unchanged. Any other value, including the
		// section case 4, wraps it in GetRef(...).
		if (data[offset + 1] == 0) {
			return getTarget().toFormulaString(new String[0]);
		} else {
			return "GetRef(" + getTarget().toFormulaString(new String[0]) + ")";
		}
	}

	protected FormatType51 getTarget() {
		return target;
	}

	private void resolveTarget() throws Exception {
		// Compared unsigned. The value 4 reads a section formula starting at the same offset.
		if ((data[offset + 1] & 0xFF) == 4) {
			target = new ObjectSectionFormula(data, offset, document);
		} else {
			// The field length is stored after the field header
			if (data[offset + 1] == 0) {
				int fieldLength = ByteReader.readInt(data, offset + 7);
				// Field readers start one byte before the length, at offset+6.
				target = new ObjectFieldFormula(data, offset + 7 - 1, fieldLength, document);
			} else {
				int fieldLength = ByteReader.readInt(data, offset + 7);
				// A zero length means the field has no name. The current context object then
				// decides which reader builds it.
				if (fieldLength == 0) {
					if (document.getContext().getCurrent() == null) {
						target = document.createObjectFieldRef(data, offset + 11 - 1);
					} else {
						target = new ContextFieldFormula(data, offset + 7 - 1, document);
					}
				} else {
					target = new NamedFieldFormula(data, offset + 7 - 1, fieldLength, document);
				}
			}

		}
	}
}
