/*
 * Writes connector sources to .con files in a temporary folder and runs ConnectorParser on them,
 * as parse describes. It then checks the PConnector model: package, imports, hook declarations
 * with their parameters and alternatives, and the numbered cutpoint executions. The last test
 * feeds broken sources with exit disallowed and an exit exception requested in Options. Each must
 * print a path-prefixed error line to System.err and "1 error" to System.out before its exit turns
 * into an IllegalStateException. allowExit resets both Options flags after every test.
 */
package zenmefen.tools.connectorparser;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zenmefen.options.Options;
import zenmefen.tools.jascoparser.JavaCharStream;
import zenmefen.tools.jascoparser.PImport;
import zenmefen.tools.jascoparser.ZenmefenParserTokenManager;

public class ConnectorParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void allowExit() {
        // Options settings are static, so without this reset the values set in
        // compileErrorsAreReportedAndExit would remain for later tests.
        Options.setSystemExitAllowed(true);
        Options.setSystemExitException(false);
    }

    /** writes the connector to its file and parses it as ConnectorLoader does */
    PConnector parse(String name, String source) throws Exception {
        // The file path is passed to the parser, and error messages begin with it, as checked at
        // the end of compileErrorsAreReportedAndExit.
        File file = new File(folder.getRoot(), name + ".con");
        FileWriter out = new FileWriter(file);
        out.write(source);
        out.close();
        FileInputStream in = new FileInputStream(file);
        ConnectorParser parser = new ConnectorParser(new ZenmefenParserTokenManager(new JavaCharStream(in)), file.getPath());
        in.close();
        // Class checking is switched off before start(); classes named in the sample sources, such
        // as test.Foo, are not defined in this test.
        parser.setIsCheckingClasses(false);
        parser.start();
        return parser.getParsedConnector();
    }

    static String show(PCutpointDeclarationParameterInput in) {
        // Yields for example "* test.Foo bar[*]": type, class and method name, then the parameter
        // list in its own printed form.
        return in.getType() + " " + in.getClassName() + " " + in.getMethodName() + in.getMethodParameters();
    }

    /**
     * Renders each execution as number:hookName.adaptationType, separated by spaces.
     */
    static String executions(PConnector c) {
        String s = "";
        for (int i = 0; i < c.getCutpointExecutions().getCutpointExecutionsSize(); i++) {
            PCutpointExecution e = c.getCutpointExecutions().getCutpointExecution(i);
            s += e.getExecutionNumber() + ":" + e.getCutpointExecutionName() + "." + e.getCutpointAdaptationType() + " ";
        }
        return s.trim();
    }

    @Test
    public void parsesSampleConnector() throws Exception {
        PConnector c = parse("Sample", "package a.b;\nimport test.Foo;\nimport pkg.*;\n"
                + "static connector Sample {\n"
                + "  Logging.LogHook hook0 = new Logging.LogHook(* test.Foo.bar(*));\n"
                + "  pkg.Timing.TimeHook hook1 = new pkg.Timing.TimeHook({void test.A.f(int, String[]), * test.B.*(..)}, * test.C.g());\n"
                + "  hook0.before();\n  hook0.after();\n  hook1.around();\n}\n");
        assertEquals("Sample", c.getConnectorName());
        assertEquals("a.b", c.getPackageName());
        assertTrue(c.isStaticConnector());
        assertEquals("test.Foo", ((PImport) c.getImports().getImports().next()).getImportName());
        PCutpointDeclaration hook0 = c.getCutpointDeclarations().getCutpointDeclarations(0);
        // Logging.LogHook splits into aspect type Logging and cutpoint type LogHook.
        assertEquals("hook0 Logging LogHook", hook0.getCutpointDeclarationName() + " " + hook0.getAspectType() + " " + hook0.getCutpointType());
        assertEquals("Logging_LogHook", hook0.getFullClassName());
        assertEquals("* test.Foo bar[*]", show(hook0.getCutpointDeclarationParameters().getCutpointDeclarationParameter(0).getCutpointDeclarationParameterInput(0)));
        PCutpointDeclaration hook1 = c.getCutpointDeclarations().getCutpointDeclarations(1);
        // The full class name joins aspect and cutpoint type with an underscore and keeps a
        // package prefix such as pkg.
        assertEquals("pkg.Timing_TimeHook", hook1.getFullClassName());
        PCutpointDeclarationParameters params = hook1.getCutpointDeclarationParameters();
        assertEquals(2, params.getCutpointDeclarationParametersSize());
        // The braces make one parameter holding two alternative inputs, and the comma after them
        // starts the second parameter.
        PCutpointDeclarationParameter alternatives = params.getCutpointDeclarationParameter(0);
        assertEquals(2, alternatives.getCutpointDeclarationParameterInputSize());
        assertEquals("void test.A f[int, String[]]", show(alternatives.getCutpointDeclarationParameterInput(0)));
        assertEquals("* test.B *[..]", show(alternatives.getCutpointDeclarationParameterInput(1)));
        assertEquals("* test.C g[]", show(params.getCutpointDeclarationParameter(1).getCutpointDeclarationParameterInput(0)));
        // Executions are numbered in statement order; before, after and around show adaptation
        // types 0, 1 and 2 here.
        assertEquals("0:hook0.0 1:hook0.1 2:hook1.2", executions(c));
    }

    @Test
    public void undeclaredExecutionsGetADefault() throws Exception {
        PConnector c = parse("Plain", "connector Plain {\n  A.H h = new A.H(* x.Y.z());\n  A.H k = new A.H(* x.Y.w());\n  k.after();\n}");
        assertFalse(c.isStaticConnector());
        assertEquals("", c.getCutpointDeclarations().getCutpointDeclarations(0).getAspectPackage());
        // The declared k.after() comes first as 0 with type 1; h, which has no call, is appended
        // as 1 with type 3.
        assertEquals("0:k.1 1:h.3", executions(c));
    }

    @Test
    public void compileErrorsAreReportedAndExit() throws Exception {
        // Each row holds connector name, source and the text expected right after "path:",
        // beginning with the line number.
        String[][] cases = {
            { "A", "connector A {\n  A.H h = new A.H(* x.Y.z());\n  k.before();\n}", "3:  hook k is not declared" },
            { "B", "connector B {\n  A.H h = new A.H(* x.Y.z())\n}", "2: ';' expected" },
            { "C", "connector C {\n  42;\n}", "1: identifier expected" },
            { "D", "connector D {\n  A.H h = new A.G(* x.Y.z());\n}", "2:  new A.H expected" },
        };
        // With exit disallowed and an exception requested, the parser's exit(1) reaches the catch
        // below as an IllegalStateException.
        Options.setSystemExitAllowed(false);
        Options.setSystemExitException(true);
        // The real streams are saved so the finally block restores them even when fail throws.
        PrintStream out = System.out;
        PrintStream err = System.err;
        for (int i = 0; i < cases.length; i++) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            ByteArrayOutputStream errors = new ByteArrayOutputStream();
            System.setOut(new PrintStream(output, true));
            System.setErr(new PrintStream(errors, true));
            try {
                parse(cases[i][0], cases[i][1]);
                fail(cases[i][0] + " parsed");
            } catch (IllegalStateException e) {
                assertEquals("exit(1)", e.getMessage());
            } finally {
                System.setOut(out);
                System.setErr(err);
            }
            String path = new File(folder.getRoot(), cases[i][0] + ".con").getPath();
            // The captured stderr doubles as the failure message, so a mismatch shows what was
            // actually printed.
            assertTrue(errors.toString(), errors.toString().startsWith(path + ":" + cases[i][2]));
            // Only the error count goes to stdout.
            assertEquals("1 error", output.toString().trim());
        }
    }
}
