package com.belvovio.watermark.internal.pdf.internal.parser;

import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.Command;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.OperatorRegistry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.operators.OperatorParser;
import com.belvovio.watermark.internal.pdf.internal.p115.ContentTokenizer;
import com.belvovio.watermark.internal.pdf.internal.p73.PdfComment;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.io.ByteArrayOutputStream;

/**
 * Reads content streams with the content lexer and the operator registry's commands. The data
 * of the streams of an array is joined with a line feed between them, as 7.8.2 reads them (an
 * operator or operand may not be split across streams, but the boundary is white space).
 */
public class OperatorParserImpl implements OperatorParser {
    private final OperatorRegistry registry = new OperatorRegistry();
    private boolean fastTextExtractionMode;
    private OperatorRegistry result;
    private boolean recoverable;

    @Override
    public void setFastTextExtractionMode(boolean value) {
        fastTextExtractionMode = value;
    }

    public boolean isFastTextExtractionMode() {
        return fastTextExtractionMode;
    }

    /**
     * The decoded data of the content: one stream, or the streams of an array in order.
     */
    static byte[] contentData(PdfEntry source) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PdfEntry content = source == null ? null : source.getObject();
        if (content == null) {
            return new byte[0];
        }
        if (content.isStream()) {
            byte[] data = PdfCore.decode(content.toStream());
            out.write(data, 0, data.length);
        } else if (content.getArray() != null) {
            PdfArray parts = content.getArray();
            for (int i = 0; i < parts.size(); i++) {
                PdfEntry part = parts.get(i).getObject();
                if (part != null && part.isStream()) {
                    byte[] data = PdfCore.decode(part.toStream());
                    out.write(data, 0, data.length);
                    out.write('\n');
                }
            }
        }
        return out.toByteArray();
    }

    @Override
    public GenericList parseOperators(PdfEntry source, PdfDocument document) {
        recoverable = false;
        GenericList<Command> commands = new GenericList<Command>();
        ContentTokenizer tokenizer = new ContentTokenizer(contentData(source));
        try {
            while (!tokenizer.isEof()) {
                GenericList<Object> operands = new GenericList<Object>();
                PdfEntry operand;
                while ((operand = tokenizer.readObject(document)) != null) {
                    if (!(operand instanceof PdfComment)) {
                        operands.addItem(operand);
                    }
                }
                String name = tokenizer.readOperator();
                if (name.isEmpty()) {
                    break;
                }
                Command command;
                try {
                    command = registry.cloneCommand(name);
                } catch (RuntimeException e) {
                    // An operator the registry has no command for is skipped with its operands.
                    continue;
                }
                command.addParsedTokens(operands, false);
                commands.addItem(command);
            }
        } catch (PdfException e) {
            recoverable = true;
            throw e;
        }
        return commands;
    }

    /**
     * Notes where each operator's operands start, so that the result reads operators one by
     * one. Comments and inline image data are passed over as the lexer reads them.
     */
    @Override
    public void parse(PdfEntry source, PdfDocument document, boolean first, boolean second) {
        recoverable = false;
        byte[] data = contentData(source);
        OperatorRegistry segments = new OperatorRegistry();
        ContentTokenizer tokenizer = new ContentTokenizer(data);
        try {
            while (!tokenizer.isEof()) {
                long start = tokenizer.getPosition();
                while (tokenizer.readObject(document) != null) {
                    // Operands are read again when the operator is.
                }
                String name = tokenizer.readOperator();
                if (name.isEmpty()) {
                    break;
                }
                segments.getOffsets().addItem(Long.valueOf(start));
            }
        } catch (PdfException e) {
            recoverable = true;
            throw e;
        } finally {
            segments.setTokenizer(new ContentTokenizer(data));
            segments.setContentSource(document);
            result = segments;
        }
    }

    @Override
    public OperatorRegistry getResult() {
        return result;
    }

    @Override
    public boolean isRecoverable() {
        return recoverable;
    }
}
