package zenmefen.tools.jascoparser;

import zenmefen.util.javacompiler.CompileError;

/**
 * Thrown by the parsers at the first compile error; it carries that error.
 */
public class ZenmefenParseException extends Exception {

    private CompileError error;

    public ZenmefenParseException(CompileError error) {
        super(error.toString());
        this.error = error;
    }

    public CompileError getError() {
        return error;
    }
}
