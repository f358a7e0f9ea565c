package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * A complex property of a shape's property table whose data is an array (IMsoArray, MS-ODRAW
 * 2.2.51: the number of elements, the number allocated and the element size, then the
 * elements), such as the vertices, segment info, guides and connection sites of a shape's
 * geometry, the fill shade colours and the line dash styles.
 */
public class SharedComplexProperty extends ByteArrayProperty {
    public SharedComplexProperty(int id, int size) {
        super(id, size);
    }

    /**
     * An array of count elements of elementSize bytes each, all zero: the 6-byte header (count as
     * nElems and nElemsAlloc, elementSize as cbElem) and the elements.
     */
    public SharedComplexProperty(int id, int count, int elementSize) {
        super(id, 6 + count * elementSize);
        data[0] = (byte) count;
        data[1] = (byte) (count >> 8);
        data[2] = (byte) count;
        data[3] = (byte) (count >> 8);
        data[4] = (byte) elementSize;
        data[5] = (byte) (elementSize >> 8);
    }

    /** Sets element index to value, little-endian in the element's size. */
    public void setElement(int index, long value) {
        int length = elementLength();
        int offset = 6 + index * length;
        for (int i = 0; i < length; i++) {
            data[offset + i] = (byte) (value >> (8 * i));
        }
    }

    /** Sets element index to value (as setElement), as the gradient writer fills the shade colours. */
    public void setItem(int index, long value) {
        setElement(index, value);
    }

    /** nElems: the number of elements (0 where the data holds no header). */
    public int getCount() {
        return data.length < 6 ? 0 : (data[0] & 0xFF) | (data[1] & 0xFF) << 8;
    }

    /** cbElem as stored: 0xFFF0 stands for elements of 4 bytes (two 16-bit halves). */
    public int getElementSize() {
        return data.length < 6 ? 0 : (data[4] & 0xFF) | (data[5] & 0xFF) << 8;
    }

    private int elementLength() {
        int size = getElementSize();
        return size == 0xFFF0 ? 4 : size;
    }

    /** The bytes of element index. */
    public byte[] getBytes(int index) {
        int length = elementLength();
        byte[] element = new byte[length];
        System.arraycopy(data, 6 + index * length, element, 0, length);
        return element;
    }

    /** Element index as an unsigned little-endian number of its size (8 bytes at most). */
    public long getLong(int index) {
        int length = elementLength();
        int offset = 6 + index * length;
        long value = 0;
        for (int i = Math.min(length, 8) - 1; i >= 0; i--) {
            value = value << 8 | (data[offset + i] & 0xFF);
        }
        return value;
    }
}
