package zenmefen.tools.jascoparser;

import zenmefen.options.Options;
import zenmefen.util.javacompiler.CompileError;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.Vector;

/**
 * Base class of the aspect and connector parsers. It holds the tokens of one file and the parser
 * methods both languages share: imports, modifiers, types and plain Java code.
 */
public class ZenmefenParser implements ZenmefenParserConstants {

    /** all tokens of the file, the last one being the end of file */
    private Vector tokens = new Vector();

    /** index of the current token */
    private int current = 0;

    private String fileName;

    private boolean checkingClasses = true;

    /** the error of a character the token manager could not read, reported at the end of the tokens */
    private CompileError lexicalError = null;

    /**
     * Constructor; reads every token at once, so the input may be closed afterwards.
     * @param tokenManager the tokenizer of the file
     * @param fileName the path of the file
     */
    public ZenmefenParser(ZenmefenParserTokenManager tokenManager, String fileName) {
        this.fileName = fileName;
        Token token = null;
        try {
            do {
                token = tokenManager.getNextToken();
                tokens.add(token);
            } while (token.kind != EOF);
        } catch (TokenMgrError e) {
            int line = (token == null) ? 1 : token.endLine;
            lexicalError = new CompileError(fileName, line, e.getMessage());
            Token end = new Token();
            end.kind = EOF;
            end.image = "";
            end.beginLine = line;
            tokens.add(end);
        }
    }

    private Token getToken(int index) {
        return (Token) tokens.elementAt(Math.max(0, Math.min(index, tokens.size() - 1)));
    }

    public int getCurrentId() {
        return getToken(current).kind;
    }

    public String getCurrentImage() {
        return getToken(current).image;
    }

    /**
     * Moves to the next token; the end of file stays current once reached.
     */
    public void getNextToken() {
        if (current < tokens.size() - 1) {
            current++;
        }
    }

    /** @return the line of the current token */
    public int getLine() {
        return getToken(current).beginLine;
    }

    /** @return the line of the token before the current one */
    public int getPreviousLine() {
        return getToken(current - 1).beginLine;
    }

    public String getFileName() {
        return fileName;
    }

    public void setIsCheckingClasses(boolean checkingClasses) {
        this.checkingClasses = checkingClasses;
    }

    /**
     * @return n spaces followed by '^', to point at a column under a line of text
     */
    public String generatePointer(int n) {
        StringBuffer pointer = new StringBuffer();
        for (int i = 0; i < n; i++) {
            pointer.append(' ');
        }
        return pointer.append('^').toString();
    }

    /**
     * Throws the given error, or the token manager's error when the tokens ended because of it.
     */
    protected void fail(CompileError error) throws ZenmefenParseException {
        if (lexicalError != null && current == tokens.size() - 1) {
            throw new ZenmefenParseException(lexicalError);
        }
        throw new ZenmefenParseException(error);
    }

    public void assertToken(int id, int expected, CompileError error) throws ZenmefenParseException {
        if (id != expected) {
            fail(error);
        }
    }

    public void assertNotToken(int id, int unexpected, CompileError error) throws ZenmefenParseException {
        if (id == unexpected) {
            fail(error);
        }
    }

    public void assertOrToken(int id, int expected1, int expected2, CompileError error) throws ZenmefenParseException {
        if ((id != expected1) && (id != expected2)) {
            fail(error);
        }
    }

    /**
     * Fails when the current token is not of the given kind.
     * @param id the kind expected
     * @param expected how the expected token is named in the error
     * @param context the text parsed so far, shown in the error
     */
    private void check(int id, String expected, String context) throws ZenmefenParseException {
        String message = expected + " expected\n\t" + context + "\n\t" + generatePointer(context.length());
        assertToken(getCurrentId(), id, new CompileError(fileName, getPreviousLine(), message));
    }

    public void checkIDENTIFIER(String context) throws ZenmefenParseException {
        check(IDENTIFIER, "identifier", context);
    }

    public void checkSEMICOLON(String context) throws ZenmefenParseException {
        check(SEMICOLON, "';'", context);
    }

    public void checkLBRACE(String context) throws ZenmefenParseException {
        check(LBRACE, "'{'", context);
    }

    public void checkRBRACE(String context) throws ZenmefenParseException {
        check(RBRACE, "'}'", context);
    }

    public void checkLPAREN(String context) throws ZenmefenParseException {
        check(LPAREN, "'('", context);
    }

    public void checkRPAREN(String context) throws ZenmefenParseException {
        check(RPAREN, "')'", context);
    }

    public void checkLBRACKET(String context) throws ZenmefenParseException {
        check(LBRACKET, "'['", context);
    }

    public void checkRBRACKET(String context) throws ZenmefenParseException {
        check(RBRACKET, "']'", context);
    }

    public void checkGT(String context) throws ZenmefenParseException {
        check(GT, "'>'", context);
    }

    public void checkCOLON(String context) throws ZenmefenParseException {
        check(COLON, "':'", context);
    }

    public void checkCOMMA(String context) throws ZenmefenParseException {
        check(COMMA, "','", context);
    }

    /**
     * Parser method for the import declarations, "import a.b.C;" and "import a.b.*;"
     * @return the imports read
     * @exception ZenmefenParseException if a compiler error is encountered
     */
    public PImports parseImportDeclaration() throws ZenmefenParseException {
        PImports imports = new PImports();
        while (getCurrentId() == IMPORT) {
            getNextToken();
            checkIDENTIFIER("import");
            String name = getCurrentImage();
            getNextToken();
            while (getCurrentId() == DOT) {
                getNextToken();
                if (getCurrentId() == STAR) {
                    name += ".*";
                    getNextToken();
                    break;
                }
                checkIDENTIFIER("import " + name + ".");
                name += "." + getCurrentImage();
                getNextToken();
            }
            imports.addImport(new PImport(name, getPreviousLine()));
            checkSEMICOLON("import " + name);
            getNextToken();
        }
        return imports;
    }

    /**
     * Parser method for the modifiers and annotations in front of a declaration
     * @param annotations receives the annotations read, each followed by a space
     * @param imports the imports of the file
     * @return the modifiers read, as java.lang.reflect.Modifier bits
     * @exception ZenmefenParseException if a compiler error is encountered
     */
    public int parseModifiers(StringBuffer annotations, PImports imports) throws ZenmefenParseException {
        int modifiers = 0;
        while (true) {
            switch (getCurrentId()) {
                case PUBLIC: modifiers |= Modifier.PUBLIC; break;
                case PROTECTED: modifiers |= Modifier.PROTECTED; break;
                case PRIVATE: modifiers |= Modifier.PRIVATE; break;
                case STATIC: modifiers |= Modifier.STATIC; break;
                case ABSTRACT: modifiers |= Modifier.ABSTRACT; break;
                case FINAL: modifiers |= Modifier.FINAL; break;
                case NATIVE: modifiers |= Modifier.NATIVE; break;
                case SYNCHRONIZED: modifiers |= Modifier.SYNCHRONIZED; break;
                case TRANSIENT: modifiers |= Modifier.TRANSIENT; break;
                case VOLATILE: modifiers |= Modifier.VOLATILE; break;
                case STRICTFP: modifiers |= Modifier.STRICT; break;
                case AT:
                    getNextToken();
                    annotations.append("@" + accumulateType(imports));
                    // the arguments of the annotation are copied as they stand
                    if (getCurrentId() == LPAREN) {
                        int parens = 0;
                        do {
                            assertNotToken(getCurrentId(), EOF, new CompileError(fileName, getPreviousLine(), "')' expected"));
                            if (getCurrentId() == LPAREN) {
                                parens++;
                            } else if (getCurrentId() == RPAREN) {
                                parens--;
                            }
                            annotations.append(getCurrentImage());
                            getNextToken();
                        } while (parens > 0);
                    }
                    annotations.append(" ");
                    continue;
                default:
                    return modifiers;
            }
            getNextToken();
        }
    }

    /**
     * Parser method for a type: a dotted name, or a primitive type, followed by [] pairs.
     * The token after the type is current afterwards.
     * @param imports the imports of the file
     * @return the type as written
     * @exception ZenmefenParseException if no type is found
     */
    public String accumulateType(PImports imports) throws ZenmefenParseException {
        String first = getCurrentImage();
        if (!isPrimitive(first)) {
            assertToken(getCurrentId(), IDENTIFIER, new CompileError(fileName, getPreviousLine(), "type expected"));
        }
        getNextToken();
        return accumulateType(first, imports);
    }

    /**
     * Parser method for the rest of a type whose first part has been read
     * @param first the first part of the type, already read
     * @param imports the imports of the file
     * @return the type as written
     * @exception ZenmefenParseException if a compiler error is encountered
     */
    public String accumulateType(String first, PImports imports) throws ZenmefenParseException {
        String type = first;
        while (getCurrentId() == DOT) {
            getNextToken();
            checkIDENTIFIER(type + ".");
            type += "." + getCurrentImage();
            getNextToken();
        }
        while (getCurrentId() == LBRACKET) {
            getNextToken();
            checkRBRACKET(type + "[");
            type += "[]";
            getNextToken();
        }
        return type;
    }

    private boolean isPrimitive(String type) {
        return type.equals("boolean") || type.equals("byte") || type.equals("char") || type.equals("short")
            || type.equals("int") || type.equals("long") || type.equals("float") || type.equals("double")
            || type.equals("void");
    }

    /**
     * Checks, while class checking is on, that a type is a primitive type or a class found as
     * written, in java.lang or through one of the imports.
     * @param type the type, possibly with [] pairs
     * @param imports the imports of the file
     * @exception ZenmefenParseException "class not found" when it is none of these
     */
    public void checkClass(String type, PImports imports) throws ZenmefenParseException {
        if (!checkingClasses) {
            return;
        }
        String name = type;
        while (name.endsWith("[]")) {
            name = name.substring(0, name.length() - 2);
        }
        if (isPrimitive(name) || loads(name) || loads("java.lang." + name)) {
            return;
        }
        Iterator it = imports.getImports();
        while (it.hasNext()) {
            String importname = ((PImport) it.next()).getImportName();
            if (importname.endsWith(".*") && loads(importname.substring(0, importname.length() - 1) + name)) {
                return;
            }
            if (importname.endsWith("." + name) && loads(importname)) {
                return;
            }
        }
        fail(new CompileError(fileName, getLine(), "class not found: " + type));
    }

    private boolean loads(String name) {
        try {
            Options.loadClass(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Checks that the file, without its folder and extension, is named as the declaration in it.
     * @exception ZenmefenParseException if the names differ
     */
    public void checkFileName(String name) throws ZenmefenParseException {
        String base = new File(fileName).getName();
        String extension = "";
        if (base.lastIndexOf('.') != -1) {
            extension = base.substring(base.lastIndexOf('.'));
            base = base.substring(0, base.lastIndexOf('.'));
        }
        if (!base.equals(name)) {
            fail(new CompileError(fileName, getLine(), name + " must be declared in a file named " + name + extension));
        }
    }

    /**
     * Parser method for one Java member: a field, method, constructor, initializer or inner class.
     * It ends at a ';' or at the '}' closing its block, with a following ';' taken along.
     * @param element receives the member as one PJavaCode
     * @param imports the imports of the file
     * @exception ZenmefenParseException if the file ends inside the member
     */
    public void parseJavaCode(IJavaCodeHolder element, PImports imports) throws ZenmefenParseException {
        PJavaCode code = new PJavaCode();
        int braces = 0;
        boolean done = false;
        String chunk = "";
        int line = getLine();
        while (!done) {
            assertNotToken(getCurrentId(), EOF, new CompileError(fileName, getPreviousLine(), "';' or '}' expected"));
            if (getCurrentId() == LBRACE) {
                braces++;
            } else if (getCurrentId() == RBRACE) {
                braces--;
            }
            done = (braces == 0) && ((getCurrentId() == SEMICOLON) || (getCurrentId() == RBRACE));
            chunk = addToChunk(code, chunk, line);
            line = getLine();
            getNextToken();
        }
        if (getCurrentId() == SEMICOLON) {
            chunk = addToChunk(code, chunk, line);
            line = getLine();
            getNextToken();
        }
        code.addJavaCode(chunk, line);
        element.addJavaCode(code);
    }

    /**
     * Parser method for a method body whose opening brace has been read; it reads the body and
     * its closing brace, which is not part of the code returned.
     * @return the body
     * @exception ZenmefenParseException if the file ends inside the body
     */
    public PJavaCode parseMethodBody() throws ZenmefenParseException {
        PJavaCode code = new PJavaCode();
        int braces = 1;
        String chunk = "";
        int line = getLine();
        while (true) {
            assertNotToken(getCurrentId(), EOF, new CompileError(fileName, getPreviousLine(), "'}' expected"));
            if (getCurrentId() == LBRACE) {
                braces++;
            } else if (getCurrentId() == RBRACE && --braces == 0) {
                break;
            }
            chunk = addToChunk(code, chunk, line);
            line = getLine();
            getNextToken();
        }
        getNextToken();
        if (!chunk.equals("")) {
            code.addJavaCode(chunk, line);
        }
        return code;
    }

    /**
     * Appends the current token to the chunk of the given line; a token on a later line first
     * stores that chunk and starts a new one.
     * @return the chunk the token was appended to
     */
    private String addToChunk(PJavaCode code, String chunk, int line) {
        if (getLine() != line && !chunk.equals("")) {
            code.addJavaCode(chunk, line);
            chunk = "";
        }
        return chunk + getCurrentImage() + " ";
    }
}
