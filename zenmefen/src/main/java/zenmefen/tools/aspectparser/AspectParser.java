/*
 * Reads an aspect source file token by token through the inherited accessors getCurrentId,
 * getCurrentImage and getNextToken, and fills a PAspect with the package, the imports, the aspect
 * header, its cutpoints and their members. start runs the parse in order: package, imports, then
 * the aspect declaration, whose body loop sends each member either to the cutpoint parsers or to
 * parseJavaCode. Each cutpoint is built in the shared tempcutpoint field, which the body,
 * adaptation, isApplicable and constructor parsers fill before it is added to the aspect. A
 * constructor body becomes either a tree of designators joined by Or, And and Not, or a state
 * machine of State objects for the regular form. Each parse method starts at the first token of
 * its construct and leaves the token after it current; a ZenmefenParseException from any of them
 * reaches start, which reports it and exits with status 1.
 */
package zenmefen.tools.aspectparser;

import zenmefen.options.Options;
import zenmefen.runtime.aspect.PCutpointConstructorAnd;
import zenmefen.runtime.aspect.PCutpointConstructorApplicationDesignator;
import zenmefen.runtime.aspect.PCutpointConstructorCall;
import zenmefen.runtime.aspect.PCutpointConstructorCflow;
import zenmefen.runtime.aspect.PCutpointConstructorComplement;
import zenmefen.runtime.aspect.PCutpointConstructorExecute;
import zenmefen.runtime.aspect.PCutpointConstructorMatchAll;
import zenmefen.runtime.aspect.PCutpointConstructorNot;
import zenmefen.runtime.aspect.PCutpointConstructorOr;
import zenmefen.runtime.aspect.PCutpointConstructorRegular;
import zenmefen.runtime.aspect.PCutpointConstructorStrict;
import zenmefen.runtime.aspect.PCutpointConstructorStrictComplement;
import zenmefen.runtime.aspect.PCutpointConstructorTarget;
import zenmefen.runtime.aspect.PCutpointConstructorWithincode;
import zenmefen.runtime.aspect.State;
import zenmefen.tools.jascoparser.ZenmefenParseException;
import zenmefen.tools.jascoparser.ZenmefenParser;
import zenmefen.tools.jascoparser.ZenmefenParserTokenManager;
import zenmefen.tools.jascoparser.PImport;
import zenmefen.tools.jascoparser.PJavaCode;
import zenmefen.util.javacompiler.CompileError;
import zenmefen.util.logging.Logger;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

/**
 * This class parses aspect files and stores the structured data into a PAspect data structure.
 */
public class AspectParser extends ZenmefenParser {

    /** aspect data structure to save all the information */
    private PAspect aspect = new PAspect();

    /** temporary PCutpoint for filling up the internal representation */
    private PCutpoint tempcutpoint = new PCutpoint();

    /** reserved string to describe the "nocontext" @link{zenmefen.runtime.aspect.PCutpointConstructor} */
    private static final String NOCONTEXT = "nocontext";

    /**
     * @return the data structure for the aspect
     */
    public PAspect getParsedAspect() {
        // Returns the field itself, the same PAspect that the parse methods fill, so its contents
        // are complete only after start has returned normally.
        return aspect;
    }

    /**
     * Constructor
     * @param tokenManager the tokeniner to use
     * @param fileName the path to the aspect to be parsed
     */
    public AspectParser(ZenmefenParserTokenManager tokenManager, String fileName) {
        // The PAspect and the first tempcutpoint are created by the field initializers, so start
        // can be called directly after construction.
        super(tokenManager, fileName);
    }

    /**
     * Method that initiates the aspect parsing.
     * It first parses the package and import declararions and then
     * goes for the aspect specific declarations
     */
    public void start() {
        // The whole parse runs inside one try, so the first ZenmefenParseException ends it: the
        // error is shown, "1 error" is printed and Options.exit(1) is called.
        try {
            // The package declaration is optional; when the first token is not PACKAGE, nothing is
            // consumed and import parsing starts at that token.
            parsePackageDeclaration();
            aspect.setImports(parseImportDeclaration());
            // The aspect's own package is added as a wildcard import after the declared ones, so
            // later accumulateType and checkClass calls resolve types of the same package as if
            // imported; for package a.b this adds "a.b.*".
            aspect.addImport(new PImport(aspect.getPackage().getPackageName() + ".*", aspect.getPackage().getLineNumber()));
            parseAspectDeclaration();
        } catch (ZenmefenParseException exception) {
            Logger.getInstance().showError(exception.getError());
            Logger.getInstance().showOutput("1 error");
            Options.exit(1);
        }
    }

    /**
     * Parser method that parses the package declaration on top of the aspect file
     * @exception ZenmefenParseException if a compiler error is encountered
     */
    protected void parsePackageDeclaration() throws ZenmefenParseException {
        //------------------- package declaration ------------------//
        if (getCurrentId() == PACKAGE) {
            // Skips the PACKAGE keyword; the first name segment is taken as it stands, without an
            // identifier check, while later segments are checked.
            getNextToken();
            String packagename = getCurrentImage();
            getNextToken();
            // DOT joins further segments, so "package a.b.c;" gives "a.b.c".
            while (getCurrentId() == DOT) {
                getNextToken();
                // The error context repeats the text read so far, e.g. "package a.b." when
                // something other than an identifier follows the dot.
                String errorstring = "package " + packagename + ".";
                checkIDENTIFIER(errorstring);
                packagename += "." + getCurrentImage();
                getNextToken();
            }
            // The PPackage is stored with the line of the current token before the semicolon is
            // checked.
            aspect.setPackage(new PPackage(packagename, getLine()));
            String errorstring = "package " + packagename;
            checkSEMICOLON(errorstring);
            // Consumes the semicolon, so the import parser starts at the token after it.
            getNextToken();
        }
    }

    /**
     * Parser method specific for the aspect declaration
     * @exception ZenmefenParseException if a compiler error is encountered
     */
    private void parseAspectDeclaration() throws ZenmefenParseException {
        // Starts with the image of the first token of the declaration and grows with each accepted
        // token; it serves only as context text for the check methods' error messages.
        String aspectdeclarationstring = getCurrentImage();

        // Receives the annotation text that parseModifiers finds before the class keyword; it is
        // stored on the aspect as one string.
        StringBuffer annotations = new StringBuffer();

        //---------------------------- Modifiers -------------------------------------//
        int modifiers = parseModifiers(annotations, aspect.getImports());

        //---------------------------- Aspect Name -----------------------------------//
        String errorstring = " 'class' expected\n";
        // The error is built before the check and handed to assertToken, which needs it for the
        // case where the current id is not CLASS.
        CompileError error = new CompileError(
                getFileName(),
                getPreviousLine(),
                errorstring);
        // CLASS must follow the modifiers, as the "'class' expected" message states.
        assertToken(getCurrentId(), CLASS, error);
        getNextToken();
        // The aspect name must be an identifier; its image is then stored together with the
        // modifiers, the line and the annotations.
        checkIDENTIFIER(aspectdeclarationstring);
        aspect.setAspectName(getCurrentImage());
        aspect.setModifiers(modifiers);
        aspect.setLine(getPreviousLine());
        aspect.setAnnotations(annotations.toString());
        checkFileName(aspect.getAspectName());
        aspectdeclarationstring += " " + getCurrentImage();
        // After the name, the token must be EXTENDS or an opening brace.
        getNextToken();

        //---------------------------- Extending Aspect ------------------------------//
        if (getCurrentId() == EXTENDS) {
            aspectdeclarationstring += " " + getCurrentImage();
            getNextToken();
            // accumulateType reads the possibly qualified name of the extended aspect, using the
            // import list, and leaves the token after the type current.
            String type = accumulateType(aspect.getImports());
            aspect.setExtendingAspectName(type);
            
            // Appends the token after the type, normally the brace, so that a missing brace shows
            // in the error text.
            aspectdeclarationstring += " " + getCurrentImage();
            checkLBRACE(aspectdeclarationstring);
            getNextToken();
            // Both branches consume the opening brace and hand over to parseAspectBody, which
            // stops in front of the closing brace.
            parseAspectBody();
        } else {
            //---------------- Entering Aspect Body ----------------------//
            checkLBRACE(aspectdeclarationstring);
            getNextToken();
            parseAspectBody();
        }
    }

    /** parser method for the aspect body */
    private void parseAspectBody() throws ZenmefenParseException {
        // Cutpoint declarations
        if (getCurrentId() == HOOK) {
            // Each call handles one member and then calls itself, so the call depth grows with the
            // number of members; at RBRACE it returns without consuming that brace.
            parseCutpointDeclaration();
        } else if (getCurrentId() != RBRACE) {
            // Any token other than HOOK or RBRACE starts a plain Java member, which parseJavaCode
            // attaches to the aspect itself.
            parseJavaCode(aspect, aspect.getImports());
        } else {
            return;
        }
        parseAspectBody();
    }

    /** parser method that parses a cutpoint declaration */
    private void parseCutpointDeclaration() throws ZenmefenParseException {
        // A new PCutpoint is needed for each declaration, because the previous declaration set the
        // field to null after adding its cutpoint.
        tempcutpoint = new PCutpoint();
        // Starts the error context with the image of the HOOK token.
        String cutpointdeclarationstring = getCurrentImage();

        getNextToken();
        checkIDENTIFIER(cutpointdeclarationstring);
        // The stored name matters later: parseCutpointBody treats any member starting with a token
        // of the same image as the cutpoint constructor.
        tempcutpoint.setCutpointName(getCurrentImage());
        tempcutpoint.setLine(getPreviousLine());
        cutpointdeclarationstring += " " + getCurrentImage();

        getNextToken();
        if (getCurrentId() == EXTENDS) {
            cutpointdeclarationstring += " " + getCurrentImage();

            getNextToken();
            checkIDENTIFIER(cutpointdeclarationstring);
            // The extended cutpoint is given by a single identifier; a dotted name is not accepted
            // here.
            tempcutpoint.setExtendingCutpointName(getCurrentImage());
            cutpointdeclarationstring += " " + getCurrentImage();

            getNextToken();
            checkLBRACE(cutpointdeclarationstring);
            getNextToken();
            parseCutpointBody();
            // The cutpoint is added only after its whole body is parsed, and the field is then
            // cleared, so the cutpoint-body methods depend on running inside this declaration.
            aspect.addCutpoint(tempcutpoint);
            tempcutpoint = null;
        } else {
            checkLBRACE(cutpointdeclarationstring);
            getNextToken();
            parseCutpointBody();
            // Same as the extending branch: add the finished cutpoint, then clear the field.
            aspect.addCutpoint(tempcutpoint);
            tempcutpoint = null;
        }
    }

    /** parser method for the cutpoint body */
    private void parseCutpointBody() throws ZenmefenParseException {
        // BEFORE, AFTER and AROUND start the adaptations handled by parseCutpointAdaptation.
        if ((getCurrentId() == BEFORE) || (getCurrentId() == AFTER) || (getCurrentId() == AROUND)) {
            // Each call handles one member and then calls itself; unlike the aspect body, the
            // closing RBRACE is consumed here. The order of tests decides the member kind:
            // adaptation keywords, then the constructor, then isApplicable, then the brace, then
            // Java code.
            parseCutpointAdaptation();
            parseCutpointBody();
        } else if (getCurrentImage().equals(tempcutpoint.getCutpointName())) {
            // A member whose first token equals the cutpoint name is the constructor, as with Java
            // constructors; in cutpoint "Log", a member beginning with "Log" is parsed here.
            parseCutpointConstructor();
            parseCutpointBody();
        } else if (getCurrentImage().equals("isApplicable")) {
            // isApplicable is recognised by its image, not by a token id, so it is checked after
            // the constructor test.
            parseApplicableStatement();
            parseCutpointBody();
        } else if (getCurrentId() == RBRACE) {
            getNextToken();
        } else {
            // Java members inside a cutpoint are attached to tempcutpoint rather than to the
            // aspect.
            parseJavaCode(tempcutpoint, aspect.getImports());
            parseCutpointBody();
        }
    }

    /**
     * parser method that parses the isApplicable statement of a cutpoint
     * @exception ZenmefenParseException if a compiler error is encountered
     */
    private void parseApplicableStatement() throws ZenmefenParseException {

        // Collects the test body one source line at a time.
        PJavaCode code = new PJavaCode();
        String cutpointadaptationstring = getCurrentImage();
        // Skips the isApplicable token; an identifier right after it is taken as the optional test
        // name.
        getNextToken();
        String name = null;
        if (getCurrentId() == IDENTIFIER) {
            cutpointadaptationstring += " " + getCurrentImage();
            name = getCurrentImage();
            getNextToken();
        }

        // The parameter list must be empty: LPAREN must be followed directly by RPAREN.
        checkLPAREN(cutpointadaptationstring);
        cutpointadaptationstring += " " + getCurrentImage();
        getNextToken();

        checkRPAREN(cutpointadaptationstring);
        cutpointadaptationstring += " " + getCurrentImage();
        getNextToken();

        checkLBRACE(cutpointadaptationstring);
        getNextToken();

        // temp holds the tokens of the current source line joined by spaces, and cachedlinenumber
        // is the line they came from; for "return ok;}" on one line, the count stays 1 until the
        // brace drops it to 0.
        String temp = "";
        int numberofbraces = 1;
        int cachedlinenumber = getLine();
        // Collects the body by nesting count: the body starts at 1 after the opening brace, LBRACE
        // adds one and RBRACE removes one. The final closing token is not copied.
        while (numberofbraces != 0) {
            // The error is rebuilt in each pass so that it carries the line of the token just
            // read.
            String errorstring = " '}' or ';' expected";
            CompileError error = new CompileError(
                    getFileName(),
                    getPreviousLine(),
                    errorstring);
            // Ids that open a cutpoint or an adaptation, and EOF, are rejected inside the body,
            // so an unclosed body fails here instead of swallowing the following members.
            assertNotToken(getCurrentId(), HOOK, error);
            assertNotToken(getCurrentId(), BEFORE, error);
            assertNotToken(getCurrentId(), AFTER, error);
            assertNotToken(getCurrentId(), AROUND, error);
            assertNotToken(getCurrentId(), EOF, error);

            if (getCurrentId() == LBRACE) {
                numberofbraces++;
            }
            if (getCurrentId() == RBRACE) {
                numberofbraces--;
            }
            if (numberofbraces != 0) {
                temp += getCurrentImage() + " ";
            }

            getNextToken();
            if (cachedlinenumber != getLine()) {
                code.addJavaCode(temp, cachedlinenumber);
                cachedlinenumber = getLine();
                temp = "";
            }
        }
        // The last line's code is kept when the next token shares its line.
        if (!temp.equals("")) {
            code.addJavaCode(temp, cachedlinenumber);
        }

        // The test takes the line of the token before the current one, which after the last
        // getNextToken is the closing brace.
        PCutpointTest adap = new PCutpointTest(getPreviousLine());
        adap.setLine(getPreviousLine());
        adap.setName(name);
        adap.setImplementation(code);

        // Tests accumulate on the cutpoint, so a cutpoint may have several isApplicable blocks,
        // each with its own optional name.
        tempcutpoint.addTest(adap);
    }

    /**
     * parser method for the generic cutpoint adaptation
     * @exception ZenmefenParseException if a compiler error is encountered
     */
    private void parseCutpointAdaptation() throws ZenmefenParseException {
        PJavaCode code = new PJavaCode();
        // The kind is saved before advancing, because the following tokens no longer show whether
        // this was BEFORE, AFTER or AROUND.
        int adaptationtype = getCurrentId();
        String cutpointadaptationstring = getCurrentImage();

        getNextToken();

        // At most one of the four flags is set, and only when AFTER or AROUND is followed by
        // THROWING or RETURNING.
        boolean after_throwing = false;
        boolean after_returning = false;
        boolean around_throwing = false;
        boolean around_returning = false;

        String name = null;
        // With any other combination, the token is simply the adaptation name; "before throwing()"
        // keeps "throwing" as its name, because BEFORE sets no flag.
        if ((getCurrentId() == IDENTIFIER) || (getCurrentId() == THROWING) || (getCurrentId() == RETURNING) || (getCurrentId() == COMPLEMENT)) {
            cutpointadaptationstring += " " + getCurrentImage();
            name = getCurrentImage();

            // if now from (around|after) throwing|returning
            if ((((getCurrentId() == THROWING) || (getCurrentId() == RETURNING)) && ((adaptationtype == AFTER) || (adaptationtype == AROUND)))) {
                if (adaptationtype == AFTER) {
                    if (getCurrentId() == THROWING) {
                        after_throwing = true;
                    } else if (getCurrentId() == RETURNING) {
                        after_returning = true;
                    }
                } else if (adaptationtype == AROUND) {
                    if (getCurrentId() == THROWING) {
                        around_throwing = true;
                    } else if (getCurrentId() == RETURNING) {
                        around_returning = true;
                    }
                }

                getNextToken();
                // The modifier is not the name; only a following IDENTIFIER or COMPLEMENT is.
                name = null;
                if ((getCurrentId() == IDENTIFIER) || (getCurrentId() == COMPLEMENT)) {
                    cutpointadaptationstring += " " + getCurrentImage();
                    name = getCurrentImage();
                    getNextToken();
                }
            } else {
                // Consumes the name token when it is not a throwing or returning modifier.
                getNextToken();
            }
        }

        checkLPAREN(cutpointadaptationstring);
        cutpointadaptationstring += " " + getCurrentImage();
        getNextToken();

        // for the parameters of the throwing and returning adaptations
        String exceptionType = "";
        String exceptionArg = "";

        // The four variants take exactly one typed parameter: "after throwing (IOException e)"
        // gives exceptionType from accumulateType and exceptionArg "e"; all other adaptations need
        // empty parentheses.
        if (after_throwing || after_returning || around_throwing || around_returning) {
            exceptionType = accumulateType(aspect.getImports());
            cutpointadaptationstring += " " + exceptionType;
            checkIDENTIFIER(cutpointadaptationstring);

            exceptionArg += getCurrentImage();
            getNextToken();

            if (exceptionType == null) {
                CompileError error = new CompileError(
                        getFileName(),
                        getPreviousLine(),
                        "class not found: " + exceptionType);
                throw new ZenmefenParseException(error);
            }
        }

        checkRPAREN(cutpointadaptationstring);
        cutpointadaptationstring += " " + getCurrentImage();
        getNextToken();

        checkLBRACE(cutpointadaptationstring);
        getNextToken();

        // parseMethodBody, inherited from ZenmefenParser, reads the adaptation body that follows
        // the consumed opening brace.
        PJavaCode jcode = parseMethodBody();

        // The adaptation takes the line of the token before the current one, read after the body
        // is parsed.
        PCutpointAdaptation adap = new PCutpointAdaptation(getPreviousLine());
        adap.setCutpointAdaptationImplementation(jcode);
        adap.setName(name);
        adap.setLine(getPreviousLine());

        // The modifier flags are checked before the plain kinds, because adaptationtype is still
        // AFTER or AROUND for those variants.
        if (after_throwing) {
            adap.setArgName(exceptionArg);
            // The four variant kinds are stored under their parameter type, with the parameter
            // name kept on the adaptation.
            tempcutpoint.addAfterThrowingCutpointAdaptation(exceptionType, adap);
        } else if (after_returning) {
            adap.setArgName(exceptionArg);
            tempcutpoint.addAfterReturningCutpointAdaptation(exceptionType, adap);
        } else if (around_throwing) {
            adap.setArgName(exceptionArg);
            tempcutpoint.addAroundThrowingCutpointAdaptation(exceptionType, adap);
        } else if (around_returning) {
            adap.setArgName(exceptionArg);
            tempcutpoint.addAroundReturningCutpointAdaptation(exceptionType, adap);
        } else if (adaptationtype == BEFORE) {
            tempcutpoint.addBeforeCutpointAdaptation(adap);
        } else if (adaptationtype == AFTER) {
            tempcutpoint.addAfterCutpointAdaptation(adap);
        } else if (adaptationtype == AROUND) {
            // A plain around adaptation is stored as a replace adaptation.
            tempcutpoint.addReplaceCutpointAdaptation(adap);
        }
    }

    /**
     * method to check whether an identifier denotes multiple elements
     */
    protected boolean isMultipleElements(String s) {
        // Exact comparison with the marker string that parseCutpointConstructor stores as the type
        // of a DOTDOT argument.
        return s.equals("multipleelements");
    }

    /**
     * method to look up the number tag of a pointcut qualifier;
     * an unknown qualifier produces a compile error
     * @param constructor the constructor object
     * @param image the pointcut qualifier name to be checked
     * @return the mapped number tag for the cutpoint qualifier
     * @exception ZenmefenParseException if a compiler error is encountered
     */
    protected int getNumberTag(PCutpointConstructor constructor, String image) throws ZenmefenParseException {
        
        // The constructor answers -1 for a name it does not know, which becomes a compile error;
        // any other value is returned as it is.
        int x = constructor.getNumberTag(image);
        if( x == -1 ) {
            CompileError error = new CompileError(
                getFileName(),
                getPreviousLine(),
                image + " is not a valid identifier");
            throw new ZenmefenParseException(error);

        }
        return x;
    }

    /**
     * parser method for a cutpoint constructor
     * @exception ZenmefenParseException if a compiler error is encountered
     */
    private void parseCutpointConstructor() throws ZenmefenParseException {
        // A constructor has a parenthesised list of method entries and a braced body, e.g.
        // "Log(void set(int x), get(..args)) { ... }".
        PCutpointConstructor constructor = new PCutpointConstructor();
        // The line comes from the token before the constructor name.
        constructor.setLine(getPreviousLine());
        String constructorstring = getCurrentImage();
        getNextToken();
        checkLPAREN(constructorstring);
        constructorstring += " " + getCurrentImage();
        getNextToken();

        // Each pass reads one method entry, until the RPAREN closing the whole list.
        while (getCurrentId() != RPAREN) {
            PCutpointConstructorMethod constructorsignature = new PCutpointConstructorMethod();

            // generic, non-greedy for the moment //
            String returnType = getCurrentImage();
            getNextToken();
            String methodName = returnType;
            // no opening parenthesis yet: the first token was a return type
            if (getCurrentId() != LPAREN) {
                // This accumulateType overload continues from the token already read, so dotted
                // return types such as java.lang.String are joined and resolved with the imports.
                returnType = accumulateType(returnType, aspect.getImports());

                constructorstring += " " + returnType;
                methodName = getCurrentImage();

                checkIDENTIFIER(constructorstring);
                constructorstring += " " + getCurrentImage();

                getNextToken();
                constructorsignature.setReturnType(returnType);
            } else {
                constructorstring += " " + methodName;
            }

            constructorsignature.setCutpointConstructorMethodName(methodName);

            checkLPAREN(constructorstring);
            constructorstring += " " + getCurrentImage();
            getNextToken();
            while (getCurrentId() != RPAREN) {
                String errorstring = " '..' or type expected\n\t" + constructorstring + "\n\t" + generatePointer(constructorstring.length());

                CompileError error = new CompileError(
                        getFileName(),
                        getPreviousLine(),
                        errorstring);

                // DOTDOT introduces an argument stored with the type "multipleelements", the
                // string isMultipleElements tests for. Such arguments skip checkClass.
                if (getCurrentId() == DOTDOT) {
                    constructorstring += getCurrentImage();
                    getNextToken();

                    checkIDENTIFIER(constructorstring);

                    // For "..args" the argument args gets the marker type "multipleelements".
                    constructorsignature.addArgument(getCurrentImage(), "multipleelements");
                } else {

                    String type = accumulateType(aspect.getImports());

                    constructorstring += type;
                    checkIDENTIFIER(constructorstring);

                    constructorsignature.addArgument(getCurrentImage(), type);
                    // Each ordinary argument type is checked against the imports after it is
                    // recorded.
                    checkClass(type, aspect.getImports());
                }

                constructorstring += " " + getCurrentImage();
                getNextToken();
                errorstring = " ',' or ')' expected\n\t" + constructorstring + "\n\t" + generatePointer(constructorstring.length());

                error = new CompileError(
                        getFileName(),
                        getPreviousLine(),
                        errorstring);
                // Arguments are separated by COMMA and closed by RPAREN. An optional COMMA may
                // also separate method entries.
                assertOrToken(getCurrentId(), COMMA, RPAREN, error);
                // Consumes the comma; a trailing comma before the closing parenthesis passes,
                // because the loop test then sees RPAREN.
                if (getCurrentId() == COMMA) {
                    getNextToken();
                }
            }

            // Appends and consumes the RPAREN of this method's argument list.
            constructorstring += " " + getCurrentImage();
            getNextToken();
            if (getCurrentId() == COMMA) {
                constructorstring += " " + getCurrentImage();
                getNextToken();
            }

            // Entries are kept in the order in which they are written.
            constructor.addCutpointConstructorMethod(constructorsignature);
        }

        // Appends and consumes the RPAREN closing the method list; the opening brace of the body
        // must follow.
        constructorstring += " " + getCurrentImage();
        getNextToken();
        checkLBRACE(constructorstring);

        // The body text is gathered again from scratch in a StringBuffer by the body parsers and
        // stored through setConstructorBody.
        constructorstring = "";

        getNextToken();
        StringBuffer constructorStringBuffer = new StringBuffer();
        // Returns the root designator of the body, which is set on the constructor.
        PCutpointConstructorApplicationDesignator firstParam = parseConstructorBody(constructor, constructorStringBuffer);
        constructorstring = constructorStringBuffer.toString();

        constructor.setConstructorBody(constructorstring);
        tempcutpoint.setCutpointConstructor(constructor);
        constructor.setConstructorApplicationDesignator(firstParam);

        // Every body form leaves the closing RBRACE current: regular bodies stop in front of it,
        // and the execution or call form stops after its semicolon.
        constructorstring += " " + getCurrentImage();
        checkRBRACE(constructorstring);
        getNextToken();
    }

    /**
     * Parses a body that starts with STRICT: an optional COMPLEMENT, then a bracketed context
     * designator or nothing, a colon and the regular statements, e.g. "strict [execution(x)] : a:
     * execution(y);".
     */
    protected PCutpointConstructorApplicationDesignator parseStrictRegularPointcut(PCutpointConstructor constructor,
            StringBuffer constructorstring) throws ZenmefenParseException {

        // Appends and consumes the STRICT token.
        constructorstring.append(" " + getCurrentImage());
        getNextToken();
        boolean strictcomplement = false;
        // When STRICT is followed by COMPLEMENT, the result is a strict complement, the same as the
        // reversed order in parseComplementRegularPointcut.
        if (getCurrentId() == COMPLEMENT) {
            constructorstring.append(" " + getCurrentImage());
            getNextToken();
            strictcomplement = true;

        }
        PCutpointConstructorApplicationDesignator context = null;
        // With COLON directly here, no bracketed context is parsed, the context matches
        // everything, and the token is left in place for the checkCOLON below.
        if (getCurrentId() == COLON) {
            context = new PCutpointConstructorMatchAll();

        } else {
            checkLBRACKET(constructorstring.toString());
            constructorstring.append(" " + getCurrentImage());
            getNextToken();

            // parseAbstractPointcut stops at RBRACKET without consuming it, because
            // createDesignatorBool returns on that token.
            context = parseAbstractPointcut(constructor, constructorstring);

            checkRBRACKET(constructorstring.toString());
            getNextToken();
        }

        PCutpointConstructorRegular strict = null;
        if (strictcomplement) {
            strict = new PCutpointConstructorStrictComplement(context);
        } else {
            strict = new PCutpointConstructorStrict(context);

        }
        // The token logged here must be the colon that separates the context from the statements.
        constructorstring.append(" " + getCurrentImage());
        checkCOLON(constructorstring.toString());
        getNextToken();

        // The statements fill the strict object itself; the value this returns is the same object,
        // so it is not kept.
        parseRegularPointcut(constructor, constructorstring, strict);
        return strict;
    }

    /**
     * Mirrors parseStrictRegularPointcut for bodies that start with COMPLEMENT; without a
     * following STRICT the result is a plain complement.
     */
    protected PCutpointConstructorApplicationDesignator parseComplementRegularPointcut(PCutpointConstructor constructor,
            StringBuffer constructorstring) throws ZenmefenParseException {

        constructorstring.append(" " + getCurrentImage());
        getNextToken();
        boolean strictcomplement = false;
        // When COMPLEMENT is followed by STRICT, the result is a strict complement;
        // parseStrictRegularPointcut accepts the same two ids in the opposite order with the same
        // result, so both orders build PCutpointConstructorStrictComplement.
        if (getCurrentId() == STRICT) {
            constructorstring.append(" " + getCurrentImage());
            getNextToken();
            strictcomplement = true;

        }
        PCutpointConstructorApplicationDesignator context = null;
        // With COLON directly here, no bracketed context is parsed, the context matches
        // everything, and the token is left in place for the checkCOLON below.
        if (getCurrentId() == COLON) {
            context = new PCutpointConstructorMatchAll();

        } else {
            checkLBRACKET(constructorstring.toString());
            constructorstring.append(" " + getCurrentImage());
            getNextToken();

            // The bracketed context is parsed like any designator expression and ends at RBRACKET.
            context = parseAbstractPointcut(constructor, constructorstring);

            checkRBRACKET(constructorstring.toString());
            getNextToken();
        }

        PCutpointConstructorRegular compl = null;
        if (strictcomplement) {
            compl = new PCutpointConstructorStrictComplement(context);
        } else {
            // With no STRICT after COMPLEMENT, a plain complement of the context is built.
            compl = new PCutpointConstructorComplement(context);

        }
        constructorstring.append(" " + getCurrentImage());
        checkCOLON(constructorstring.toString());
        getNextToken();

        // The statements are added to the same complement object, which is then returned.
        parseRegularPointcut(constructor, constructorstring, compl);

        return compl;
    }

    /**
     * Chooses the body form from its first token; the braces around the body are handled by
     * parseCutpointConstructor.
     */
    protected PCutpointConstructorApplicationDesignator parseConstructorBody(PCutpointConstructor constructor, StringBuffer constructorstring)
            throws ZenmefenParseException {

        // Parse traditional pointcut definition
        if ((getCurrentId() == EXECUTION) || (getCurrentId() == CALL)) {
            // The classic form is one designator expression ended by a semicolon, which is
            // consumed here.
            PCutpointConstructorApplicationDesignator des = parseAbstractPointcut(constructor, constructorstring);
            checkSEMICOLON(constructorstring.toString());
            getNextToken();
            return des;

            // Parse regular expression and use pointcut qualifications
        } else if (getCurrentId() == COMPLEMENT) {
            return parseComplementRegularPointcut(constructor, constructorstring);
        } else if (getCurrentId() == STRICT) {
            return parseStrictRegularPointcut(constructor, constructorstring);
        } else if (getCurrentId() == IDENTIFIER) {
            // For compatibility with previous versions
            if (getCurrentImage().equals("execute")) {
                // Only a warning is shown; the token is still parsed below as an ordinary
                // statement name.
                Logger.getInstance().showWarning("'execute' keyword changed to 'execution'");

            }
            // Any other identifier starts a plain regular body made of named statements.
            return parseRegularPointcut(constructor, constructorstring, new PCutpointConstructorRegular());
        } else {
            String errorstring = " 'execution' or 'call' or identifier for regular expression expected\n\t";

            // Any other first token is rejected with the line of the previous token.
            CompileError error = new CompileError(getFileName(), getPreviousLine(), errorstring);

            throw new ZenmefenParseException(error);
        }
    }

    /**
     * parser method for regular expression constructor body
     * @param constructor the PCutpointConstructor object
     * @param constructorstring the buffer holding the parsed program
     * @param regularConstructor the regular constructor that receives the state machine
     * @return the parsed constructor body
     * @exception ZenmefenParseException in case of a compile error
     */
    protected PCutpointConstructorApplicationDesignator parseRegularPointcut(
            PCutpointConstructor constructor,
            StringBuffer constructorstring,
            PCutpointConstructorRegular regularConstructor)
            throws ZenmefenParseException {

        // Maps each statement name to its statement; as a TreeMap, a repeated name replaces the
        // earlier entry.
        TreeMap stmap = new TreeMap();

        PRegularConstructorStatement first = null;
        PRegularConstructorStatement startTrans = null;
        // The closing RBRACE is not consumed here; parseCutpointConstructor checks and consumes it
        // with checkRBRACE.
        while (getCurrentId() != RBRACE) {
            // Each statement ends with its own semicolon, so the loop stops at the body's closing
            // brace.
            PRegularConstructorStatement res = parseRegularPointcutStmnt(constructor, constructorstring);
            if (first == null) {
                first = res;
            }

            // Only one start statement is allowed in a body; a second one is a compile error.
            if (res.getName().equals("start") && startTrans != null) {
                String errorstring = "Only one start definition is possible in constructor body: \n\t";
                CompileError error = new CompileError(getFileName(), getPreviousLine(), errorstring);
                throw new ZenmefenParseException(error);
            }

            if (res.getName().equals("start")) {
                startTrans = res;
            }
            // The start statement is also kept in the map under the name "start".
            stmap.put(res.getName(), res);
        }

        // create finite state machine
        State start = new State("START");
        regularConstructor.setStartState(start);

        // Without an explicit start, a synthetic start statement leads to the first statement
        // written: in "a: execution(x) > b; b: call(y);" start leads to a.
        if (startTrans == null) {
            Vector next = new Vector();
            next.add(first.getName());
            startTrans = new PRegularConstructorStatement("start", null, next);
        }

        // Each successor of start is expanded from the START state; stateMap is shared over these
        // calls, so each statement name becomes one State.
        Iterator startTransI = startTrans.getNext();
        TreeMap stateMap = new TreeMap();
        while (startTransI.hasNext()) {
            String next = (String) (startTransI.next());
            PRegularConstructorStatement stmt = (PRegularConstructorStatement) stmap.get(next);
            if (stmt == null) {
                String errorstring = "Undefined destination pointcut in constructor body: " + next + "\n\t";
                CompileError error = new CompileError(
                        getFileName(),
                        getPreviousLine(),
                        errorstring);

                throw new ZenmefenParseException(error);
            }

            transformToStateMachine(stmt, start, stmap, stateMap, regularConstructor);
        }
        // The name-to-statement map is stored on the constructor next to the machine.
        regularConstructor.setStatementMap(stmap);

        return regularConstructor;
    }

    /**
     * Builds the machine depth first: one State per statement name, and one transition from prev
     * into that state, labelled with the statement's id and pointcut.
     */
    protected void transformToStateMachine(
            PRegularConstructorStatement current,
            State prev,
            TreeMap statementMap,
            TreeMap stateMap,
            PCutpointConstructorRegular regularConstructor)
            throws ZenmefenParseException {
        // The state may exist already when another path or a cycle reached the statement earlier.
        State nextState = (State) stateMap.get(current.getName());
        boolean nextStateDone = false;
        if (nextState == null) {
            nextState = new State(current.getName());
            stateMap.put(nextState.getLabel(), nextState);
            // A new state is recorded in stateMap and on the constructor before its successors are
            // visited.
            regularConstructor.addState(nextState);
        } else {
            nextStateDone = true;
        }

        // The transition is added even when the state exists already, so joins and cycles get
        // their edges; stopping afterwards keeps a cycle like "a > b; b > a" from recursing
        // forever.
        regularConstructor.addTransition(prev, current.getID(), current.getPointcut(), nextState);

        if (nextStateDone) {
            return;
        }

        Iterator nextI = current.getNext();
        while (nextI.hasNext()) {
            String next = (String) (nextI.next());
            PRegularConstructorStatement nextStatement = (PRegularConstructorStatement) statementMap.get(next);
            if (nextStatement == null) {
                String errorstring = "Undefined destination pointcut in constructor body: " + next + "\n\t";
                CompileError error = new CompileError(
                        getFileName(),
                        getPreviousLine(),
                        errorstring);

                throw new ZenmefenParseException(error);
            }

            // Each successor is expanded with the current state as its source.
            transformToStateMachine(nextStatement, nextState, statementMap, stateMap, regularConstructor);

        }
    }

    /**
     * Reads one statement in one of two forms: "start > a || b;" or "name : designator" followed
     * by ";" or by "> successors;".
     */
    protected PRegularConstructorStatement parseRegularPointcutStmnt(PCutpointConstructor constructor, StringBuffer constructorstring)
            throws ZenmefenParseException {

        String name = getCurrentImage();
        if (name.equals("start")) {
            // Consumes the start keyword; the next token must be GT.
            getNextToken();

            checkGT(constructorstring.toString());
            constructorstring.append(" " + name + " " + getCurrentImage());
            // The successor parser consumes the GT itself; a start statement carries no pointcut.
            Vector next = parseRegularConstructorStatementNext(constructorstring);
            return new PRegularConstructorStatement(name, null, next);
        }

        // Any other name must be an identifier followed by a colon.
        checkIDENTIFIER(constructorstring.toString());
        constructorstring.append(" " + name);
        getNextToken();

        checkCOLON(constructorstring.toString());
        constructorstring.append(" " + getCurrentImage());
        getNextToken();

        // The designator ends at GT or SEMICOLON, since createDesignatorBool returns on both
        // without consuming them.
        PCutpointConstructorApplicationDesignator des = parseAbstractPointcut(constructor, constructorstring);

        String errorstring = " > or ; expected\n\t";

        CompileError error = new CompileError(getFileName(), getPreviousLine(), errorstring);

        // A statement ending in SEMICOLON has an empty successor list; GT introduces its
        // successors.
        assertOrToken(getCurrentId(), GT, SEMICOLON, error);
        Vector next = new Vector();
        if (getCurrentId() == SEMICOLON) {
            getNextToken();
        } else if (getCurrentId() == GT) {
            // With GT current, the successor list is parsed, including the closing semicolon.
            next = parseRegularConstructorStatementNext(constructorstring);
        }
        return new PRegularConstructorStatement(name, des, next);
    }

    /**
     * Entered with GT current; it consumes everything up to and including the semicolon ending the
     * list.
     */
    protected Vector parseRegularConstructorStatementNext(StringBuffer constructorstring) throws ZenmefenParseException {
        Vector next = new Vector();

        // Skips GT; at least one successor name must follow.
        getNextToken();

        constructorstring.append(" " + getCurrentImage());
        checkIDENTIFIER(constructorstring.toString());
        next.add(getCurrentImage());
        getNextToken();

        // Successors are separated by SC_OR and the list must end with a semicolon. For example
        // "> b || c;" yields [b, c]. EOF also ends the loop so that checkSEMICOLON reports the
        // error.
        while ((getCurrentId() != SEMICOLON) && (getCurrentId() != EOF)) {
            constructorstring.append(" " + getCurrentImage());
            String errorstring = "; or || expected\n\t";

            CompileError error = new CompileError(getFileName(), getPreviousLine(), errorstring);

            assertToken(getCurrentId(), SC_OR, error);
            getNextToken();

            constructorstring.append(" " + getCurrentImage());
            checkIDENTIFIER(constructorstring.toString());
            next.add(getCurrentImage());
            getNextToken();
        }

        // Only a semicolon may end the list; reaching EOF fails here.
        checkSEMICOLON(constructorstring.toString());
        constructorstring.append(" " + getCurrentImage());
        getNextToken();

        return next;
    }

    /**
     * The first operand of an expression must be execution or call; the rest of the expression is
     * handled by createDesignatorBool.
     */
    protected PCutpointConstructorApplicationDesignator parseAbstractPointcut(PCutpointConstructor constructor, StringBuffer constructorstring)
            throws ZenmefenParseException {

        String errorstring = " 'execution' expected\n\t";

        CompileError error = new CompileError(getFileName(), getPreviousLine(), errorstring);

        assertOrToken(getCurrentId(), EXECUTION, CALL, error);
        boolean execute = true;
        // CALL builds a call designator, which takes no fix flag; the flag applies only to
        // execution.
        if (getCurrentId() == CALL) {
            execute = false;

        }

        constructorstring.append(" " + getCurrentImage());
        getNextToken();

        checkLPAREN(constructorstring.toString());
        constructorstring.append(" " + getCurrentImage());
        getNextToken();

        boolean fix = false;
        // Here PLUS is written inside the parentheses, e.g. "execution(+set)", and sets fix; in
        // createDesignatorAll it comes before the parenthesis instead.
        if (getCurrentId() == PLUS) {
            fix = true;
            constructorstring.append(" " + getCurrentImage());

            getNextToken();
        }
        checkIDENTIFIER(constructorstring.toString());

        // The identifier must be a name the constructor knows; its tag is passed on in string
        // form.
        int numberTag = getNumberTag(constructor, getCurrentImage());

        PCutpointConstructorApplicationDesignator firstParam = null;
        if (execute) {
            firstParam = new PCutpointConstructorExecute(numberTag + "", fix);
        } else {
            firstParam = new PCutpointConstructorCall(numberTag + "");

        }

        constructorstring.append(" " + getCurrentImage());
        getNextToken();

        checkRPAREN(constructorstring.toString());
        constructorstring.append(" " + getCurrentImage());
        getNextToken();

        // Hands the first designator to createDesignatorBool, which joins any following operands
        // to it.
        return createDesignatorBool(firstParam, constructorstring, constructor);
    }

    /**
     * Combines prev with the operators that follow it, until a token that closes the expression.
     */
    protected PCutpointConstructorApplicationDesignator createDesignatorBool(PCutpointConstructorApplicationDesignator prev,
            StringBuffer log,
            PCutpointConstructor constructor)
            throws ZenmefenParseException {
        int currentId = getCurrentId();

        // The operator or closing token is logged before it is examined.
        log.append(" " + getCurrentImage());

        // Operators chain to the left with no precedence between SC_OR and SC_AND. For example
        // "execution(x) || execution(y) && cflow(z)" builds And(Or(x, y), cflow(z)).
        switch (currentId) {

            // RPAREN closes a group opened by LPAREN in createDesignatorAll, so it is consumed
            // here.
            case RPAREN:
                getNextToken();
                return prev;
            // These tokens close an enclosing construct, so they are left current for the caller.
            case RBRACKET:
            case SEMICOLON:
            case GT:
                return prev;
            case SC_OR:
                getNextToken();
                // The right operand is one primary from createDesignatorAll; a parenthesised group
                // there consumes its own closing parenthesis.
                PCutpointConstructorApplicationDesignator secondParam = createDesignatorAll(log, constructor);
                PCutpointConstructorApplicationDesignator combined = new PCutpointConstructorOr(prev, secondParam);
                return createDesignatorBool(combined, log, constructor);
            case SC_AND:
                getNextToken();
                secondParam = createDesignatorAll(log, constructor);
                combined = new PCutpointConstructorAnd(prev, secondParam);
                return createDesignatorBool(combined, log, constructor);
            // Any other token after an operand is a compile error.
            default:
                String errorstring = " illegal boolean expression \n\t";

                CompileError error = new CompileError(getFileName(), getPreviousLine(), errorstring);

                throw new ZenmefenParseException(error);
        }
    }

    /**
     * Parses one primary operand: execution, target, withincode, cflow, a negation or a
     * parenthesised group.
     */
    protected PCutpointConstructorApplicationDesignator createDesignatorAll(StringBuffer log, PCutpointConstructor constructor)
            throws ZenmefenParseException {
        int currentId = getCurrentId();
        PCutpointConstructorApplicationDesignator secondParam;
        
        // CALL has no case here, so a call designator can only be the first operand read by
        // parseAbstractPointcut; elsewhere it reaches the default error.
        switch (currentId) {

            // Execute
            case EXECUTION:
                log.append(" " + getCurrentImage());
                getNextToken();
                boolean fix = false;

                // In this position PLUS sits between the keyword and the parenthesis, as in
                // "execution+(set)".
                if (getCurrentId() == PLUS) {
                    fix = true;
                    log.append(" " + getCurrentImage());
                    getNextToken();
                }

                log.append(" " + getCurrentImage());
                checkLPAREN(log.toString());
                getNextToken();

                log.append(" " + getCurrentImage());

                // No identifier check is made here; getNumberTag rejects any image the constructor
                // does not know.
                secondParam = new PCutpointConstructorExecute(getNumberTag(constructor, getCurrentImage()) + "", fix);
                getNextToken();
                log.append(" " + getCurrentImage());
                checkRPAREN(log.toString());
                getNextToken();

                return secondParam;

            // Target
            case TARGET:
                log.append(" " + getCurrentImage());
                getNextToken();
                log.append(" " + getCurrentImage());

                checkLPAREN(log.toString());
                getNextToken();

                // target takes a type name, read with accumulateType and the imports, rather than
                // a constructor tag.
                String type = accumulateType(aspect.getImports());

                log.append(" " + type);

                secondParam = new PCutpointConstructorTarget(type);

                log.append(" " + getCurrentImage());

                checkRPAREN(log.toString());
                getNextToken();
                return secondParam;

            // Withincode
            case WITHINCODE:
                log.append(" " + getCurrentImage());
                getNextToken();

                log.append(" " + getCurrentImage());
                checkLPAREN(log.toString());
                getNextToken();

                log.append(" " + getCurrentImage());
                // withincode takes a constructor name and stores its tag in string form.
                secondParam = new PCutpointConstructorWithincode((getNumberTag(constructor, getCurrentImage())) + "");
                getNextToken();
                log.append(" " + getCurrentImage());
                checkRPAREN(log.toString());
                getNextToken();
                return secondParam;

            // Cflow
            case CFLOW:
                log.append(" " + getCurrentImage());
                getNextToken();
                log.append(" " + getCurrentImage());
                checkLPAREN(log.toString());
                getNextToken();
                log.append(" " + getCurrentImage());
                // cflow also takes a constructor name, looked up through getNumberTag like
                // execution.
                secondParam = new PCutpointConstructorCflow((getNumberTag(constructor, getCurrentImage())) + "");

                getNextToken();
                log.append(" " + getCurrentImage());
                checkRPAREN(log.toString());
                getNextToken();
                return secondParam;

            // Not
            case BANG:
                log.append(" " + getCurrentImage());
                getNextToken();

                // Negation binds only the next primary: "!execution(a) && cflow(b)" gives
                // And(Not(a), cflow(b)).
                secondParam = createDesignatorAll(log, constructor);
                return new PCutpointConstructorNot(secondParam);
            // Braces
            case LPAREN:
                log.append(" " + getCurrentImage());
                getNextToken();
                // Parses the group's contents up to its closing parenthesis, which
                // createDesignatorBool consumes; the caller then continues with the operator after
                // the group.
                secondParam = createDesignatorAll(log, constructor);
                return createDesignatorBool(secondParam, log, constructor);
            default:
                // Any other token cannot start an operand and is rejected.
                String errorstring = " illegal boolean expression \n\t";

                CompileError error = new CompileError(getFileName(), getPreviousLine(), errorstring);

                throw new ZenmefenParseException(error);


        }
    }
}
