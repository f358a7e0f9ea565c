/*
 * Builds the byte body of a drawing object record for a spreadsheet shape and writes it out with
 * any continuation records. writeShape picks a writer from the shape's getMsoDrawingType value.
 * Most writers follow the same order: total the byte length with setLength, allocate data at that
 * size, write the 22-byte block from writeShapeHeader, then lay down fixed-layout blocks and the
 * shape's stored sub-records at a running offset. The order matters because the helpers index into
 * data directly and expect it to be allocated and large enough. writeTo sends the type, length and
 * data, then any continuation groups that writeTextAndItems created when list items did not fit.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds its state in the inherited type, length and data. The length set before allocation must
 * match every byte the writers then place, or an array index error follows.
 */
class DrawingRecordWriter extends EscherRecord {
    /**
     * Stays null unless writeTextAndItems runs out of room for list items. It then holds 8228-byte
     * groups, each with first byte 60 and a payload length at offset 2, which writeTo emits after
     * the main record.
     */
    private ArrayList continuations;

    /**
     * The record type is set once here and goes out as the first two bytes in writeTo.
     */
    DrawingRecordWriter() {
        setType(93);
    }

    /**
     * Builds a fixed 70-byte body on the first call and only patches it on later calls, so
     * shapeLen is ignored the first time.
     */
    void fillHeader(Shape shape, int shapeLen) {
        if (data == null) {
            // 70 = 22 header + 24 common-control block + a 20-byte block for combo sources + 4
            // bytes left as zeros at the end.
            setLength(70);
            this.data = new byte[getLength()];
            int dstOffset = writeShapeHeader(shape);
            // Overwrites the two flag bytes that writeShapeHeader just filled, so the shape's
            // locked, printable and recalc flags don't reach this body.
            this.data[8] = 1;
            this.data[9] = 33;
            dstOffset = dstOffset + writeCommonControl(dstOffset, 100, 10);
            // Only type 20 gets the 20-byte block at offset 46, with the template chosen by the
            // class of the combo box source. Any other type, or a source of another class, leaves
            // those bytes zero.
            switch (shape.getMsoDrawingType()) {
                case 20:
                    Object source = ((ComboBoxShape) shape).getSource();
                    if (source instanceof AttachmentList) {
                        byte[] data1 = new byte[]{19, 0, -18, 31, 0, 0, 0, 0, 4, 0, 1, 3, 0, 0, 2, 0, 8, 0, 108, 0};
                        System.arraycopy(data1, 0, this.data, dstOffset, data1.length);
                    } else if (source instanceof RangeSource) {
                        byte[] data1 = new byte[]{19, 0, -18, 31, 0, 0, 0, 0, 1, 0, 1, 6, 0, 0, 2, 0, 8, 0, 64, 0};
                        System.arraycopy(data1, 0, this.data, dstOffset, data1.length);
                    } else if (source instanceof ListSource) {
                        byte[] data1 = new byte[]{19, 0, -18, 31, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 2, 0, 8, 0, 0, 0};
                        System.arraycopy(data1, 0, this.data, dstOffset, data1.length);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // On repeat calls, bytes 6–7, where writeShapeHeader stored the shape id, take the
            // first two bytes of BitConverter.getBytes(shapeLen).
            System.arraycopy(BitConverter.getBytes(shapeLen), 0, this.data, 6, 2);
        }

    }

    /**
     * Writes a group shape that has text. When it already has sub-records, any sub-record whose
     * first byte is 9 is rebuilt around the text. Without sub-records, a fresh text record is
     * placed after the header.
     */
    void writeShapeWithText(GroupShape shape) {
        byte[] text = shape.textBytes;
        // With no text bytes but existing sub-records, those sub-records are written unchanged.
        if (text == null && shape.getObjectData().subRecords != null
                && shape.getObjectData().subRecords.size() != 0) {
            writeChildren(shape);
        } else {
            setLength(22);

            if (shape.getObjectData().subRecords != null
                    && shape.getObjectData().subRecords.size() != 0) {
                // Replaces matching entries in the shape's own subRecords list, so the rebuilt
                // record stays on the shape after this call.
                for (int i = 0; i < shape.getObjectData().subRecords.size(); ++i) {
                    byte[] child = (byte[]) ((byte[]) shape.getObjectData().subRecords.get(i));
                    if (child[0] == 9) {
                        child = buildTextRecord(child, text);
                        shape.getObjectData().subRecords.set(i, child);
                    }

                    setLength(getLength() + (short) child.length);
                }

                // writeChildren starts again from 22 and re-totals the sub-records, so the length
                // summed in the loop above is replaced.
                this.writeChildren(shape);
            } else {
                // 22 header bytes plus 4 bytes left as zeros at the end of the body.
                setLength(getLength() + (short) 4);
                byte[] data = null;
                if (text != null) {
                    data = buildTextRecord(null, text);
                    setLength(getLength() + (short) data.length);
                }

                this.data = new byte[getLength()];
                int dstOffset = writeShapeHeader(shape);
                if (data != null) {
                    System.arraycopy(data, 0, this.data, dstOffset, data.length);
                }

            }
        }
    }

    /**
     * Returns escherData unchanged when text is null. Otherwise it builds a record with first byte
     * 9 and a two-byte length at offset 2. That record holds an inner block (padded length, text
     * length, 4 zero bytes, the text, a pad byte for odd lengths), followed by whatever escherData
     * held after its own inner block.
     */
    byte[] buildTextRecord(byte[] escherData, byte[] text) {
        if (text == null) {
            return escherData;
        } else {
            // For 5 text bytes, mod is 1 and temp is 5+8+1 = 14 bytes with a first short of 12.
            // With no escherData, the result is 18 bytes and its length field reads 14.
            int mod = text.length % 2;
            byte[] temp = new byte[text.length + 2 + 6 + mod];
            int pos = 0;
            System.arraycopy(BitConverter.getBytes(text.length + 6 + mod), 0, temp, pos, 2);
            pos += 2;
            System.arraycopy(BitConverter.getBytes(text.length), 0, temp, pos, 2);
            pos += 2;
            pos += 4;
            System.arraycopy(text, 0, temp, pos, text.length);
            byte[] data;
            // In an existing record, the short at offset 4 gives the inner block's size. Bytes
            // past 6 plus that value are kept and appended after the new text.
            int start = 6;
            if (escherData != null) {
                start += BitConverter.toInt16(escherData, 4);
                data = new byte[temp.length + 4 + escherData.length - start];
            } else {
                data = new byte[temp.length + 4];
            }

            pos = 0;
            data[pos++] = 9;
            pos++;
            System.arraycopy(BitConverter.getBytes(data.length - 4), 0, data, pos, 2);
            pos += 2;
            System.arraycopy(temp, 0, data, pos, temp.length);
            // Moves past the copied inner block to where the kept tail of escherData begins.
            pos += temp.length + mod;
            if (escherData != null && escherData.length - start > 0) {
                System.arraycopy(escherData, start, data, pos, escherData.length - start);
            }

            return data;
        }
    }

    /**
     * Dispatches on the drawing type. Controls with their own layout (option button, check box,
     * spinner, scroll bar, list box, combo box) and shapes carrying text or OLE data return early.
     * Everything else falls through to the generic path below.
     */
    void writeShape(Shape shape) throws Exception {
        switch (shape.getMsoDrawingType()) {
            case 8:
                if (((GroupShape) shape).hasText) {
                    writeShapeWithText((GroupShape) shape);
                    return;
                }
                break;
            case 11:
                writeOptionButton((OptionButtonShape) shape);
                return;
            case 12:
                writeCheckBox((BulletInfo) shape);
                return;
            case 16:
            case 17:
                writeSpinControl(shape);
                return;
            case 18:
                writeListBox((ListBoxShape) shape);
                return;
            case 20:
                // A combo box whose shape record options are enabled keeps its stored sub-records
                // instead of a rebuilt body.
                if (!shape.getShapeRecord().getOptions().isEnabled())
                    writeComboBox((ComboBoxShape) shape);
                else
                    writeChildren(shape);
                return;
            case 24:
                if (((OleObjectShape) shape).hasOleData()) {
                    writeOleObject((OleObjectShape) shape);
                    return;
                }
                break;
            default:
                break;
        }
        // Stored sub-records take priority over the type-specific layouts below, including type 24
        // shapes without OLE data.
        if (shape.getObjectData().subRecords != null
                && shape.getObjectData().subRecords.size() != 0) {
            writeChildren(shape);
        } else {
            // 26 is the 22-byte header plus 4 zero bytes at the end. The type-specific writers
            // below add their own blocks to it.
            setLength(26);
            switch (shape.getMsoDrawingType()) {
                case 0:
                    writeFrame((FrameShape) shape);
                    break;
                case 19:
                    writeShapeShadow((ShadowShape) shape);
                    break;
                case 24:
                    writeOleObject((OleObjectShape) shape);
                    break;
                default:
                    // Other types get the header, the shape's raw data if any, and then 4 zero
                    // bytes.
                    byte[] data = shape.getObjectData().rawData;
                    if (data != null) {
                        setLength(getLength() + (short) data.length);
                    }

                    this.data = new byte[getLength()];
                    int dstOffset = writeShapeHeader(shape);
                    if (data != null) {
                        System.arraycopy(data, 0, this.data, dstOffset, data.length);
                    }
            }
        }

    }

    /**
     * Sums the byte lengths of the shape's sub-records, and returns 0 when the list is null or
     * empty. writeOleObject uses it for sizing.
     */
    int getChildrenLength(Shape shape) {
        int totalLen = 0;
        if (shape.getObjectData().subRecords != null
                && shape.getObjectData().subRecords.size() != 0) {

            for (Iterator iterator = shape.getObjectData().subRecords.iterator(); iterator.hasNext(); totalLen += (short) ((byte[]) iterator.next()).length) {
            }
        }
        return totalLen;
    }

    /**
     * Writes the header followed by every stored sub-record in list order, with no trailing bytes.
     * The length is 22 plus their sizes, so an empty list gives a 22-byte body.
     */
    void writeChildren(Shape shape) {
        setLength(22);
        byte[] child;
        if (shape.getObjectData().subRecords != null && shape.getObjectData().subRecords.size() != 0) {

            for (Iterator iterator = shape.getObjectData().subRecords.iterator(); iterator.hasNext(); setLength(getLength() + (short) child.length)) {
                child = (byte[]) ((byte[]) iterator.next());
            }
        }

        // The data array is replaced here, so anything written into data earlier is dropped.
        this.data = new byte[getLength()];
        int dstOffset = this.writeShapeHeader(shape);
        if (shape.getObjectData().subRecords != null && shape.getObjectData().subRecords.size() != 0) {
            Iterator iterator = shape.getObjectData().subRecords.iterator();

            while (iterator.hasNext()) {
                child = (byte[]) ((byte[]) iterator.next());
                System.arraycopy(child, 0, this.data, dstOffset, child.length);
                dstOffset += (short) child.length;
            }

        }
    }

    /**
     * Lays out the header, a 10-byte block with id 15 and length 6, then 4 zero bytes, for 36
     * bytes in total after writeShape set 26.
     */
    void writeShapeShadow(ShadowShape shape) {
        setLength(getLength() + (short) 10);
        data = new byte[getLength()];
        int dstOffset = writeShapeHeader(shape);
        int temp = dstOffset;
        data[temp] = 15;
        data[temp + 2] = 6;
        dstOffset += 4;
        // The byte at offset 30 is set to 1 only when the shape has no shadow.
        if (!shape.getShadow()) {
            data[dstOffset + 4] = 1;
        }
        dstOffset += 6;

    }

    /**
     * Lays out the header, a 6-byte block with id 6 and length 2, then 4 zero bytes, for 32 bytes
     * in total.
     */
    void writeFrame(FrameShape frame) {
        setLength(getLength() + (short) 6);
        data = new byte[getLength()];
        int dstOffset = writeShapeHeader(frame);
        int temp = dstOffset;
        data[temp] = 6;
        data[temp + 2] = 2;
        dstOffset += 6;
    }

    /**
     * Check boxes use a fixed block sequence. A linked-formula block is added when a link formula
     * exists, and the stored sub-records are appended at the end.
     */
    void writeCheckBox(BulletInfo checkBox) {
        // 72 = 22 header + 16 (block 10) + 10 (block 11) + 12 (block 18) + 8 (block 17) + 4 zero
        // bytes. A link formula adds 11 plus its length, to match writeLinkedText.
        setLength(72);
        byte[] text = checkBox.getLinkFormula();
        if (text != null) {
            setLength(getLength() + (short) (11 + text.length));
        }

        byte[] child;
        if (checkBox.getObjectData().subRecords != null) {
            if (checkBox.getObjectData().subRecords.size() > 0) {

                Iterator iterator = checkBox.getObjectData().subRecords.iterator();

                while (iterator.hasNext()) {
                    child = (byte[]) ((byte[]) iterator.next());
                    setLength(getLength() + (short) child.length);
                }
            }
        }

        this.data = new byte[getLength()];
        int dstOffset = this.writeShapeHeader(checkBox);
        this.data[dstOffset] = 10;
        this.data[dstOffset + 2] = 12;
        dstOffset += 4;
        // The checked state is written twice: here, and again in block 18 below.
        if (checkBox.isChecked()) {
            this.data[dstOffset] = 1;
        }

        if (text != null) {
            this.data[dstOffset + 2] = 12;
            this.data[dstOffset + 4] = 108;
            this.data[dstOffset + 5] = 1;
        }

        this.data[dstOffset + 10] = 3;
        dstOffset += 12;
        this.data[dstOffset] = 11;
        this.data[dstOffset + 2] = 6;
        dstOffset += 4;
        // The two-byte value written here depends only on the checked state.
        if (checkBox.isChecked()) {
            this.data[dstOffset] = 88;
            this.data[dstOffset + 1] = 14;
        } else {
            this.data[dstOffset] = -16;
            this.data[dstOffset + 1] = 37;
        }

        this.data[dstOffset + 2] = -54;
        this.data[dstOffset + 3] = 1;
        this.data[dstOffset + 4] = 1;
        dstOffset += 6;
        if (text != null) {
            dstOffset += writeLinkedText(dstOffset, text);
        }

        // Block 18 carries the checked byte and a shadow code at offset 6: 2 when shadowed, 3
        // otherwise.
        this.data[dstOffset] = 18;
        this.data[dstOffset + 2] = 8;
        dstOffset += 4;
        if (checkBox.isChecked()) {
            this.data[dstOffset] = 1;
        }

        if (checkBox.getShadow()) {
            this.data[dstOffset + 6] = 2;
        } else {
            this.data[dstOffset + 6] = 3;
        }

        dstOffset += 8;
        this.data[dstOffset] = 17;
        this.data[dstOffset + 2] = 4;
        dstOffset += 4;
        this.data[dstOffset + 2] = 1;
        dstOffset += 4;
        // Sub-records start at offset 68 plus any linked text, and fill the space reserved for
        // them in the length.
        if (checkBox.getObjectData().subRecords != null && checkBox.getObjectData().subRecords.size() > 0) {

            for (Iterator iterator = checkBox.getObjectData().subRecords.iterator(); iterator.hasNext(); ) {
                child = (byte[]) ((byte[]) iterator.next());
                System.arraycopy(child, 0, this.data, dstOffset, child.length);
                dstOffset += (short) child.length;
            }
        }

    }

    /**
     * Option buttons split the stored sub-records: the first one starting with bytes 4, 0 goes
     * before block 18, and the first one that doesn't goes after it.
     */
    void writeOptionButton(OptionButtonShape button) {
        // 54 = 22 header + 16 (block 10) + 12 (block 18) + 4. Every sub-record's size is added
        // below, even though at most two are copied.
        setLength(getLength() + (short) 22 + (short) 4 + (short) 28);
        int state = button.getCheckState();
        byte[] text = button.getLinkFormula();
        byte[] fontBlockGroup;
        if (text != null) {
            setLength(getLength() + (short) (11 + text.length));
        }

        byte[] data;
        int dstOffset;
        if (button.getObjectData().subRecords != null && button.getObjectData().subRecords.size() > 0) {
            Iterator iterator = button.getObjectData().subRecords.iterator();

            while (iterator.hasNext()) {
                fontBlockGroup = (byte[]) ((byte[]) iterator.next());
                setLength(getLength() + (short) fontBlockGroup.length);
            }
        }

        this.data = new byte[getLength()];
        dstOffset = this.writeShapeHeader(button);
        this.data[dstOffset] = 10;
        this.data[dstOffset + 2] = 12;
        dstOffset += 4;
        // The check state goes in as a single byte, so only its low 8 bits are kept. The same byte
        // is repeated in block 18.
        this.data[dstOffset] = (byte) state;
        if (text != null) {
            this.data[dstOffset + 2] = 12;
            this.data[dstOffset + 4] = -55;
            this.data[dstOffset + 5] = 1;
        }

        dstOffset += 12;
        if (text != null) {
            dstOffset += writeLinkedText(dstOffset, text);
        }

        byte[] child;
        // the first sub-record starting with 4, 0 goes before the data block
        if (button.getObjectData().subRecords != null && button.getObjectData().subRecords.size() > 0) {
            Iterator iterator = button.getObjectData().subRecords.iterator();

            while (iterator.hasNext()) {
                child = (byte[]) iterator.next();
                if (child[0] == 4 && child[1] == 0) {
                    System.arraycopy(child, 0, this.data, dstOffset, child.length);
                    dstOffset += (short) child.length;
                    break;
                }
            }
        }

        // Block 18 repeats the state byte and uses the same shadow codes as the check box: 2 when
        // shadowed, 3 otherwise.
        this.data[dstOffset] = 18;
        this.data[dstOffset + 2] = 8;
        dstOffset += 4;
        this.data[dstOffset] = (byte) state;
        if (button.getShadow()) {
            this.data[dstOffset + 6] = 2;
        } else {
            this.data[dstOffset + 6] = 3;
        }

        dstOffset += 8;
        // Copies only the first sub-record whose first two bytes are not 4, 0.
        if (button.getObjectData().subRecords != null && button.getObjectData().subRecords.size() > 0) {
            Iterator iterator = button.getObjectData().subRecords.iterator();

            while (iterator.hasNext()) {
                data = (byte[]) ((byte[]) iterator.next());
                if (data[0] != 4 || data[1] != 0) {
                    System.arraycopy(data, 0, this.data, dstOffset, data.length);
                    dstOffset += (short) data.length;
                    break;
                }
            }
        }

    }

    /**
     * Combo box body in order: header, common control, the first sub-record starting with 4, the
     * linked name block, the first other sub-record, then the list data block with inline items.
     */
    void writeComboBox(ComboBoxShape comboBox) {
        // 70 = 22 header + 24 common control + 24 for the list data block with no range formula
        // and with drop-down lines (4 + 4 + 6 + 10).
        setLength(70);
        byte[] child;
        if (comboBox.getObjectData().subRecords != null && comboBox.getObjectData().subRecords.size() > 0) {

            for (Iterator iterator = comboBox.getObjectData().subRecords.iterator(); iterator.hasNext(); setLength(getLength() + (short) child.length)) {
                child = (byte[]) ((byte[]) iterator.next());
            }
        }

        byte[] name = comboBox.getLinkFormula();
        if (name != null) {
            setLength(getLength() + (short) (11 + name.length));
        }

        int monikerN = 0;
        byte[] combinedMoniker = comboBox.getRangeFormula();
        if (combinedMoniker != null) {
            monikerN = comboBox.getLinkedItemCount();
            setLength(getLength() + (short) (7 + combinedMoniker.length));
        }

        short sumTextAndItemsSize = 0;
        String[] items = null;
        // Items are sized at 3 bytes plus 2 per character, matching how writeTextAndItems encodes
        // them.
        if (comboBox.items != null) {
            items = comboBox.items;

            for (int i = 0; i < items.length; ++i) {
                short textAndItemsSize = (short) (3 + items[i].length() * 2);
                // Stops sizing at the first item that would push the body past 8224 bytes. For
                // example, at length 8200 an item of 12 characters needs 27 bytes and is left out.
                // That item and all later ones then go to continuation records.
                if (getLength() + textAndItemsSize > 8224) {
                    break;
                }

                setLength(getLength() + textAndItemsSize);
            }
        }

        this.data = new byte[getLength()];
        int dstOffset = this.writeShapeHeader(comboBox);
        // The link value 0 and macro value 8 passed here are the combo box's; fillHeader passes
        // 100 and 10.
        dstOffset += this.writeCommonControl(dstOffset, 0, 8);

        byte[] temp;
        if (comboBox.getObjectData().subRecords != null && comboBox.getObjectData().subRecords.size() > 0) {
            Iterator iterator = comboBox.getObjectData().subRecords.iterator();

            while (iterator.hasNext()) {
                temp = (byte[]) ((byte[]) iterator.next());
                if (temp[0] == 4) {
                    System.arraycopy(temp, 0, this.data, dstOffset, temp.length);
                    dstOffset += (short) temp.length;
                    break;
                }
            }
        }

        // Writes the link formula as an 11-byte-plus-text block, matching the 11 + length added
        // during sizing.
        if (name != null) {
            dstOffset += writeCharBlock(dstOffset, name);
        }

        if (comboBox.getObjectData().subRecords != null && comboBox.getObjectData().subRecords.size() > 0) {
            Iterator iterator = comboBox.getObjectData().subRecords.iterator();

            while (iterator.hasNext()) {
                temp = (byte[]) ((byte[]) iterator.next());
                if (temp[0] != 4) {
                    System.arraycopy(temp, 0, this.data, dstOffset, temp.length);
                    dstOffset += (short) temp.length;
                    break;
                }
            }
        }

        // Passes the range formula as text and its linked item count. Drop-down lines add the
        // extra 10 bytes counted in the 70.
        int end = dstOffset + this.writeTextAndItems(dstOffset, combinedMoniker, monikerN, comboBox.getSelectedIndex(), comboBox.getShadow(), (byte) 0, comboBox.getDropDownLines(), null, comboBox.items);
    }

    /**
     * List box body: header, control core with the scroll settings, the linked formula block, then
     * the list data block with no inline items.
     */
    void writeListBox(ListBoxShape listBox) {
        // 60 = 22 header + 24 control core + 14 for the list data block without text and without
        // drop-down lines (4 + 4 + 6).
        setLength(60);
        byte[] child;
        if (listBox.getObjectData().subRecords != null && listBox.getObjectData().subRecords.size() > 0) {

            for (Iterator iterator = listBox.getObjectData().subRecords.iterator(); iterator.hasNext(); setLength(getLength() + (short) child.length)) {
                child = (byte[]) ((byte[]) iterator.next());
            }
        }

        byte[] text = listBox.getLinkFormula();
        if (text != null) {
            setLength(getLength() + (short) (11 + text.length));
        }

        int itemCount = 0;
        byte[] items = listBox.getRangeFormula();
        if (items != null) {
            itemCount = listBox.getItemCount();
            setLength(getLength() + (short) (7 + items.length));
            // Multi-select list boxes reserve one byte per item for the selection flags that
            // writeTextAndItems sets from the selected indices.
            if (listBox.getSelectionType() != 0) {
                setLength(getLength() + (short) itemCount);
            }
        }

        this.data = new byte[getLength()];
        int dstOffset = this.writeShapeHeader(listBox);
        // The control core returns 24, so the offset moves to 46.
        dstOffset += this.writeControlCore(dstOffset, listBox.getScrollValue(), listBox.getScrollMin(), listBox.getScrollMax(), listBox.getScrollIncrement(), listBox.getPageChange(), listBox.getShadow());
        if (text != null) {
            dstOffset += writeCharBlock(dstOffset, text);
        }

        // Drop-down lines are -1, so no extra 10 bytes are written. The selected indices fill the
        // per-item flag bytes.
        int end = dstOffset + this.writeTextAndItems(dstOffset, items, itemCount, listBox.getSelectedIndex(), listBox.getShadow(), (byte) listBox.getSelectionType(), -1, listBox.getSelectedIndices(), null);
    }

    /**
     * Type 17 is treated as a spinner and every other type as a scroll bar. The layout is the same
     * after the control block.
     */
    void writeSpinControl(Shape shape) {
        // 50 = 22 header + 24 control block + 4 zero bytes at the end.
        setLength(50);
        byte[] text = null;
        if (shape.getMsoDrawingType() == 17) {
            text = ((SpinnerShape) shape).getLinkFormula();
        } else {
            text = ((ScrollBarShape) shape).getLinkFormula();
        }

        if (text != null) {
            setLength(getLength() + (short) (11 + text.length));
        }

        // The shape's raw data is appended after the control block and any link formula.
        byte[] fontBlocks = shape.getObjectData().rawData;
        if (fontBlocks != null) {
            setLength(getLength() + (short) fontBlocks.length);
        }

        this.data = new byte[getLength()];
        int dstOffset = this.writeShapeHeader(shape);
        if (shape.getMsoDrawingType() == 17) {
            dstOffset = dstOffset + this.writeSpinner(dstOffset, (SpinnerShape) shape);
        } else {
            dstOffset = dstOffset + this.writeScrollBar(dstOffset, (ScrollBarShape) shape);
        }

        if (text != null) {
            dstOffset += writeCharBlock(dstOffset, text);
        }

        if (fontBlocks != null) {
            System.arraycopy(fontBlocks, 0, this.data, dstOffset, fontBlocks.length);
            dstOffset += fontBlocks.length;
        }

    }

    /**
     * Writes a 24-byte block with id 12 and length 20. After 4 zero bytes come five two-byte
     * fields: value, minimum, maximum, step and page. Then follow a horizontal flag, a fixed byte
     * 16 and a shadow code.
     */
    private int writeScrollBar(int dstOffset, ScrollBarShape scrollBar) {
        this.data[dstOffset] = 12;
        this.data[dstOffset + 2] = 20;
        dstOffset += 4;
        dstOffset += 4;
        System.arraycopy(BitConverter.getBytes(scrollBar.getCurrentValue()), 0, this.data, dstOffset, 2);
        System.arraycopy(BitConverter.getBytes(scrollBar.getMin()), 0, this.data, dstOffset + 2, 2);
        System.arraycopy(BitConverter.getBytes(scrollBar.getMax()), 0, this.data, dstOffset + 4, 2);
        System.arraycopy(BitConverter.getBytes(scrollBar.getIncrementalChange()), 0, this.data, dstOffset + 6, 2);
        System.arraycopy(BitConverter.getBytes(scrollBar.getPageStep()), 0, this.data, dstOffset + 8, 2);
        if (scrollBar.isHorizontal()) {
            this.data[dstOffset + 10] = 1;
        }

        // The shadow code at offset 14 is 1 when shadowed and 9 otherwise. The same codes appear
        // in writeSpinner and writeControlCore.
        this.data[dstOffset + 12] = 16;
        if (scrollBar.getShadow()) {
            this.data[dstOffset + 14] = 1;
        } else {
            this.data[dstOffset + 14] = 9;
        }

        // Returns the fixed block size that callers add to their running offset, whatever values
        // were written.
        return 24;
    }

    /**
     * Same layout as writeScrollBar, filled from the spinner's getters, with its page change as
     * the page field.
     */
    private int writeSpinner(int dstOffset, SpinnerShape spinner) {
        this.data[dstOffset] = 12;
        this.data[dstOffset + 2] = 20;
        dstOffset += 4;
        dstOffset += 4;
        System.arraycopy(BitConverter.getBytes(spinner.getCurrentValue()), 0, this.data, dstOffset, 2);
        System.arraycopy(BitConverter.getBytes(spinner.getMin()), 0, this.data, dstOffset + 2, 2);
        System.arraycopy(BitConverter.getBytes(spinner.getMax()), 0, this.data, dstOffset + 4, 2);
        System.arraycopy(BitConverter.getBytes(spinner.getIncrementalChange()), 0, this.data, dstOffset + 6, 2);
        System.arraycopy(BitConverter.getBytes(spinner.getPageChange()), 0, this.data, dstOffset + 8, 2);
        if (spinner.isHorizontal()) {
            this.data[dstOffset + 10] = 1;
        }

        this.data[dstOffset + 12] = 16;
        if (spinner.getShadow()) {
            this.data[dstOffset + 14] = 1;
        } else {
            this.data[dstOffset + 14] = 9;
        }

        return 24;
    }

    /**
     * Writes a 24-byte block with id 12 and length 20. It carries linkN at offset 12 and macroId
     * at offset 16 from the block start, plus fixed flag bytes, and its value fields are left
     * zero.
     */
    private int writeCommonControl(int dstOffset, int linkN, int macroId) {
        this.data[dstOffset] = 12;
        this.data[dstOffset + 2] = 20;
        dstOffset += 4;
        System.arraycopy(BitConverter.getBytes(linkN), 0, this.data, dstOffset + 8, 2);
        this.data[dstOffset + 10] = 1;
        System.arraycopy(BitConverter.getBytes(macroId), 0, this.data, dstOffset + 12, 2);
        this.data[dstOffset + 16] = 16;
        this.data[dstOffset + 18] = 1;
        return 24;
    }

    /**
     * Same layout as writeScrollBar, but without the horizontal flag, and with the values passed
     * in directly.
     */
    private int writeControlCore(int dstOffset, int curVal, int min, int max, int incChange, int pgChange, boolean shadow) {
        this.data[dstOffset] = 12;
        this.data[dstOffset + 2] = 20;
        dstOffset += 4;
        dstOffset += 4;
        System.arraycopy(BitConverter.getBytes(curVal), 0, this.data, dstOffset, 2);
        System.arraycopy(BitConverter.getBytes(min), 0, this.data, dstOffset + 2, 2);
        System.arraycopy(BitConverter.getBytes(max), 0, this.data, dstOffset + 4, 2);
        System.arraycopy(BitConverter.getBytes(incChange), 0, this.data, dstOffset + 6, 2);
        System.arraycopy(BitConverter.getBytes(pgChange), 0, this.data, dstOffset + 8, 2);
        this.data[dstOffset + 12] = 16;
        if (shadow) {
            this.data[dstOffset + 14] = 1;
        } else {
            this.data[dstOffset + 14] = 9;
        }

        return 24;
    }

    /**
     * Writes a block with id 14: a 4-byte head, a text length byte, 4 fixed bytes, then the text.
     * It returns 11 + text length, which callers must have reserved in setLength.
     */
    private int writeCharBlock(int dstOffset, byte[] text) {
        this.data[dstOffset] = 14;
        // The block length is stored in one byte, 7 plus the text length.
        this.data[dstOffset + 2] = (byte) (7 + text.length);
        dstOffset += 4;
        this.data[dstOffset] = (byte) text.length;
        this.data[dstOffset + 2] = 104;
        this.data[dstOffset + 3] = 42;
        this.data[dstOffset + 4] = -54;
        this.data[dstOffset + 5] = 1;
        System.arraycopy(text, 0, this.data, dstOffset + 6, text.length);
        return 11 + text.length;
    }

    /**
     * Writes the list data block with id 19 and returns the number of bytes it used in data.
     * Continuation records it creates are not counted in that total.
     */
    private int writeTextAndItems(int dstOffset, byte[] text, int itemCount, int curElement, boolean shadow, byte selType, int dropLines, ArrayList moniker, String[] items) {
        int startIndex = dstOffset;
        this.data[dstOffset] = 19;
        this.data[dstOffset + 2] = -18;
        this.data[dstOffset + 3] = 31;
        dstOffset += 4;
        // The range formula form takes 15 + text length bytes before the selection field, against
        // 8 without it. That difference of 7 + length is what the callers add to the length.
        if (text != null) {
            System.arraycopy(BitConverter.getBytes(text.length + 7), 0, this.data, dstOffset, 2);
            System.arraycopy(BitConverter.getBytes(text.length), 0, this.data, dstOffset + 2, 2);
            dstOffset += 4;
            this.data[dstOffset++] = 104;
            this.data[dstOffset++] = 42;
            this.data[dstOffset++] = -64;
            this.data[dstOffset++] = 1;
            System.arraycopy(text, 0, this.data, dstOffset, text.length);
            dstOffset += text.length;
            this.data[dstOffset++] = -16;
            // A zero item count leaves those two bytes as zero.
            if (itemCount != 0) {
                System.arraycopy(BitConverter.getBytes(itemCount), 0, this.data, dstOffset, 2);
            }

            dstOffset += 2;
        } else {
            // Without a formula, the inline item count is stored at offset 2 of this 4-byte field.
            if (items != null) {
                System.arraycopy(BitConverter.getBytes(items.length), 0, this.data, dstOffset + 2, 2);
            }

            dstOffset += 4;
        }

        // Single-select lists store the current element one-based: index 2 becomes 3, and -1
        // leaves the field zero.
        if (selType == 0 && curElement != -1) {
            System.arraycopy(BitConverter.getBytes(curElement + 1), 0, this.data, dstOffset, 2);
        }

        // The selection type fills the high nibble. Bit 2 marks inline items and bit 8 marks no
        // shadow. For example, type 1 without shadow gives 16 | 8 = 24.
        byte firstByte = (byte) ((selType & 255) << 4);
        if (items != null && text == null) {
            firstByte = (byte) (firstByte | 2);
        }

        if (!shadow) {
            firstByte = (byte) (firstByte | 8);
        }

        this.data[dstOffset + 2] = firstByte;
        dstOffset += 6;
        // The drop-down line count takes 10 more bytes, which only the combo box caller reserves.
        if (dropLines != -1) {
            System.arraycopy(BitConverter.getBytes(dropLines), 0, this.data, dstOffset + 2, 2);
            dstOffset += 6;
            dstOffset += 4;
        }

        // Each item takes a two-byte character count, a flag byte of 1, and two bytes per
        // character. Items are written inline until the running offset reaches the sized length.
        if (items != null) {
            for (int i = 0; i < items.length; ++i) {
                if (dstOffset >= getLength()) {
                    // the remaining items no longer fit and go into continuation records
                    System.arraycopy(BitConverter.getBytes(getLength() - (startIndex + 4) - 1), 0, this.data, startIndex + 2, 2);
                    // Rewrites the block length to cover what fit in data, then starts the first
                    // continuation group.
                    this.continuations = new ArrayList();
                    // Each group buffer is 8228 bytes with its payload from offset 4. writeTo
                    // sends only the used part.
                    byte[] group = new byte[8228];
                    group[0] = 60;
                    com.belvovio.watermark.internal.util.ListHelpers.addAndGetIndex(this.continuations, group);
                    int p = 4;

                    for (; i < items.length; ++i) {
                        // When the current group is judged full, its payload length is stored at
                        // offset 2 and a new group is added.
                        if (p + 3 + 2 * items.length > group.length) {
                            System.arraycopy(BitConverter.getBytes(p - 4), 0, group, 2, 2);
                            group = new byte[8228];
                            group[0] = 60;
                            com.belvovio.watermark.internal.util.ListHelpers.addAndGetIndex(this.continuations, group);
                            p = 4;
                        }

                        // Items in a group use the same encoding as inline items.
                        System.arraycopy(BitConverter.getBytes(items[i].length()), 0, group, p, 2);
                        group[p + 2] = 1;
                        System.arraycopy(StringEncoder.getUnicode().getBytes(items[i]), 0, group, p + 3, items[i].length() * 2);
                        p = p + 3 + items[i].length() * 2;
                    }

                    // Closes the last group by storing its payload length, unless it got no items.
                    if (p > 4) {
                        System.arraycopy(BitConverter.getBytes(p - 4), 0, group, 2, 2);
                    }
                } else {
                    System.arraycopy(BitConverter.getBytes(items[i].length()), 0, this.data, dstOffset, 2);
                    this.data[dstOffset + 2] = 1;
                    System.arraycopy(StringEncoder.getUnicode().getBytes(items[i]), 0, this.data, dstOffset + 3, items[i].length() * 2);
                    dstOffset = dstOffset + 3 + items[i].length() * 2;
                }
            }
        }

        // The selection flag bytes apply only to multi-select lists. Each listed index sets its
        // own byte after the items.
        if (selType != 0 && moniker != null && moniker.size() != 0) {
            Iterator iterator = moniker.iterator();

            while (iterator.hasNext()) {
                int item = (Integer) iterator.next();
                // Only the low 16 bits of each index are used as the offset into the flag bytes.
                this.data[dstOffset + (65535 & item)] = 1;
            }

            // Advances past the full flag area of itemCount bytes, whatever the number of selected
            // indices.
            dstOffset += itemCount;
        }

        // The size is measured from startIndex, so callers can add it to their own offset.
        return dstOffset - startIndex;
    }

    /**
     * Same shape as writeCharBlock, but with block id 20 and different fixed bytes. Check boxes
     * and option buttons use it for their link formula.
     */
    private int writeLinkedText(int dstOffset, byte[] text) {
        this.data[dstOffset] = 20;
        this.data[dstOffset + 2] = (byte) (7 + text.length);
        dstOffset += 4;
        this.data[dstOffset] = (byte) text.length;
        this.data[dstOffset + 2] = -72;
        this.data[dstOffset + 3] = 44;
        this.data[dstOffset + 4] = -54;
        this.data[dstOffset + 5] = 1;
        System.arraycopy(text, 0, this.data, dstOffset + 6, text.length);
        return 11 + text.length;
    }

    /**
     * OLE object body: header, block 7, block 8 carrying the picture flags, then either a
     * linked-cell template or an embedded class-name block, followed by the stored sub-records and
     * 4 zero bytes.
     */
    void writeOleObject(OleObjectShape oleObject) throws Exception {
        int data3Len = 0;
        byte[] classNamePtr = null;
        boolean isLong = false;
        byte[] extra = null;
        setLength(26);
        boolean link = oleObject.isLink();
        // A link is kept only when both the source row and column are set. Otherwise the embedded
        // form below is used.
        if (link) {
            extra = new byte[]{9, 0, 16, 0, 14, 0, 7, 0, -24, 72, -26, 4, 89, 0, 0, 0, 0, 0, 0, 0};
            int row = oleObject.getSourceRow();
            if (row == -1) {
                link = false;
            } else {
                int column = oleObject.getSourceColumn();
                if (row == -1 || column == -1) {
                    link = false;
                } else {
                    // Row and column go into fixed offsets of the 20-byte template, with the
                    // column stored one-based.
                    System.arraycopy(BitConverter.getBytes(row), 0, extra, 13, 2);
                    System.arraycopy(BitConverter.getBytes(column + 1), 0, extra, 15, 2);
                    data3Len = extra.length - 4;
                }
            }
        }

        // The embedded form's payload is 21 bytes plus the class-name bytes, rounded up to even.
        // For example, 10 name bytes give 31, which becomes 32 with one pad byte.
        if (!link) {
            classNamePtr = ProgIdHelper.toBytes(oleObject.getProgID());
            data3Len = 7 + 8 + 6 + (classNamePtr == null ? 0 : classNamePtr.length);
            isLong = data3Len % 2 != 0;
            if (isLong) {
                ++data3Len;
            }
        }

        // 12 covers blocks 7 and 8, and 4 + data3Len covers the third block.
        setLength(getLength() + (short) (12 + data3Len + 4));
        int childrenLength = this.getChildrenLength(oleObject);

        setLength(getLength() + (short) childrenLength);
        this.data = new byte[getLength()];
        int dstOffset = this.writeShapeHeader(oleObject);
        int temp = dstOffset;

        // Block 7 has length 2 and value 2, 6 bytes in all.
        this.data[temp] = 7;
        this.data[temp + 2] = 2;
        this.data[temp + 2 + 2] = 2;
        dstOffset += 6;
        temp = dstOffset;
        // Only the low 16 bits of the picture flags are written.
        this.data[temp] = 8;
        this.data[temp + 2] = 2;
        System.arraycopy(BitConverter.getBytes((short) oleObject.getPictureFlags()), 0, this.data, temp + 2 + 2, 2);
        dstOffset += 6;
        temp = dstOffset;
        if (link) {
            System.arraycopy(extra, 0, this.data, temp, extra.length);
            dstOffset += extra.length;
        } else {
            // The block length is data3Len, and its first field holds data3Len - 6.
            this.data[temp] = 9;
            System.arraycopy(BitConverter.getBytes(data3Len), 0, this.data, temp + 2, 2);
            dstOffset += 4;
            System.arraycopy(BitConverter.getBytes(data3Len - 6), 0, this.data, dstOffset, 2);

            dstOffset += 2;
            byte[] escherChild1 = new byte[]{5, 0, -108, 14, -54, 1, 2, -36, 19, -88, 1, 3};
            System.arraycopy(escherChild1, 0, this.data, dstOffset, escherChild1.length);
            dstOffset += escherChild1.length;
            System.arraycopy(BitConverter.getBytes(oleObject.getProgID().length()), 0, this.data, dstOffset, 2);
            if (classNamePtr != null) {
                // The flag byte is 0 when the encoded name has one byte per character of the
                // ProgID, and 1 otherwise.
                this.data[dstOffset + 2] = (byte) (classNamePtr.length == oleObject.getProgID().length() ? 0 : 1);
            }

            dstOffset += 3;
            if (classNamePtr != null) {
                System.arraycopy(classNamePtr, 0, this.data, dstOffset, classNamePtr.length);
                dstOffset += classNamePtr.length;
            }

            // Skips the pad byte counted when data3Len was odd, so the storage id lands where the
            // length expects it.
            if (isLong) {
                ++dstOffset;
            }

            System.arraycopy(BitConverter.getBytes(oleObject.getStorageId()), 0, this.data, dstOffset, 4);
            dstOffset += 4;
        }

        // Sub-records are copied only when their total length is non-zero.
        if (childrenLength != 0) {
            Iterator iterator = oleObject.getObjectData().subRecords.iterator();

            while (iterator.hasNext()) {
                byte[] child = (byte[]) ((byte[]) iterator.next());
                System.arraycopy(child, 0, this.data, dstOffset, child.length);
                dstOffset += child.length;
            }
        }

    }

    /**
     * Writes the 22-byte common block at the start of data and returns 22, the offset where
     * callers continue. data must already be allocated.
     */
    int writeShapeHeader(Shape shape) {
        this.data[0] = 21;
        this.data[2] = 18;
        int dstOffset = 4;
        switch (shape.getMsoDrawingType()) {
            // Type 24 is always written with type byte 8.
            case 24:
                this.data[dstOffset] = 8;
                break;
            case 30:
                if (shape.isOleControl() && !com.belvovio.watermark.internal.util.StringHelper.isNullOrEmpty(shape.controlName)) {
                    // written as type 8 when property 16644 holds a value
                    int s = shape.getShapeRecord().getProperties().getInt(16644, 0);
                    this.data[dstOffset] = s > 0 ? (byte) 8 : (byte) shape.getMsoDrawingType();
                } else {
                    this.data[dstOffset] = (byte) shape.getMsoDrawingType();
                }
                break;
            default:
                this.data[dstOffset] = (byte) shape.getMsoDrawingType();
        }

        // The shape id goes in bytes 6–7. fillHeader overwrites these bytes on its repeat calls.
        System.arraycopy(BitConverter.getBytes(shape.getId()), 0, this.data, dstOffset + 2, 2);
        // Byte 8 gets bit 1 for locked and bit 16 for printable. Byte 9 gets bits 1, 32 and 64
        // from the object data flags. The bits are ORed into zero-filled bytes.
        if (shape.isLocked()) {
            this.data[dstOffset + 4] |= 1;
        }

        if (shape.isPrintable()) {
            this.data[dstOffset + 4] |= 16;
        }

        if (shape.getObjectData().isUiObject()) {
            this.data[dstOffset + 5] |= 1;
        }

        if (shape.getObjectData().isRecalcObject()) {
            this.data[dstOffset + 5] |= 32;
        }

        if (shape.getObjectData().isRecalcAlways()) {
            this.data[dstOffset + 5] |= 64;
        }

        // 4 bytes of block head plus 18 bytes of body make the 22 that every sizing formula starts
        // from.
        dstOffset += 18;
        return dstOffset;
    }

    /**
     * Sends a 4-byte head of type and length followed by data. Any continuation groups go out
     * after it in list order.
     */
    @Override
    void writeTo(RecordOutput output) throws Exception {
        byte[] rec = new byte[this.data.length + 4];
        System.arraycopy(BitConverter.getBytes(this.getType()), 0, rec, 0, 2);
        // The length field comes from getLength(), so it relies on the writer having sized data to
        // that same value.
        System.arraycopy(BitConverter.getBytes(this.getLength()), 0, rec, 2, 2);
        System.arraycopy(this.data, 0, rec, 4, this.data.length);
        output.write(rec);
        if (this.continuations != null) {
            for (int i = 0; i < this.continuations.size(); ++i) {
                byte[] rec1 = (byte[]) ((byte[]) this.continuations.get(i));
                // Writes only the 4-byte head plus the payload length stored at offset 2, not the
                // whole 8228-byte buffer.
                output.writeRange(rec1, 4 + BitConverter.toInt16(rec1, 2));
            }

        }
    }
}
