/*
 * Decodes one cell value from a shared record byte array into a Value. The constructor keeps the
 * array, a start position (shiftLevel, stored as offset) and an index used both as the formula
 * position and as the text-entry key. readFormulas fills the Value's formula from that index.
 * readProperties resolves a type code from the byte before offset, runs the matching decoder,
 * which writes through value.setVal or the solution XML slot, and then records the resolved code
 * as the formula's unit.
 */
package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.connector.formats.diagram.system.common.ConvertHelper;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;

class FormulaCellReader extends GroupRecord {
    private Value value;
    private byte[] data;
    private StyleContext context;
    private ControlBinaryContext stream;
    private int offset;
    private int index;

    public FormulaCellReader(StyleContext docContext, Value value, ResourceNode parent, byte[] data, ControlBinaryContext container, int shiftLevel, int formulaOffset, int formulaType) {
        super(docContext, data, parent, formulaType, container);
        this.value = value;
        this.data = data;
        this.context = docContext;
        this.stream = container;

        this.offset = shiftLevel;
        this.index = formulaOffset;
    }

    @Override
    protected void readFormulas() throws Exception {
        readFormula(value.getFormula(), index);
    }

    @Override
    protected void readProperties() throws Exception {
        readFormula();
    }

    private void readFormula() throws Exception {
        int formulaType = 0;
        // Requires offset >= 1, because the type byte sits just before the value bytes;
        // UserRecordReader passes 1, so data[0] is read here.
        int formulaUnit = data[offset - 1] & 0xff;

        // 0xE8 maps to 0xE7, 0xE9 takes the real code from data[offset], 0x6E maps to 0x6F, and
        // any other byte is its own code; for example a 0x6E prefix runs readDoubleWithUnit.
        if (formulaUnit == 0xE8) formulaType = 0xE7;
        else if (formulaUnit == 0xE9) formulaType = data[offset] & 0xff;
        else if (formulaUnit == 0x6E) formulaType = 0x6F;
        else formulaType = data[offset - 1] & 0xff;

        switch (formulaType)
        {
            case 0x28:
                readRefValue();
                break;
            case 0x5F:
                readInlineText();
                break;
            case 0x61:
                readCharValue();
                break;
            case 0x6F: 
                readDoubleWithUnit();
                break;
            case 0x8A:
            case 0x8B: 
            case 0xE1: 
                skipValue();
                break;
            case 0xE7: 
                readStringFormula();
                break;
            case 0xFB: 
                readWideString();
                break;
            
            // Any code not listed, such as 0x10, is decoded as a number.
            default: 
                readNumberValue();
                break;
        }
        // Stores the resolved code rather than the raw byte, so a 0xE8 prefix is recorded as 0xE7.
        value.getFormula().setUnit(formulaType);
    }

    private void readStringFormula() throws Exception {
        // The int at offset selects the source: -3 looks up this reader's index in the cell
        // context, -2 and -4 only set a marker formula, and any other id is fetched from the
        // container stream. For -2, -4 or a missing entry the value becomes the empty string.
        int strId = ByteReader.readInt(data, offset);
        String strValue = "";

        if (strId == -3)
        {
            TextEntry str = getCellContext().getEntry(index);
            if (str != null)
                strValue = str.getText();
        }
        else if (strId == -2)
        {
            value.getFormula().setF("Inh");
        }
        else if (strId == -4)
        {
            value.getFormula().setF("No Formula");
        }
        else
        {
            strValue = stream.getString(strId);
        }
        // Text containing a <SolutionXML> element fills the solution XML slot instead of the plain
        // value.
        if (strValue.indexOf("<SolutionXML>") != -1)
        {
            parseSolutionXml(strValue);
        }
        else value.setVal(strValue);
    }

    private void parseSolutionXml(String solutionXmlText) throws Exception {
        // Wraps the fragment in one root element that declares the default, vx and v14 namespaces,
        // so it can be read as a single XML document.
        String solutionXml = StringHelper.format(
                "<VisioDocument xmlns:vx=\"http://schemas.microsoft.com/visio/2006/extension\" xmlns:v14=\"http://schemas.microsoft.com/office/visio/2010/extension\" xmlns=\"http://schemas.microsoft.com/visio/2003/core\">{0}</VisioDocument>",
                new Object[]{solutionXmlText});

        byte[] nameSpace = ByteReader.getBytes(solutionXml);
        ByteArrayStream nameSpaceStream = new ByteArrayStream(nameSpace);
        SolutionXmlReader reader = new SolutionXmlReader(nameSpaceStream);
        // If no SolutionXML element is found the Value is left as it was; a missing Name attribute
        // becomes the empty string.
        if (reader.hasElement("SolutionXML")) {
            value.getSolutionXml().setName(reader.getAttribute("Name", ""));
            value.getSolutionXml().setXmlValue(reader.getInnerXml("SolutionXML"));
        }
    }




    private void readInlineText() {
        int strIndexEnd;
        // Reads from fixed positions 9, 15 and 37 rather than from offset. When the int at 9 is -3
        // (compared as unsigned 4294967293), 37 plus the int at 15 gives an end position: a length
        // of 10 gives 47, and if 47 lies inside the array and data[46] is 0x46, the string is read
        // from 47.
        if ((((int) ByteReader.readInt(data, 9)) & 0xFFFFFFFFL) == 4294967293L) {
            strIndexEnd = 37 + ByteReader.readInt(data, 15);
            if (strIndexEnd < data.length && (strIndexEnd - 37) > 0) {
                if (data[strIndexEnd - 1] == 0x46) {
                    value.setVal(ByteReader.readString(data, 37 + ByteReader.readInt(data, 15), "B"));
                    return;
                }
            }
        }
        // Used when any of those checks fails: the string starts at byte 37.
        value.setVal(ByteReader.readString(data, 37, "B"));
    }

    private void skipValue() {

    }

    private void readCharValue() {
        // The single byte at offset becomes a one-character value.
        value.setVal(ConvertHelper.toCharString(data[offset]));
    }

    private void readWideString() {
        // The wide string starts one byte after offset.
        value.setVal(ByteReader.readUnicodeString(data, offset + 1));
    }

    private void readRefValue() throws Exception {
        value.setVal(CellValueConverter.formatReference(ByteReader.readReference(data, offset)));
    }

    private void readDoubleWithUnit() {
        DoubleFormatter doubleFormatter = context.getDoubleFormatter();
        int unit = 0;
        double doubleValue = ByteReader.readDouble(data, offset);
        // The unit byte at offset+7 is handed, together with the double, to the document's
        // DoubleFormatter.
        unit = data[offset + 7] & 0xff;
        value.setVal(doubleFormatter.format(doubleValue, unit));
    }

    private void readNumberValue() throws Exception {
        value.setVal(CellValueConverter.formatNumber(ByteReader.readNumber(data, offset)));
    }

}
