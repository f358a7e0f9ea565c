package com.belvovio.watermark.internal.pdf.internal.parsing;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.Command;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.OperatorRegistry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfOwner;
import com.belvovio.watermark.internal.pdf.internal.p115.ContentTokenizer;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a string of content-stream operators (ISO 32000-1, 7.8.2), such as the default
 * appearance string DA of a form field (12.7.3.3), into the commands of its operators: each
 * operator with the operands before it. Operators the registry holds no command for are skipped.
 */
public class ContentParser
{
    private final OperatorRegistry registry = new OperatorRegistry();

    /**
     * The commands of the entry's text string, in order (none for an entry of another kind); the
     * operands belong to owner where it is a document.
     */
    public List<Command> parse(PdfEntry entry, PdfOwner owner)
    {
        List<Command> commands = new ArrayList<Command>();
        if (entry == null || !entry.isString())
        {
            return commands;
        }
        PdfDocument document = owner instanceof PdfDocument ? (PdfDocument) owner : null;
        ContentTokenizer tokenizer = new ContentTokenizer(entry.getString().getValue().getBytes(StandardCharsets.ISO_8859_1));
        while (!tokenizer.isEof())
        {
            GenericList<Object> operands = new GenericList<Object>();
            PdfEntry operand;
            while ((operand = tokenizer.readObject(document)) != null)
            {
                operands.addItem(operand);
            }
            String name = tokenizer.readOperator();
            if (name.isEmpty())
            {
                break;
            }
            Command command;
            try
            {
                command = registry.cloneCommand(name);
            }
            catch (RuntimeException e)
            {
                continue;
            }
            command.addParsedTokens(operands, false);
            commands.add(command);
        }
        return commands;
    }
}
