/*
 * Keeps one prototype command per operator name, filled from createDefaultCommands when
 * constructed. readPage reads operands from a content tokenizer until it reaches an operator, then
 * deep-clones the prototype registered under that operator. The clone is given the collected
 * operands and wrapped by OperatorFactory. setTokenizer and setContentSource must be called, and
 * getOffsets filled, before readPage, since it seeks to offsets[num] and reads objects from the
 * content source. An unknown operator is split into registered names where possible.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.operators;

import com.belvovio.watermark.internal.pdf.ContentOperator;
import com.belvovio.watermark.internal.pdf.OperatorFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.pdf.internal.p115.ContentTokenizer;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.pdf.internal.p73.PdfComment;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

public class OperatorRegistry {

    /**
     * Keyed by each command's getName. The stored commands serve only as prototypes: readPage
     * hands out deep clones of them.
     */
    private GenericDictionary<String, Command> commandsByName = new GenericDictionary();
    /**
     * Start positions indexed by the num argument of readPage. They are filled by callers through
     * getOffsets.
     */
    private GenericList<Long> offsets = new GenericList();
    private ContentTokenizer tokenizer;
    private PdfDocument contentSource;

    private boolean hasCommand(String name) {
        // A null operator name never matches.
        if (name == null) {
            return false;
        }
        return this.commandsByName.containsKey(name);
    }

    public void register(Command s) {
        this.commandsByName.addItem(s.getName(), s);
    }

    public Command cloneCommand(String name) {
        Command command = this.commandsByName.get(name);

        if (command != null) {
            // A deep clone has no operands, a fresh lock and state 0, so the registered prototype
            // stays empty however the copy is filled.
            return (Command) command.deepClone();
        }

        // readPage checks hasCommand before calling, so this throws only for direct calls with an
        // unregistered name.
        throw new ArgumentException("Command doesn't exist.");
    }

    public static GenericList<CompositeCommand> createDefaultCommands() {
        // Builds new instances on every call, 73 in all, so each registry gets its own prototypes.
        GenericList result = new GenericList();

        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p37.a());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p37.b());

        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p38.a());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p38.g());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p38.h());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p38.i());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p38.m());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p38.l());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p38.n());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p38.b());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p38.c());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p38.d());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p38.e());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p38.f());

        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p40.a());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p40.b());

        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p41.a());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p41.d());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p41.e());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p41.f());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p41.g());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p41.h());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p41.i());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p41.j());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p41.k());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p41.b());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p41.c());

        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p42.a());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p42.b());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p42.c());

        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p43.a());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p43.b());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p43.d());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p43.c());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p43.e());

        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p45.a());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p45.b());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p45.c());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p45.d());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p45.e());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p45.f());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p45.g());

        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p46.a());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p46.c());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p46.d());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p46.e());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p46.g());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p46.f());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p46.h());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p46.i());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p46.j());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p46.b());

        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p47.a());

        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p48.a());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p48.b());

        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p49.a());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p49.b());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p49.c());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p49.d());

        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p50.b());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p50.c());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p50.d());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p50.e());

        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p51.a());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p51.b());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p51.c());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p51.d());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p51.e());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p51.f());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p51.g());

        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p52.a());
        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p52.b());

        result.addItem(new com.belvovio.watermark.internal.pdf.internal.p53.a());

        return result;
    }

    public OperatorRegistry() {
        Iterator iterator = createDefaultCommands().getEnumerator();
        try {
            while (iterator.hasNext()) {
                // Each default command is registered under its own name.
                register((CompositeCommand) iterator.next());
            }
        } finally {
            // The enumerator is disposed in finally when it is Disposable, even if register
            // throws.
            if (TypeConverter.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public ContentOperator readPage(int num) {
        ContentOperator result = null;
        GenericList list = new GenericList();
        // Positions the tokenizer at the start recorded for this num. An index outside offsets
        // fails in get_Item.
        this.tokenizer.seek(this.offsets.get_Item(num), 0);
        while (true) {
            // A null result marks the end of the operands, and the next token is then read as the
            // operator.
            PdfEntry obj = this.tokenizer.readObject(this.contentSource);
            // Comments are dropped, so they never become operands.
            if ((obj != null) && (!TypeConverter.isInstance(obj, PdfComment.class))) {
                list.addItem(obj);
            }
            if (obj == null) {
                String opCode = this.tokenizer.readOperator();
                Command command = null;
                // Only one operator is handled per call: the method returns right after it is
                // read.
                if (hasCommand(opCode)) {
                    command = cloneCommand(opCode);
                    command.addParsedTokens(list, false);
                } else if (!Strings.isEqual(opCode, Strings.EMPTY) && (!this.tokenizer.isEof())) {
                    // An unknown operator may be several known ones written together; match them prefix by prefix.
                    String trimOpCode = Strings.EMPTY;
                    // Characters are added one at a time until the prefix names a command. That
                    // command takes all operands collected so far, and the list and prefix then
                    // start over. If "a" and "b" are registered but "ab" is not, "a" gets the
                    // operands, "b" gets none, and only the last match, "b", is returned.
                    for (int i = 0; i < opCode.length(); i++) {
                        trimOpCode = Strings.concat(trimOpCode, TypeConverter.toString(Character.valueOf(opCode.charAt(i))));
                        if (hasCommand(trimOpCode)) {
                            command = cloneCommand(trimOpCode);
                            command.addParsedTokens(list, false);
                            list.clear();
                            trimOpCode = Strings.EMPTY;
                        }
                    }
                    // Characters left over that match no command, such as the "x" in "abx", make
                    // the content invalid.
                    if (!Strings.isEqual(trimOpCode, Strings.EMPTY)) {
                        throw new PdfException("Corrupt content.");
                    }
                }
                // An empty operator, or an unknown one read at end of input, leaves command null,
                // and readPage returns null.
                if (command != null) {
                    result = OperatorFactory.create(num, command);
                    // The operator is created with num as its index and then initialized with a
                    // null second argument.
                    OperatorFactory.initialize(result, null);
                }
                return result;
            }
        }
    }

    public void setTokenizer(ContentTokenizer value) {
        this.tokenizer = value;
    }

    public GenericList<Long> getOffsets() {
        return this.offsets;
    }

    public void setContentSource(PdfDocument value) {
        this.contentSource = value;
    }
}
