/*
 * Tests AspectParser in three parts. It parses the Logging.asp resource into a PAspect model:
 * package, imports, modifiers, Java members with source line numbers, and hooks with their
 * constructor pointcut trees, tests and advice. It checks the state machine built from a
 * state-based constructor body, and the error reports for bad sources. Helpers turn parts of the
 * model into text so each assertion compares one string: code joins statement lines and show
 * prints a designator tree with explicit parentheses. The error cases write small sources into a
 * TemporaryFolder and capture standard output and standard error.
 */
package zenmefen.tools.aspectparser;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.lang.reflect.Modifier;
import java.util.Iterator;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zenmefen.options.Options;
import zenmefen.runtime.aspect.*;
import zenmefen.tools.jascoparser.JavaCharStream;
import zenmefen.tools.jascoparser.PImport;
import zenmefen.tools.jascoparser.PJavaCode;
import zenmefen.tools.jascoparser.ZenmefenParserTokenManager;

public class AspectParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Restores the exit switches that compileErrorsAreReportedAndExit turns off, so other tests
     * see the usual exit behaviour.
     */
    @After
    public void allowExit() {
        Options.setSystemExitAllowed(true);
        Options.setSystemExitException(false);
    }

    /** parses a file as AspectLoader does */
    static PAspect parse(String path) throws Exception {
        FileInputStream in = new FileInputStream(path);
        AspectParser parser = new AspectParser(new ZenmefenParserTokenManager(new JavaCharStream(in)), path);
        in.close();
        // start runs the whole parse; the model is then read from getParsedAspect.
        parser.start();
        return parser.getParsedAspect();
    }

    String write(String name, String source) throws Exception {
        File file = new File(folder.getRoot(), name);
        FileWriter out = new FileWriter(file);
        out.write(source);
        out.close();
        return file.getPath();
    }

    /**
     * Each statement line becomes "line:trimmed text|", and tokens come back space-separated, e.g.
     * "37:return log ;|".
     */
    static String code(PJavaCode code) {
        String s = "";
        for (int i = 0; i < code.getJavaCodeSize(); i++) {
            s += code.getLineNumber(i) + ":" + code.getJavaCode(i).trim() + "|";
        }
        return s;
    }

    /**
     * Leaf designators print their kind plus a number tag, the index of the constructor method
     * they name (execution(m) gives execution0, call(n) gives call1). Not prints a "!", and And
     * and Or recurse inside parentheses.
     */
    static String show(PCutpointConstructorApplicationDesignator d) {
        if (d instanceof PCutpointConstructorExecute) return "execution" + ((PCutpointConstructorExecute) d).getNumberTag();
        if (d instanceof PCutpointConstructorCall) return "call" + ((PCutpointConstructorCall) d).getNumberTag();
        if (d instanceof PCutpointConstructorCflow) return "cflow" + ((PCutpointConstructorCflow) d).getNumberTag();
        if (d instanceof PCutpointConstructorWithincode) return "withincode" + ((PCutpointConstructorWithincode) d).getNumberTag();
        if (d instanceof PCutpointConstructorTarget) return "target " + ((PCutpointConstructorTarget) d).getType();
        if (d instanceof PCutpointConstructorNot) return "!" + show(((PCutpointConstructorNot) d).getDesignator());
        if (d instanceof PCutpointConstructorMatchAll) return "all";
        // Anything not matched above must be an And or an Or, or the cast below throws.
        String op = (d instanceof PCutpointConstructorAnd) ? " && " : " || ";
        if (d instanceof PCutpointConstructorAnd) return "(" + show(((PCutpointConstructorAnd) d).getLeft()) + op + show(((PCutpointConstructorAnd) d).getRight()) + ")";
        return "(" + show(((PCutpointConstructorOr) d).getLeft()) + op + show(((PCutpointConstructorOr) d).getRight()) + ")";
    }

    @Test
    public void parsesSampleAspect() throws Exception {
        PAspect aspect = parse(getClass().getResource("Logging.asp").getPath());
        assertEquals("sample", aspect.getPackage().getPackageName());
        String imports = "";
        for (Iterator it = aspect.getImports().getImports(); it.hasNext();) {
            imports += ((PImport) it.next()).getImportName() + " ";
        }
        assertEquals("java.util.Vector java.io.* sample.* ", imports);
        assertEquals(Modifier.PUBLIC | Modifier.FINAL, aspect.getModifiers());
        assertEquals("@Deprecated ", aspect.getAnnotations());
        assertEquals("Logging", aspect.getAspectName());
        // Source line of the aspect declaration.
        assertEquals(8, aspect.getLine());
        assertEquals("base.Base", aspect.getExtendingAspectName());
        assertEquals(2, aspect.getJavaCode().getJavaCodesSize());
        assertEquals("10:private Vector log = new Vector ( ) ;|", code(aspect.getJavaCode().getJavaCode(0)));
        assertEquals("36:public Vector getLog ( ) {|37:return log ;|38:}|", code(aspect.getJavaCode().getJavaCode(1)));

        assertEquals(2, aspect.getCutpoints().getCutpointsSize());
        PCutpoint hook = aspect.getCutpoints().getCutpoint(0);
        assertEquals("LogHook", hook.getCutpointName());
        assertEquals("", hook.getExtendingCutpointName());
        PCutpointConstructor constructor = hook.getCutpointConstructor();
        Iterator methods = constructor.getCutpointConstructorMethods();
        PCutpointConstructorMethod m = (PCutpointConstructorMethod) methods.next();
        assertEquals("m multipleelements args", m.getCutpointConstructorMethodName() + " " + m.getArgumentType(0) + " " + m.getArgumentName(0));
        PCutpointConstructorMethod n = (PCutpointConstructorMethod) methods.next();
        assertEquals("void n 3", n.getReturnType() + " " + n.getCutpointConstructorMethodName() + " " + n.getArgumentsSize());
        assertEquals("File[] f", n.getArgumentType(1) + " " + n.getArgumentName(1));
        assertEquals(1, constructor.getNumberTag("n"));
        // A name that is not a constructor method gets -1.
        assertEquals(-1, constructor.getNumberTag("x"));
        assertEquals(" call ( n ) || execution ( m ) && ! cflow ( m ) || withincode ( n ) && target ( java.lang.String[] ) ;",
                constructor.getConstructorBody());
        // && and || get equal precedence and group from the left, so the body parses as ((((call
        // || execution) && !cflow) || withincode) && target) rather than with && binding tighter.
        assertEquals("((((call1 || execution0) && !cflow0) || withincode1) && target java.lang.String[])",
                show(constructor.getConstructorApplicationDesignator()));

        PCutpointTest test = (PCutpointTest) hook.getTest().next();
        assertEquals("16:return log != null ;|", code(test.getImplementation()));

        String adaptations = "";
        // Advice comes in three groups: before; after, which also yields after_throwing and
        // after_returning; and replace, which yields around, around_throwing and around_returning.
        Iterator[] kinds = { hook.getBeforeCutpointAdaptation(), hook.getAfterCutpointAdaptation(), hook.getReplaceCutpointAdaptation() };
        for (int i = 0; i < kinds.length; i++) {
            while (kinds[i].hasNext()) {
                PCutpointAdaptation a = (PCutpointAdaptation) kinds[i].next();
                adaptations += a.getType() + " " + a.getArgName() + " " + code(a.getCutpointAdaptationImplementation()) + "\n";
            }
        }
        // An advice that declares no argument has a null arg name, and "after null " with nothing
        // after it is an after advice with an empty body.
        assertEquals("before null 17:log . add ( \"before\" ) ;|\n"
                + "after null \n"
                + "after_throwing e 20:log . add ( e ) ;|\n"
                + "after_returning result 21:log . add ( result ) ;|\n"
                + "around null 22:return proceed ( ) ;|\n"
                + "around_throwing e 23:throw e ;|\n"
                + "around_returning s 24:return s ;|\n", adaptations);
        // after_throwing advice is also indexed by the name of its exception type.
        assertEquals("after_throwing", ((PCutpointAdaptation) hook.getAfterThrowingCutpointAdaptations().get("IOException")).getType());
        assertEquals("25:int count = 0 ;|", code(hook.getJavaCode().getJavaCode(0)));
        // The second hook extends LogHook.
        assertEquals("LogHook", aspect.getCutpoints().getCutpoint(1).getExtendingCutpointName());
    }

    @Test
    public void regularConstructorBuildsStateMachine() throws Exception {
        PCutpoint hook = parse(getClass().getResource("Logging.asp").getPath()).getCutpoints().getCutpoint(1);
        PCutpointConstructor constructor = hook.getCutpointConstructor();
        // The body lists states, with ">" for transitions and "||" for alternative destinations.
        assertEquals(" start > a ; a : execution ( m ) > b || a ; b : call ( n ) > a ;", constructor.getConstructorBody());
        PCutpointConstructorRegular regular = (PCutpointConstructorRegular) constructor.getConstructorApplicationDesignator();
        assertEquals("START", regular.getStartState().getLabel());
        assertEquals(2, regular.getStates().size());
        String transitions = "";
        for (Iterator it = regular.getTransitions().iterator(); it.hasNext();) {
            PCutpointConstructorRegular.Transition t = (PCutpointConstructorRegular.Transition) it.next();
            transitions += t.getFrom().getLabel() + ">" + t.getTo().getLabel() + " " + show(t.getPointcut()) + ", ";
        }
        // Each transition carries its destination state's pointcut, so a>b gets b's call1, while
        // START>a, b>a and a>a get a's execution0.
        assertEquals("START>a execution0, a>b call1, b>a execution0, a>a execution0, ", transitions);
        assertEquals("[a, b, start]", regular.getStatementMap().keySet().toString());

        // Plain strict gets a match-all context, while complement strict takes the pointcut in
        // brackets as its context.
        String[] bodies = { "strict: a: execution(m);", "complement strict [execution(+m)]: a: call(m);" };
        String[] expected = { "PCutpointConstructorStrict all", "PCutpointConstructorStrictComplement execution0" };
        for (int i = 0; i < bodies.length; i++) {
            PAspect aspect = parse(write("S.asp", "class S { hook H { H(m(..a)) { " + bodies[i] + " } } }"));
            regular = (PCutpointConstructorRegular) aspect.getCutpoints().getCutpoint(0).getCutpointConstructor().getConstructorApplicationDesignator();
            assertEquals(expected[i], regular.getClass().getSimpleName() + " " + show(regular.getContext()));
        }
        // After the loop, regular holds the complement case, where the "+" before m sets isFix on
        // the context.
        assertTrue(((PCutpointConstructorExecute) regular.getContext()).isFix());
        // The stored body keeps the brackets and the "+" as separate space-delimited tokens.
        assertEquals(" complement strict [ execution ( + m ) ] : a : call ( m ) ;",
                parse(write("S.asp", "class S { hook H { H(m(..a)) { " + bodies[1] + " } } }")).getCutpoints().getCutpoint(0).getCutpointConstructor().getConstructorBody());
    }

    @Test
    public void compileErrorsAreReportedAndExit() throws Exception {
        // Each case holds a file name, a source and the expected line-and-message text after
        // "path:". Case E fails only because the class name differs from the file name, and F
        // because Foo resolves through no import.
        String[][] cases = {
            { "A", "package p\nclass A {}", "1: ';' expected" },
            { "B", "class B { hook H { H(m(..a)) { execution(x); } } }", "1: x is not a valid identifier" },
            { "C", "class C { hook H { H(m(..a)) {\n a: execution(m) > c; } } }", "2: Undefined destination pointcut in constructor body: c" },
            { "D", "class D { hook H { H(m(..a)) { start > a; start > a; a: execution(m); } } }", "1: Only one start definition" },
            { "E", "class Other { }", "1: Other must be declared in a file named Other.asp" },
            { "F", "import java.util.*;\nclass F { hook H { H(m(Vector v),\n n(Foo f)) { execution(m); } } }", "3: class not found: Foo" },
            { "G", "class G { hook H { H(m(..a)) { execution(m); }\n before() { x(); ", "2: '}' expected" },
            { "I", "class I { int x = 1", "1: ';' or '}' expected" },
            { "J", "class J { String s = \"open\n; }", "1: Lexical error at line 1" },
        };
        // Exit now throws instead of ending the JVM, so each failed parse surfaces as an exception
        // this loop catches.
        Options.setSystemExitAllowed(false);
        Options.setSystemExitException(true);
        PrintStream out = System.out;
        PrintStream err = System.err;
        for (int i = 0; i < cases.length; i++) {
            String path = write(cases[i][0] + ".asp", cases[i][1]);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            ByteArrayOutputStream errors = new ByteArrayOutputStream();
            // Both streams are swapped for each case and put back in finally, before the
            // assertions run.
            System.setOut(new PrintStream(output, true));
            System.setErr(new PrintStream(errors, true));
            try {
                parse(path);
                fail(cases[i][0] + " parsed");
            } catch (IllegalStateException e) {
                // The message shows that the parser requested exit status 1.
                assertEquals("exit(1)", e.getMessage());
            } finally {
                System.setOut(out);
                System.setErr(err);
            }
            // Standard error must begin with the file path, then the line number and the message.
            assertTrue(errors.toString(), errors.toString().startsWith(path + ":" + cases[i][2]));
            // Standard output carries only the error count.
            assertEquals("1 error", output.toString().trim());
        }
    }
}
