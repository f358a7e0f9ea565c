/*
 * Models a drawing path: its size, fill mode, stroke and extrusion flags, plus an ordered list of
 * commands. Each command is stored as a ColorChoice2 pairing a command name with its element. One
 * name table serves both child element names (indexes 0 to 5) and attribute names (6 to 10).
 * Parsing fills the fields from attributes and the commands from children. Writing leaves out
 * attributes that equal their defaults and dispatches each command by name. Commands can also be
 * added through createCommand, exposed via getDelegate, or through addCommand.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class Path2D extends XmlElementBase {
    /**
     * The fill value used as the default and compared against when writing.
     */
    public static final byte NORM = FillModeConverter.parse("norm");

    /**
     * Width and height are held in points: the XML values are in EMU and are divided by 12700 on
     * read.
     */
    private double width;
    private double height;
    private byte fill;
    private boolean stroke;
    private boolean extrusionOk;
    /**
     * Keeps commands in document or insertion order, which writeElement preserves.
     */
    private ResizableList<ColorChoice2> commands;
    private ColorChoice2.ElementFactory commandFactory;

    @Override
    protected void parseContent(XmlReader reader) {
        final String name = reader.getName();
        parseAttributes(reader);

        if (reader.isEmptyElement())
            return;

        // set when the reader already stands on the next node and must not be advanced again
        boolean skipRead = false;
        // The loop stops at node type 15 (end element) with this element's name. Command cases
        // break, so hasNext advances past each parsed command, while unknown children are skipped
        // without a further advance.
        while ((skipRead && !reader.isEndElement() || reader.hasNext()) &&
                (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name))) {
            skipRead = false;
            if (reader.getNodeType() == 1 /* XmlNodeType::Element*/) {
                switch (COMMAND_NAMES.lookup(reader.getName())) {
                    case 0: // "close"
                        EmptyElementData closeCommand = new EmptyElementData(reader);
                        commands.addItem(ColorChoice2.create("close", closeCommand));
                        break;
                    case 1: // "moveTo"
                        SinglePointData moveTo = new SinglePointData(reader);
                        commands.addItem(ColorChoice2.create("moveTo", moveTo));
                        break;
                    case 2: // "lnTo"
                        LnToCommand lnTo = new LnToCommand(reader);
                        commands.addItem(ColorChoice2.create("lnTo", lnTo));
                        break;
                    case 3: // "arcTo"
                        ArcGeometry arcTo = new ArcGeometry(reader);
                        commands.addItem(ColorChoice2.create("arcTo", arcTo));
                        break;
                    case 4: // "quadBezTo"
                        TwoPointData quadBezTo = new TwoPointData(reader);
                        commands.addItem(ColorChoice2.create("quadBezTo", quadBezTo));
                        break;
                    case 5: // "cubicBezTo"
                        PointListData cubicBezTo = new PointListData(reader);
                        commands.addItem(ColorChoice2.create("cubicBezTo", cubicBezTo));
                        break;
                    default:
                        reader.skip();
                        skipRead = true;
                        continue;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        // Namespace declarations are passed over. Attributes not in the table fall to the default
        // branch and are ignored.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            switch (COMMAND_NAMES.lookup(readLocalName(reader))) {
                case 6: // "w"
                    // Example: w="25400" is stored as 25400 / 12700 = 2.0.
                    width = LongConverter.parseLong(reader.getAttributeValue()) / 12700d;
                    break;
                case 7: // "h"
                    height = LongConverter.parseLong(reader.getAttributeValue()) / 12700d;
                    break;
                case 8: // "fill"
                    fill = FillModeConverter.parse(reader.getAttributeValue());
                    break;
                case 9: // "stroke"
                    stroke = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 10: // "extrusionOk"
                    extrusionOk = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                default:
            }
        }

        // Returns the reader from the attributes to the element, so isEmptyElement and child
        // parsing in parseContent see the element node.
        reader.moveToElement();
    }

    public Path2D(XmlReader reader) {
        initFromReader(reader);
    }

    public Path2D() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        width = 0;
        height = 0;
        // stroke and extrusionOk default to true and fill to NORM, so a path without these
        // attributes reads as these values.
        fill = NORM;
        stroke = true;
        extrusionOk = true;
        commands = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        commandFactory = new ColorChoice2.ElementFactory() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Path2DElementData.AddPath2DCommandInternal(System.String)";
            }


            @Override
            public ColorChoice2 createElement(String commandName) {
                return Path2D.this.createCommand(commandName);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // Zero width or height is not written. Example: width 2.0 gives 2.0 * 12700 = 25400,
        // rounded half to even before conversion to long.
        if (width != 0)
            writer.writeAttribute("w", LongConverter.formatLong(TypeUtils.toLong(MathUtils.roundToEven(width * 12700d), 14)));

        if (height != 0)
            writer.writeAttribute("h", LongConverter.formatLong(TypeUtils.toLong(MathUtils.roundToEven(height * 12700d), 14)));

        if (fill != NORM)
            writer.writeAttribute("fill", FillModeConverter.format(fill));

        // Only false is ever written, because true is the default.
        if (!stroke)
            writer.writeAttribute("stroke", stroke ? "1" : "0");

        if (!extrusionOk)
            writer.writeAttribute("extrusionOk", extrusionOk ? "1" : "0");

        Iterator<ColorChoice2> result = commands.getEnumerator();

        try {
            while (result.hasNext()) {
                ColorChoice2 command = result.next();

                // Each command is cast by its name, so the element stored under a name must be of
                // the matching type. Names not in the table are written as nothing.
                switch (COMMAND_NAMES.lookup(command.getName())) {
                    case 0: // "close"
                        ((EmptyElementData) command.getElement()).writeElement("a", writer, command.getName());
                        break;
                    case 1: // "moveTo"
                        ((SinglePointData) command.getElement()).writeElement("a", writer, command.getName());
                        break;
                    case 2: // "lnTo"
                        ((LnToCommand) command.getElement()).writeElement("a", writer, command.getName());
                        break;
                    case 3: // "arcTo"
                        ((ArcGeometry) command.getElement()).writeElement("a", writer, command.getName());
                        break;
                    case 4: // "quadBezTo"
                        ((TwoPointData) command.getElement()).writeElement("a", writer, command.getName());
                        break;
                    case 5: // "cubicBezTo"
                        ((PointListData) command.getElement()).writeElement("a", writer, command.getName());
                        break;
                    default:
                }
            }
        } finally {
            // The iterator is disposed only if it implements Disposable.
            if (TypeUtils.isInstance(result, Disposable.class))
                ((Disposable) result).dispose();
        }

        writer.writeEndElement();
    }

    /**
     * Returns the factory built in initDelegates, which forwards to createCommand.
     */
    public final ColorChoice2.ElementFactory getDelegate() {
        return commandFactory;
    }

    /**
     * Builds an empty element for a known command name, appends it to commands and returns it.
     * Example: "lnTo" looks up to 2 and yields a new LnToCommand, while "w" looks up to 6 and
     * reaches the default, so BaseException is thrown.
     */
    private ColorChoice2 createCommand(String commandName) {
        ColorChoice2 command;

        switch (COMMAND_NAMES.lookup(commandName)) {
            case 0: // "close"
                command = ColorChoice2.create("close", new EmptyElementData());
                break;
            case 1: // "moveTo"
                command = ColorChoice2.create("moveTo", new SinglePointData());
                break;
            case 2: // "lnTo"
                command = ColorChoice2.create("lnTo", new LnToCommand());
                break;
            case 3: // "arcTo"
                command = ColorChoice2.create("arcTo", new ArcGeometry());
                break;
            case 4: // "quadBezTo"
                command = ColorChoice2.create("quadBezTo", new TwoPointData());
                break;
            case 5: // "cubicBezTo"
                command = ColorChoice2.create("cubicBezTo", new PointListData());
                break;
            default:
                throw new BaseException(StringHelper.concat("Wrong element: ", commandName));
        }

        commands.addItem(command);
        return command;
    }

    /**
     * Appends without checking the name; an unknown name is later skipped by writeElement.
     */
    public final void addCommand(ColorChoice2 command) {
        commands.addItem(command);
    }

    public final double getWidth() {
        return width;
    }

    public final void setWidth(double value) {
        width = value;
    }

    public final double getHeight() {
        return height;
    }

    public final void setHeight(double value) {
        height = value;
    }

    public final byte getFill() {
        return fill;
    }

    public final void setFill(byte value) {
        fill = value;
    }

    public final boolean getStroke() {
        return stroke;
    }

    public final void setStroke(boolean value) {
        stroke = value;
    }

    public final boolean getExtrusionOk() {
        return extrusionOk;
    }

    public final void setExtrusionOk(boolean value) {
        extrusionOk = value;
    }

    public final ColorChoice2[] getCommands() {
        return commands.toArray(new ColorChoice2[0]);
    }

    /**
     * The order of entries fixes the case numbers used in parseContent, parseAttributes,
     * writeElement and createCommand, so reordering it changes all four.
     */
    private static final NameTable COMMAND_NAMES = new NameTable(
            "close", "moveTo", "lnTo", "arcTo", "quadBezTo", "cubicBezTo", "w", "h", "fill", "stroke", "extrusionOk");

    public static abstract class PathCommandBase extends Delegate {
    }

    /**
     * A delegate type whose implementations produce a Path2D through createPath.
     */
    public static abstract class PathFactory extends Delegate {
        public abstract Path2D createPath();
    }
}
