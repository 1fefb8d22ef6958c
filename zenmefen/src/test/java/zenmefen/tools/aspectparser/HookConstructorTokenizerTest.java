/*
 * Checks that HookConstructorTokenizer.tokenize splits a hook constructor body into tokens whose
 * text, joined back together, gives the input unchanged. It also checks that execution, cflow and
 * call references to names in the given array become HookMethodToken objects carrying that name's
 * index. Finally it checks that copy gives an independent token and that replaceAndDoOr rewrites
 * one such token for one or several signatures.
 */
package zenmefen.tools.aspectparser;

import static org.junit.Assert.*;

import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class HookConstructorTokenizerTest {

    /**
     * Joins each token's toString with no separator, so comparing the result with the source shows
     * that no character, whitespace included, was dropped or changed.
     */
    static String print(List tokens) {
        String s = "";
        for (Iterator it = tokens.iterator(); it.hasNext();) {
            s += it.next();
        }
        return s;
    }

    @Test
    public void tokenizesAndReplacesMethods() {
        String body = " execution ( m ) || cflow(n) && withincode ( x ) && !call ( m ) ;";
        List tokens = HookConstructorTokenizer.tokenize(body, new String[] { "m", "n" });
        assertEquals(body, print(tokens));
        String methods = "";
        for (Iterator it = tokens.iterator(); it.hasNext();) {
            HookConstructorToken token = (HookConstructorToken) it.next();
            if (token instanceof HookMethodToken) {
                HookMethodToken m = (HookMethodToken) token;
                methods += m.getType() + " " + m.getKeywordName() + " " + m.getMethodIndex() + ", ";
            }
        }
        // Indexes come from the array passed to tokenize: m is 0 and n is 1; withincode ( x )
        // yields no method token.
        assertEquals("5 execution 0, 5 cflow 1, 5 call 0, ", methods);

        // Element 0 holds the leading space, so the execution token sits at index 1.
        HookMethodToken first = (HookMethodToken) tokens.get(1);
        HookMethodToken copy = (HookMethodToken) first.copy();
        copy.setKeywordName("call");
        assertEquals("execution ( m )", first.toString());
        assertEquals("call ( m )", copy.toString());
        // One signature gives keyword(signature) with the spaces removed; two are joined by ||
        // inside parentheses.
        assertEquals("execution(* A.f(..))", print(first.replaceAndDoOr(new String[] { "* A.f(..)" })));
        assertEquals("(execution(* A.f(..)) || execution(int B.g()))", print(first.replaceAndDoOr(new String[] { "* A.f(..)", "int B.g()" })));
    }
}
