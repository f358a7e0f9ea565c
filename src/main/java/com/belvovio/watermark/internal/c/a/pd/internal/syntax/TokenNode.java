package com.belvovio.watermark.internal.c.a.pd.internal.syntax;

import com.belvovio.watermark.internal.c.a.pd.internal.tokens.Token;

/**
 * A syntax node that is one token (CSS Syntax 3, 5: a preserved token as a component value).
 */
public class TokenNode extends SyntaxNode {
    public static final int NODE_TYPE = 24;

    private final Token token;

    public TokenNode(Token token) {
        this.token = token;
    }

    @Override
    public int getNodeType() {
        return NODE_TYPE;
    }

    public Token getToken() {
        return this.token;
    }
}
