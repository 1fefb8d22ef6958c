package zenmefen.tools.aspectparser;

import java.util.List;
import java.util.Vector;

/**
 * The token "keyword ( name )" of a hook constructor body, name being the method of the
 * constructor at the method index, e.g. "execution ( m )".
 */
public class HookMethodToken extends HookConstructorToken {

    private String keyword;
    private int methodindex;
    /** the text after the keyword, from the opening to the closing parenthesis */
    private String rest;

    public HookMethodToken(String keyword, int methodindex, String rest) {
        super(METHOD, null);
        this.keyword = keyword;
        this.methodindex = methodindex;
        this.rest = rest;
    }

    public String getKeywordName() {
        return keyword;
    }

    public void setKeywordName(String aKeyword) {
        this.keyword = aKeyword;
    }

    public int getMethodIndex() {
        return methodindex;
    }

    public HookConstructorToken copy() {
        return new HookMethodToken(keyword, methodindex, rest);
    }

    /**
     * Gives the tokens that take the place of this one when its method stands for the given
     * arguments: "keyword(a1)" for one, "(keyword(a1) || keyword(a2) ...)" for several, none for
     * none.
     * @param args the arguments, e.g. method patterns
     * @return a List of HookConstructorTokens
     */
    public List replaceAndDoOr(String[] args) {
        Vector tokens = new Vector();
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                tokens.add(new HookConstructorToken(WHITESPACE, " "));
                tokens.add(new HookConstructorToken(OPERATOR, "||"));
                tokens.add(new HookConstructorToken(WHITESPACE, " "));
            }
            tokens.add(new HookMethodToken(keyword, methodindex, "(" + args[i] + ")"));
        }
        if (args.length > 1) {
            tokens.add(0, new HookConstructorToken(PARENTHESIS, "("));
            tokens.add(new HookConstructorToken(PARENTHESIS, ")"));
        }
        return tokens;
    }

    public String toString() {
        return keyword + rest;
    }
}
