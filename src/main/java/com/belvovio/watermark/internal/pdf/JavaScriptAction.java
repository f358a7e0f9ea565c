/*
 * Runs a PDF JavaScript action against form fields by binding a few host objects into a script
 * engine. The script text comes from the action dictionary's JS entry, stored either as a string
 * or as a stream whose first two bytes choose the text encoding. Each run builds a new engine and
 * registers handlers for field members, global functions, the color and display constant objects
 * and a value holder. Every handler dispatches by position in the shared FUNCTION_NAMES list, so
 * the case numbers in each switch are indexes into that list. When a field is given, the script
 * works on a copy of its value, and that copy is written back to the field after the script ends.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import com.belvovio.watermark.internal.pdf.internal.p785.NumberFormat;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.system.ObjectExtensions;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.system.Type;
import com.belvovio.watermark.internal.system.TypeFactory;
import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;
import com.belvovio.watermark.internal.c.a.pd.internal.scriptbinding.GlobalFunctionHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.scriptbinding.GlobalObjectHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.scriptbinding.ObjectHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.scripting.JsValue;
import com.belvovio.watermark.internal.c.a.pd.internal.scripting.ScriptEngine;
import com.belvovio.watermark.internal.encoding.Encoding;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class JavaScriptAction extends PdfAction {
    private static final Logger LOGGER = Logger.getLogger(JavaScriptAction.class.getName());
    /**
     * Index of every member name the handlers dispatch on, for example get_value is 2, set_value
     * is 3 and getField is 16; property names carry get_ or set_ prefixes. Inserting or reordering
     * a name shifts the case numbers in every invoke switch below.
     */
    private static final StringSwitchMap FUNCTION_NAMES;

    static {
        // Records from this logger are not passed to parent handlers, so they reach only handlers
        // attached to this logger itself.
        LOGGER.setUseParentHandlers(false);
        FUNCTION_NAMES = new StringSwitchMap("get_transparent", "get_red", "get_value",
                "set_value", "get_defaultValue", "getArray", "AFNumber_Format", "get_textSize", "set_textSize",
                "set_alignment", "set_readonly", "set_display", "get_fillColor", "set_fillColor", "AFParseDateEx",
                "AFSimple_Calculate", "getField", "addField", "get_numPages", "get_event", "removeField");
    }

    /**
     * Decodes script text from a stream that must be a MemoryStream, because the whole buffer is
     * taken with toArray after the two-byte peek. After a FE FF start, the remaining bytes are
     * decoded as big-endian UTF-16 when their first byte is zero, and with the Unicode encoding
     * otherwise. Example: FE FF 00 41 leaves 00 41, whose first byte is zero, giving "A". At least
     * one byte must follow the marker, since that byte is read. Any other start decodes the full
     * buffer, first two bytes included, with the default encoding.
     */
    static String decodeScript(Stream stream) {
        byte[] marker = new byte[2];
        stream.read(marker, 0, 2);
        // Text starting with the bytes FE FF is decoded without these two bytes
        if (TypeConverter.toInt(marker[0], 6) == 254 && TypeConverter.toInt(marker[1], 6) == 255) {
            byte[] data = ((MemoryStream) stream).toArray();
            byte[] text = new byte[data.length - 2];
            for (int i = 0; i < text.length; i++) {
                text[i] = data[i + 2];
            }
            if (TypeConverter.toInt(text[0], 6) == 0) {
                return Encoding.getBigEndianUnicode().getString(text);
            }
            return Encoding.getUnicode().getString(text);
        }
        return Encoding.getDefault().getString(((MemoryStream) stream).toArray());
    }

    /**
     * Returns the JS entry as is when it is a string; otherwise it decodes a JS stream using the
     * same marker rules as decodeScript. Returns null when the entry is neither a string nor a
     * stream.
     */
    public String getScript() {
        final String jsText = ObjectProperties.getString(getEngineDict(), "JS");
        if (jsText == null) {
            final Stream textStream = ObjectProperties.getStream(getEngineDict(), "JS");
            if (textStream != null) {
                byte[] reader = new byte[2];
                textStream.read(reader, 0, 2);
                if (TypeConverter.toInt(reader[0], 6) == 254 && TypeConverter.toInt(reader[1], 6) == 255) {
                    final byte[] input = ((MemoryStream) textStream).toArray();
                    byte[] result = new byte[input.length - 2];
                    for (int i = 0; i < result.length; i++) {
                        result[i] = input[i + 2];
                    }
                    if (TypeConverter.toInt(result[0], 6) == 0) {
                        return Encoding.getBigEndianUnicode().getString(result);
                    } else {
                        return Encoding.getUnicode().getString(result);
                    }
                } else {
                    // toArray yields the whole buffer, so the two bytes already read are decoded
                    // here too.
                    return Encoding.getDefault().getString(((MemoryStream) textStream).toArray());
                }
            }
            return null;
        } else {
            return jsText;
        }
    }

    /**
     * Wraps an existing action dictionary, from which getScript later reads the JS entry.
     */
    JavaScriptAction(PdfDictionary action) {
        setEngineDict(action);
    }

    /**
     * Runs the script once in a new engine. With a null field no holder is built, so the event
     * property wraps null. Only RuntimeExceptions from setup or the script are caught, and they
     * are logged at INFO.
     */
    void execute(final Annotation page, final FormField field) {
        FieldValueHolder holder = null;
        try {
            ScriptEngine engine = new ScriptEngine();
            if (field != null) {
                holder = new FieldValueHolder(field);
            }
            engine.register(new FieldPropertyHandler());
            engine.register(new TextFieldHandler());
            // This is the only handler that receives the holder, and it exposes the holder to
            // scripts as the event object.
            engine.register(new FieldFunctions(page, holder));
            engine.register(new VisibilityHandler());
            engine.register(new DisplayProperty());
            engine.register(new ValueHandler());
            engine.register(new ColorHandler());
            engine.register(new ColorProperty());
            engine.execute(getScript());
            
        } catch (RuntimeException e) {
            LOGGER.log(Level.INFO, "Exception occur", e);
        }
        // The holder's value, which the script may replace through event.value, is written back
        // even after a caught exception, so changes made before the failure persist. The holder
        // stays null if the engine constructor threw before it was built.
        if (field != null && holder != null) {
            field.setValue(holder.getValue2());
        }
    }

    /**
     * Field reads from scripts go through this helper, so they see the cached value whenever the
     * field has one, and getValue otherwise.
     */
    private static String getFieldValue(final FormField field) {
        if (field.hasCachedValue()) {
            return field.cachedValue;
        } else {
            return field.getValue();
        }
    }   

    /**
     * Registers the same handlers as execute but without a value holder. The event property
     * therefore wraps null, and the global AFNumber_Format, which reads the holder's field, has no
     * holder to read from.
     */
    static ScriptEngine createEngine(final Annotation page) {
        ScriptEngine engine = new ScriptEngine();
        engine.register(new FieldPropertyHandler());
        engine.register(new TextFieldHandler());
        engine.register(new FieldFunctions(page));
        engine.register(new VisibilityHandler());
        engine.register(new DisplayProperty());
        engine.register(new ValueHandler());
        engine.register(new ColorHandler());
        engine.register(new ColorProperty());
        return engine;
    }

    /**
     * Gives a FieldValueHolder a value property. Reading it returns the holder's copy, writing it
     * stores the string form of the argument, and any other name yields undefined.
     */
    static class ValueHandler extends ObjectHandler {
        public static final Type valueClass = TypeFactory.fromClass(FieldValueHolder.class);

        @Override
        public Type getHandledType() {
            return valueClass;
        }

        @Override
        public void registerMembers() {
            registerProperty("value", 3);
        }

        @Override
        protected JsValue invoke(final String name, final JsValue self, final JsValue[] args) {
            final FieldValueHolder holder = (FieldValueHolder) self.getHostObject();
            switch (FUNCTION_NAMES.indexOf(name)) {
                case 2:
                    return fromString(holder.getValue2());
                case 3:
                    holder.setValue(args[0].toString());
                    break;
                default:
                    break;
            }
            return getUndefined();
        }
    }

    /**
     * Supplies the members of the global color object, which is a ColorInfo. color.transparent and
     * color.red return the ARGB integers of the matching library colors as numbers; set_fillColor
     * on a field accepts such numbers.
     */
    static class ColorHandler extends ObjectHandler {
        public static final Type colorClass = TypeFactory.fromClass(ColorInfo.class);

        @Override
        public Type getHandledType() {
            return colorClass;
        }

        public ColorHandler() {
        }

        @Override
        public void registerMembers() {
            registerProperty("transparent", 1);
            registerProperty("red", 1);
        }

        @Override
        protected JsValue invoke(final String name, final JsValue self, final JsValue[] args) {
            switch (FUNCTION_NAMES.indexOf(name)) {
                case 0:
                    return fromNumber(Color.getTransparent().toArgb());
                case 1:
                    return fromNumber(Color.parse("Red").toArgb());
                default:
                    return getUndefined();
            }
        }
    }

    /**
     * Supplies the members of the global display object. visible, hidden, noView and noPrint read
     * as 1, 2, 3 and 4, the numbers set_display switches on; any other name reads as 0.
     */
    private static class VisibilityHandler extends ObjectHandler {
        private static final Type visibilityClass = TypeFactory.fromClass(JavaScriptAction.DisplayInfo.class);

        @Override
        public void registerMembers() {
            registerProperty("visible", 1);
            registerProperty("hidden", 1);
            registerProperty("noPrint", 1);
            registerProperty("noView", 1);
        }

        @Override
        public Type getHandledType() {
            return visibilityClass;
        }

        @Override
        protected JsValue invoke(final String name, final JsValue self, final JsValue[] args) {
            if ("get_noView".equals(name)) {
                return fromNumber(3.0);
            } else if ("get_hidden".equals(name)) {
                return fromNumber(2.0);
            } else if ("get_visible".equals(name)) {
                return fromNumber(1.0);
            } else if ("get_noPrint".equals(name)) {
                return fromNumber(4.0);
            }
            return fromNumber(0.0);
        }
    }

    private static class ColorProperty extends GlobalObjectHandler {
        /**
         * Static, so every engine shares this one ColorInfo as its global color object.
         */
        private static ColorInfo colorInfo = new ColorInfo();

        public ColorProperty() {
            super("color", colorInfo);
        }
    }

    private static class DisplayProperty extends GlobalObjectHandler {
        /**
         * Static, so every engine shares this one DisplayInfo as its global display object.
         */
        private static DisplayInfo displayInfo = new DisplayInfo();

        public DisplayProperty() {
            super("display", displayInfo);
        }
    }

    /**
     * Exposes a FormField to scripts through properties and the AFNumber_Format and getArray
     * methods. Every member is dispatched by its position in FUNCTION_NAMES.
     */
    private static class FieldPropertyHandler extends ObjectHandler {
        public static final Type fieldClass = TypeFactory.fromClass(FormField.class);

        @Override
        public void registerMembers() {
            registerProperty("value", 3);
            registerProperty("textSize", 3);
            registerProperty("alignment", 2);
            registerProperty("readonly", 2);
            registerProperty("display", 2);
            registerMethod("AFNumber_Format");
            registerMethod("getArray");
            registerProperty("defaultValue", 1);
            registerProperty("fillColor", 3);
        }

        @Override
        public Type getHandledType() {
            return fieldClass;
        }

        @Override
        protected JsValue invoke(final String name, final JsValue self, final JsValue[] args) {
            final FormField field = (FormField) self.getHostObject();
            switch (FUNCTION_NAMES.indexOf(name)) {
                case 2:
                    return fromString(getFieldValue(field));
                case 3: {
                    // An undefined assignment clears the field to the empty string instead of
                    // storing the text form of undefined.
                    if ("undefined".equals(args[0].getTypeName())) {
                        field.setValue("");
                        return getUndefined();
                    }
                    field.setValue(args[0].toString());
                    return getUndefined();
                }
                case 4:
                    // defaultValue comes from the DV entry only when that entry holds a string; a
                    // missing or non-string DV reads as undefined.
                    if (field.getEngineDict().containsKey("DV")) {
                        if ((field.getEngineDict().getObject("DV").toPdfString() != null)) {
                            return fromString(field.getEngineDict().getObject("DV").toPdfString().getExtractedString());
                        }
                    }
                    return getUndefined();
                case 5: {
                    // The array is sized by size() and filled by iterating the field, so the
                    // iteration must not yield more children than that. Each child is wrapped with
                    // its own runtime type.
                    JsValue[] results = new JsValue[field.size()];
                    int i = 0;
                    for (FormField f : (Iterable<FormField>) field) {
                        results[i++] = wrap(f, ObjectExtensions.getType(f));
                    }
                    return fromArray(results);
                }
                case 6: {
                    // Only args[0], the digit count, affects the result, but args[5] is read, so
                    // at least six arguments are needed. Commas in the field value become dots
                    // before an invariant parse, and the number is rounded and printed again.
                    // Example: "3,14159" with 2 becomes "3.14159", then 3.14, then "3.14". Unlike
                    // the global version, an empty value is not replaced by "0".
                    final int num = args[0].toInt32();
                    final int sep_p = args[1].toInt32();
                    final int sep_t = args[2].toInt32();
                    final String negNum = args[4].toString();
                    final String curr = args[5].toString();
                    return fromString(Convert.toString(
                            MathHelper.round(Convert.toDouble(Strings.replace(getFieldValue(field), ",", "."),
                                            NumberFormat.getInvariant()), num),
                            NumberFormat.getInvariant()));
                }
                case 7: {
                    return fromNumber(field.getDefaultAppearance().getFontSize());
                }
                case 8: {
                    // Appearances are regenerated so the new font size shows in the rendered
                    // field.
                    field.getDefaultAppearance().setFontSize(args[0].toNumber());
                    field.updateAppearances();
                    return getUndefined();
                }
                case 9: {
                    // Only "center", "left" and "right" are recognised, mapping to 2, 1 and 3; any
                    // other string leaves the alignment unchanged.
                    final String align = args[0].toString();
                    if ("center".equals(align)) {
                        field.setHorizontalAlignment_Annotation_New(2);
                    } else if ("left".equals(align)) {
                        field.setHorizontalAlignment_Annotation_New(1);
                    } else if ("right".equals(align)) {
                        field.setHorizontalAlignment_Annotation_New(3);
                    }
                    return getUndefined();
                }
                case 10:
                    field.setReadOnly(args[0].toBoolean());
                    return getUndefined();
                case 11:
                    // The display constant chooses the flag change: 1 and 4 clear the bit worth 4,
                    // 2 sets the bit worth 2, 3 sets the bit worth 32, and any other number
                    // changes nothing. Example: flags 6 with display.visible (1) gives 6 & -5 = 2.
                    switch (TypeConverter.toInt(args[0].toNumber(), 14)) {
                        case 1:
                            field.setFlags(field.getFlags() & -5);
                            return getUndefined();
                        case 2:
                            field.setFlags(field.getFlags() | 2);
                            return getUndefined();
                        case 3:
                            field.setFlags(field.getFlags() | 32);
                            return getUndefined();
                        case 4:
                            field.setFlags(field.getFlags() & -5);
                            return getUndefined();
                        default:
                            return getUndefined();
                    }
                case 12:
                    // fillColor always reads as 0, whatever color the field has.
                    return fromNumber(0.0);
                case 13:
                    // The number is treated as a packed ARGB integer. Its alpha, red, green and
                    // blue bytes are passed in that order as the four CMYK bytes, and an alpha of
                    // zero also sets the flag bit worth 2. Example: 65280 (0x0000FF00) has alpha
                    // 0, so that bit is set and the bytes are 0, 0, 255, 0.
                    final Color spec = Color.fromArgb(
                            TypeConverter.toInt(args[0].toNumber(), 14)).copy();
                    if (TypeConverter.toInt(spec.getA(), 6) == 0) {
                        field.setFlags(field.getFlags() | 2);
                    }
                    field.setColor(DeviceColor.fromCmykBytes(
                            TypeConverter.toInt(spec.getA(), 6),
                            TypeConverter.toInt(spec.getR(), 6),
                            TypeConverter.toInt(spec.getG(), 6),
                            TypeConverter.toInt(spec.getB(), 6)));
                    return getUndefined();
                default:
                    return getUndefined();
            }
        }
    }

    /**
     * Handles global functions and properties that scripts call without an object: field lookup,
     * creation and removal, the page count, the event object and the AF helpers. All of them read
     * or change the annotations and pages of document. valueHolder stays null when the
     * one-argument constructor is used.
     */
    private static class FieldFunctions extends GlobalFunctionHandler {
        private Annotation document;
        private FieldValueHolder valueHolder = null;

        public FieldFunctions(final Annotation doc) {
            this.document = doc;
        }

        public FieldFunctions(final Annotation doc, FieldValueHolder valueHolder) {
            this.document = doc;
            this.valueHolder = valueHolder;
        }

        @Override
        public void registerMembers() {
            registerFunction("addField");
            registerFunction("getField");
            registerProperty("numPages", 1);
            registerFunction("removeField");
            registerFunction("AFSimple_Calculate");
            registerFunction("AFParseDateEx");
            registerProperty("event", 1);
            registerFunction("AFNumber_Format");
        }

        /**
         * Looks a field up by name among the document's annotations; a lookup that throws is
         * logged and yields null.
         */
        private FormField findField(final String name) {
            FormField field = null;
            try {
                field = TypeConverter.castOrNull(document.getAnnotations().getItem(name), FormField.class);
            } catch (RuntimeException e) {
                LOGGER.log(Level.INFO, "Exception occur", e);
            }
            return field;
        }

        @Override
        protected JsValue invoke(final String name, final JsValue self, final JsValue[] args) {
            FormField field = null;
            Object annotation = null;
            int index = 0;
            switch (FUNCTION_NAMES.indexOf(name)) {
                case 6: {
                    final int num = args[0].toInt32();
                    final int sep_p = args[1].toInt32();
                    final int sep_t = args[2].toInt32();
                    final String negNum = args[4].toString();
                    final String curr = args[5].toString();
                    // Reads the holder's field directly, not the holder's copy or a cached value.
                    // A null or empty value is treated as "0" before the same comma-to-dot parse
                    // and rounding as the field method.
                    String val = valueHolder.getField().getValue();
                    if (val == null || val.length() == 0) {
                        val = "0";
                    }
                    return fromString(Convert
                            .toString(MathHelper
                                    .round(Convert.toDouble(
                                            Strings.replace(val, ",", "."),
                                            NumberFormat.getInvariant()), num),
                                    NumberFormat.getInvariant()));
                }
                case 14:
                    return fromString("");
                case 15:
                    // args[0] names the mode and args[1] holds the field names. The total starts
                    // at 1 for PRD and 0 otherwise. Each found field whose value parses as a
                    // number after commas become dots is added for SUM or multiplied in for PRD;
                    // missing fields and unparsable values are skipped. Example: SUM over "1,5"
                    // and "2" gives 3.5. Any other mode returns 0.
                    final String mode = args[0].toString();
                    final int size = args[1].toInt32();
                    double ret = 0;
                    if ("PRD".equals(mode)) {
                        ret = 1;
                    }
                    for (int i = 0; i < size; i++) {
                        final FormField f = findField(
                                args[1].get(fromNumber(Double.valueOf(i))).toString());
                        if (f != null) {
                            String fv = getFieldValue(f);
                            if (fv != null) {
                                String v = Strings.replace(fv, ",", ".");
                                double d[] = new double[] { 0 };
                                boolean ok = Convert.tryParse(v, 32,
                                        NumberFormat.getInvariant(), d);
                                double dd = d[0];
                                if (ok) {
                                    if ("SUM".equals(mode)) {
                                        ret += dd;
                                    } else if ("PRD".equals(mode)) {
                                        ret *= dd;
                                    }
                                }
                            }
                        }
                    }
                    return fromNumber(ret);

                case 16:
                    // An unknown name makes findField return null, and that null is wrapped as is.
                    field = findField(args[0].toString());
                    return wrap(field, ObjectExtensions.getType(field));
                case 17:
                    // Arguments are the name, type string, page index and an array of rectangle
                    // numbers. coords holds four values, so the loop must not run past four.
                    final String fieldName = args[0].toString();
                    final String fieldType = args[1].toString();
                    final int page = args[2].toInt32();
                    new GenericList<>();
                    final double[] coords = new double[4];
                    int coordsIndex = 0;
                    for (int i = 0; i < args[3].toNumber(); i++) {
                        coords[coordsIndex++] = args[3].get(fromNumber(i)).toNumber();
                    }
                    // Example: page 0 from the script looks up page 1, and the field is added to
                    // page 1.
                    Page pdfPage = document.getPages().getPage(page + 1);
                    Rectangle2 rect = new Rectangle2(coords[0],
                            coords[1], coords[2], coords[3]);
                    if ("text".equals(fieldType)) {
                        field = new TextFieldAppearance(pdfPage, rect);
                    } else if ("button".equals(fieldType)) {
                        field = new PdfGraphicsRenderer.PushButtonField(pdfPage, rect);
                    } else if ("combobox".equals(fieldType)) {
                        field = new ChoiceWidget(pdfPage, rect);
                    } else if ("listbox".equals(fieldType)) {
                        field = new ChoiceField2(pdfPage, rect);
                    } else if ("radiobutton".equals(fieldType)) {
                        field = new RadioButton(pdfPage, rect);
                    } else if ("signature".equals(fieldType)) {
                        field = new SignatureField(pdfPage, rect);
                    }
                    // An unrecognised type string leaves field null, so nothing is added and the
                    // script gets undefined.
                    if (field != null) {
                        field.setPartialName(fieldName);
                        document.getAnnotations().add(field, page + 1);
                        return wrap(field, ObjectExtensions.getType(field));
                    } else {
                        return getUndefined();
                    }
                case 18:
                    return fromNumber(Double.valueOf(document.getPages().size()));
                case 19:
                    // event is the holder built by execute; scripts set the field's final value
                    // through event.value.
                    return wrap(valueHolder, ObjectExtensions.getType(valueHolder));
                case 20:
                    final String delName = args[0].toString();
                    final FormField del = document.getAnnotations().getFieldByName(delName);
                    // Removing a name that matches no field does nothing.
                    if (del != null) {
                        document.getAnnotations().delete(del);
                    }
                    return getUndefined();
                default:
                    return getUndefined();
            }
        }
    }

    /**
     * Gives TextFieldAppearance objects the same members as any FormField by reusing
     * FieldPropertyHandler and naming FormField as the base type.
     */
    private static class TextFieldHandler extends FieldPropertyHandler {
        private static final Type textFieldClass = TypeFactory.fromClass(TextFieldAppearance.class);
        private static final Type fieldClass2 = TypeFactory.fromClass(FormField.class);

        private TextFieldHandler() {
        }

        @Override
        public Type getHandledType() {
            return textFieldClass;
        }

        @Override
        protected Type getBaseType() {
            return fieldClass2;
        }
    }

    /**
     * Holds a working copy of a field's value, taken once from getValue at construction. Scripts
     * change only this copy, and execute writes it back to the field afterwards.
     */
    static class FieldValueHolder {
        private String value;
        private FormField field;

        public FieldValueHolder(final FormField field) {
            this.field = field;
            this.value = this.field.getValue();
        }

        public String getValue2() {
            return this.value;
        }

        public void setValue(final String value) {
            this.value = value;
        }

        public FormField getField() {
            return this.field;
        }
    }

    /**
     * Member-less type whose shared instance is the global color object; ColorHandler matches this
     * type to supply its members.
     */
    static class ColorInfo {
    }

    /**
     * Member-less type whose shared instance is the global display object; VisibilityHandler
     * matches this type to supply its members.
     */
    private static class DisplayInfo {
    }
}
