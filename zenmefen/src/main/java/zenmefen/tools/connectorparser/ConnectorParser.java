package zenmefen.tools.connectorparser;

import zenmefen.options.Options;
import zenmefen.tools.jascoparser.ZenmefenParseException;
import zenmefen.tools.jascoparser.ZenmefenParser;
import zenmefen.tools.jascoparser.ZenmefenParserTokenManager;
import zenmefen.util.javacompiler.CompileError;
import zenmefen.util.logging.Logger;

import java.util.HashSet;
import java.util.Set;

/**
 * This class parses connector files and stores the structured data into a PConnector data structure.
 */
public class ConnectorParser extends ZenmefenParser {

    /** connector data structure to save all the information */
    private PConnector connector = new PConnector();

    /**
     * @return the data structure for the connector
     */
    public PConnector getParsedConnector() {
        return connector;
    }

    /**
     * Constructor
     * @param tokenManager the tokeniner to use
     * @param fileName the path to the connector to be parsed
     */
    public ConnectorParser(ZenmefenParserTokenManager tokenManager, String fileName) {
        super(tokenManager, fileName);
    }

    /**
     * Method that initiates the connector parsing.
     * It first parses the package and import declararions and then
     * goes for the connector declaration
     */
    public void start() {
        try {
            parsePackageDeclaration();
            connector.setImports(parseImportDeclaration());
            parseConnectorDeclaration();
        } catch (ZenmefenParseException exception) {
            Logger.getInstance().showError(exception.getError());
            Logger.getInstance().showOutput("1 error");
            Options.exit(1);
        }
    }

    /**
     * Parser method that parses the package declaration on top of the connector file
     * @exception ZenmefenParseException if a compiler error is encountered
     */
    protected void parsePackageDeclaration() throws ZenmefenParseException {
        if (getCurrentId() == PACKAGE) {
            getNextToken();
            checkIDENTIFIER("package");
            String packagename = getCurrentImage();
            getNextToken();
            while (getCurrentId() == DOT) {
                getNextToken();
                checkIDENTIFIER("package " + packagename + ".");
                packagename += "." + getCurrentImage();
                getNextToken();
            }
            connector.setPackageName(packagename);
            checkSEMICOLON("package " + packagename);
            getNextToken();
        }
    }

    /**
     * Parser method for "[static] connector Name { ... }"
     * @exception ZenmefenParseException if a compiler error is encountered
     */
    private void parseConnectorDeclaration() throws ZenmefenParseException {
        boolean isStatic = getCurrentId() == STATIC;
        if (isStatic) {
            getNextToken();
        }
        assertToken(getCurrentId(), CONNECTOR, new CompileError(getFileName(), getLine(), " 'connector' expected\n"));
        getNextToken();
        checkIDENTIFIER("connector");
        connector.setConnectorName(getCurrentImage());
        connector.setStaticConnector(isStatic);
        checkFileName(getCurrentImage());
        String connectordeclarationstring = "connector " + getCurrentImage();
        getNextToken();
        checkLBRACE(connectordeclarationstring);
        getNextToken();

        // Statements until the closing brace; each starts with the hook type or the hook name.
        while (getCurrentId() != RBRACE) {
            checkIDENTIFIER(connectordeclarationstring + " {");
            parseConnectorStatement();
        }
        getNextToken();
        addDefaultExecutions();
    }

    /**
     * Parses "Type.Hook name = new Type.Hook(args);" or "name.before();", "name.after();",
     * "name.around();"
     * @exception ZenmefenParseException if a compiler error is encountered
     */
    private void parseConnectorStatement() throws ZenmefenParseException {
        String name = getCurrentImage();
        getNextToken();
        while (getCurrentId() == DOT) {
            getNextToken();
            int id = getCurrentId();
            if ((id == BEFORE) || (id == AFTER) || (id == AROUND)) {
                parseCutpointExecution(name, id);
                return;
            }
            checkIDENTIFIER(name + ".");
            name += "." + getCurrentImage();
            getNextToken();
        }
        parseCutpointDeclaration(name);
    }

    /**
     * Parses the rest of a hook declaration, from the hook name on.
     * @param type the hook type as written
     * @exception ZenmefenParseException if a compiler error is encountered
     */
    private void parseCutpointDeclaration(String type) throws ZenmefenParseException {
        PCutpointDeclaration declaration = new PCutpointDeclaration();
        checkIDENTIFIER(type);
        declaration.setCutpointDeclarationName(getCurrentImage());
        String declarationstring = type + " " + getCurrentImage();
        getNextToken();
        // The last segment is the hook type, the one before it the aspect type, the rest the package.
        int i = type.lastIndexOf('.');
        if (i == -1) {
            fail(new CompileError(getFileName(), getLine(), " hook type Aspect.Hook expected in " + declarationstring + "\n"));
        }
        declaration.setCutpointType(type.substring(i + 1));
        String aspecttype = type.substring(0, i);
        int j = aspecttype.lastIndexOf('.');
        declaration.setAspectType(aspecttype.substring(j + 1));
        declaration.setAspectPackage(j == -1 ? "" : aspecttype.substring(0, j));

        assertToken(getCurrentId(), ASSIGN, new CompileError(getFileName(), getLine(), " '=' expected after " + declarationstring + "\n"));
        getNextToken();
        assertToken(getCurrentId(), NEW, new CompileError(getFileName(), getLine(), " 'new' expected after " + declarationstring + " =\n"));
        getNextToken();
        String constructor = accumulateType(connector.getImports());
        if (!constructor.equals(type)) {
            fail(new CompileError(getFileName(), getLine(), " new " + type + " expected in " + declarationstring + "\n"));
        }
        checkLPAREN(declarationstring + " = new " + type);
        getNextToken();
        while (getCurrentId() != RPAREN) {
            declaration.addCutpointDeclarationParameter(parseCutpointDeclarationParameter());
            if (getCurrentId() != RPAREN) {
                checkCOMMA(declarationstring);
                getNextToken();
            }
        }
        getNextToken();
        checkSEMICOLON(declarationstring);
        getNextToken();
        connector.addCutpointDeclaration(declaration);
    }

    /**
     * Parses one argument: a method pattern, or a braced list of alternatives.
     * @exception ZenmefenParseException if a compiler error is encountered
     */
    private PCutpointDeclarationParameter parseCutpointDeclarationParameter() throws ZenmefenParseException {
        PCutpointDeclarationParameter parameter = new PCutpointDeclarationParameter();
        if (getCurrentId() == LBRACE) {
            getNextToken();
            parameter.addCutpointDeclarationParameterInput(parseCutpointDeclarationParameterInput());
            while (getCurrentId() == COMMA) {
                getNextToken();
                parameter.addCutpointDeclarationParameterInput(parseCutpointDeclarationParameterInput());
            }
            checkRBRACE("{" + parameter.getCutpointDeclarationParameterInput(0).getMethodName() + "...");
            getNextToken();
        } else {
            parameter.addCutpointDeclarationParameterInput(parseCutpointDeclarationParameterInput());
        }
        return parameter;
    }

    /**
     * Parses a method pattern "type Class.method(parameters)"; a name segment may be '*'.
     * @exception ZenmefenParseException if a compiler error is encountered
     */
    private PCutpointDeclarationParameterInput parseCutpointDeclarationParameterInput() throws ZenmefenParseException {
        PCutpointDeclarationParameterInput input = new PCutpointDeclarationParameterInput();
        input.setType(parsePattern());
        String method = parsePattern();
        int i = method.lastIndexOf('.');
        if (i == -1) {
            fail(new CompileError(getFileName(), getLine(), " Class.method expected in " + input.getType() + " " + method + "\n"));
        }
        input.setClassName(method.substring(0, i));
        input.setMethodName(method.substring(i + 1));
        checkLPAREN(input.getType() + " " + method);
        getNextToken();
        while (getCurrentId() != RPAREN) {
            if (getCurrentId() == DOTDOT) {
                input.addMethodParameter(getCurrentImage());
                getNextToken();
            } else {
                input.addMethodParameter(parsePattern());
            }
            if (getCurrentId() != RPAREN) {
                checkCOMMA(input.getType() + " " + method + "(");
                getNextToken();
            }
        }
        getNextToken();
        return input;
    }

    /**
     * Reads a dotted name whose segments are names, keywords or '*', with trailing [] pairs.
     * @exception ZenmefenParseException if a compiler error is encountered
     */
    private String parsePattern() throws ZenmefenParseException {
        String pattern = "";
        while (true) {
            int id = getCurrentId();
            if ((id != IDENTIFIER) && (id != STAR) && ((id < ABSTRACT) || (id > COMPLEMENT))) {
                fail(new CompileError(getFileName(), getLine(), " name or '*' expected before '" + getCurrentImage() + "'\n"));
            }
            pattern += getCurrentImage();
            getNextToken();
            if (getCurrentId() != DOT) {
                break;
            }
            pattern += ".";
            getNextToken();
        }
        while (getCurrentId() == LBRACKET) {
            getNextToken();
            checkRBRACKET(pattern + "[");
            pattern += "[]";
            getNextToken();
        }
        return pattern;
    }

    /**
     * Parses the rest of "name.before();", "name.after();" or "name.around();".
     * @param name the hook name
     * @param type the token id of before, after or around
     * @exception ZenmefenParseException if a compiler error is encountered
     */
    private void parseCutpointExecution(String name, int type) throws ZenmefenParseException {
        String executionstring = name + "." + getCurrentImage();
        if (findDeclaration(name) == null) {
            fail(new CompileError(getFileName(), getLine(), " hook " + name + " is not declared\n"));
        }
        PCutpointExecution execution = new PCutpointExecution();
        execution.setCutpointExecutionName(name);
        if (type == BEFORE) {
            execution.setCutpointAdaptationType(PCutpointExecution.BEFORE);
        } else if (type == AFTER) {
            execution.setCutpointAdaptationType(PCutpointExecution.AFTER);
        } else {
            execution.setCutpointAdaptationType(PCutpointExecution.REPLACE);
        }
        getNextToken();
        checkLPAREN(executionstring);
        getNextToken();
        checkRPAREN(executionstring + "(");
        getNextToken();
        checkSEMICOLON(executionstring + "()");
        getNextToken();
        addExecution(execution);
    }

    private PCutpointDeclaration findDeclaration(String name) {
        PCutpointDeclarations declarations = connector.getCutpointDeclarations();
        for (int i = 0; i < declarations.getCutpointDeclarationsSize(); i++) {
            if (declarations.getCutpointDeclarations(i).getCutpointDeclarationName().equals(name)) {
                return declarations.getCutpointDeclarations(i);
            }
        }
        return null;
    }

    /** numbers the execution by its position and adds it */
    private void addExecution(PCutpointExecution execution) {
        execution.setExecutionNumber(connector.getCutpointExecutions().getCutpointExecutionsSize());
        connector.addCutpointExecution(execution);
    }

    /** a declared hook that no execution names gets one execution of type DEFAULT */
    private void addDefaultExecutions() {
        Set named = new HashSet();
        PCutpointExecutions executions = connector.getCutpointExecutions();
        for (int i = 0; i < executions.getCutpointExecutionsSize(); i++) {
            named.add(executions.getCutpointExecution(i).getCutpointExecutionName());
        }
        PCutpointDeclarations declarations = connector.getCutpointDeclarations();
        for (int i = 0; i < declarations.getCutpointDeclarationsSize(); i++) {
            String name = declarations.getCutpointDeclarations(i).getCutpointDeclarationName();
            if (!named.contains(name)) {
                PCutpointExecution execution = new PCutpointExecution();
                execution.setCutpointExecutionName(name);
                addExecution(execution);
            }
        }
    }
}
