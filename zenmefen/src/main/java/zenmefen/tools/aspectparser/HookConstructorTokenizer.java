/*
 * Tokenizing runs in two passes. The first scan groups characters into runs of white space, runs
 * of identifier characters and runs of other operator characters, and each parenthesis becomes a
 * token of its own. joinMethods then folds each identifier-parenthesis-name-parenthesis sequence
 * that names a constructor method into one HookMethodToken, which carries that method's index.
 * Both passes keep every character, so concatenating the tokens gives back the body.
 */
package zenmefen.tools.aspectparser;

import java.util.List;
import java.util.Vector;

/**
 * Splits the body of a hook constructor into HookConstructorTokens, finding the places where a
 * method of the constructor is used, as in "execution ( m )".
 */
public class HookConstructorTokenizer {

    /**
     * @param body the constructor body
     * @param methodNames the names of the constructor's methods, in their order
     * @return the List of HookConstructorTokens of the body
     */
    public static List tokenize(String body, String[] methodNames) {
        Vector tokens = new Vector();
        int i = 0;
        while (i < body.length()) {
            char c = body.charAt(i);
            int end = i + 1;
            int type;
            if (Character.isWhitespace(c)) {
                type = HookConstructorToken.WHITESPACE;
                while (end < body.length() && Character.isWhitespace(body.charAt(end))) {
                    end++;
                }
            } else if (Character.isJavaIdentifierPart(c)) {
                type = HookConstructorToken.IDENTIFIER;
                while (end < body.length() && Character.isJavaIdentifierPart(body.charAt(end))) {
                    end++;
                }
            } else if (c == '(' || c == ')') {
                type = HookConstructorToken.PARENTHESIS;
            } else {
                // An operator run stops at white space, an identifier character or a parenthesis,
                // so "&&(" becomes "&&" followed by "(". This keeps each parenthesis alone, so
                // joinMethods can compare its text exactly.
                type = HookConstructorToken.OPERATOR;
                while (end < body.length() && !Character.isWhitespace(body.charAt(end))
                        && !Character.isJavaIdentifierPart(body.charAt(end))
                        && body.charAt(end) != '(' && body.charAt(end) != ')') {
                    end++;
                }
            }
            tokens.add(new HookConstructorToken(type, body.substring(i, end)));
            i = end;
        }
        return joinMethods(tokens, methodNames);
    }

    /**
     * Replaces each "keyword ( name )" sequence, name being one of the methods, by a
     * HookMethodToken.
     */
    private static List joinMethods(Vector tokens, String[] methodNames) {
        Vector result = new Vector();
        for (int i = 0; i < tokens.size(); i++) {
            HookConstructorToken token = (HookConstructorToken) tokens.get(i);
            // For the tokens [execution][ ][(][m][)] at i=0, the positions come out as open=2,
            // name=3 and close=4.
            int open = skipWhitespace(tokens, i + 1);
            int name = skipWhitespace(tokens, open + 1);
            int close = skipWhitespace(tokens, name + 1);
            // Checking close < size first keeps every get in range, because open < name < close.
            // Any identifier can serve as the keyword, not only known ones.
            if (token.getType() == HookConstructorToken.IDENTIFIER && close < tokens.size()
                    && tokens.get(open).toString().equals("(") && tokens.get(close).toString().equals(")")
                    && indexOf(methodNames, tokens.get(name).toString()) != -1) {
                String rest = "";
                for (int j = i + 1; j <= close; j++) {
                    rest += tokens.get(j);
                }
                // indexOf returns the first match, so a method name that appears twice always maps
                // to its first position.
                result.add(new HookMethodToken(token.toString(), indexOf(methodNames, tokens.get(name).toString()), rest));
                // The loop's i++ then moves on to the token after the closing parenthesis.
                i = close;
            } else {
                result.add(token);
            }
        }
        return result;
    }

    /**
     * Skipping one token is enough, because the scan merges neighbouring white space into a single
     * token.
     */
    private static int skipWhitespace(Vector tokens, int i) {
        if (i < tokens.size() && ((HookConstructorToken) tokens.get(i)).getType() == HookConstructorToken.WHITESPACE) {
            i++;
        }
        return i;
    }

    /**
     * A result of -1 means the name is not a constructor method, so the identifier stays an
     * ordinary token.
     */
    private static int indexOf(String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
