package zenmefen.tools.aspectparser;

/**
 * A token of a hook constructor body, as HookConstructorTokenizer splits it. Printed in order,
 * the tokens of a body give the body unchanged.
 */
public class HookConstructorToken {

    public static final int WHITESPACE = 1;
    public static final int IDENTIFIER = 2;
    /** a run of characters that are not white space, parentheses or parts of identifiers */
    public static final int OPERATOR = 3;
    public static final int PARENTHESIS = 4;
    /** "keyword ( name )", name being a method of the constructor: a HookMethodToken */
    public static final int METHOD = 5;

    private int type;
    private String text;

    public HookConstructorToken(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public HookConstructorToken copy() {
        return new HookConstructorToken(type, text);
    }

    public String toString() {
        return text;
    }
}
