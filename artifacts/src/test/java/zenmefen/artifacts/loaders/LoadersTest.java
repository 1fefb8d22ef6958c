/*
 * Tests the aspect and connector loaders against a small concern space rebuilt before each test.
 * Each test writes source text into a temporary workspace/proj folder and loads it into the
 * project concern. It then checks the loaded artifact's kind and attributes, the units added to
 * the space, label icons, or the space's relationships. Relationships are flattened into sorted
 * strings like "extends: Logging -> Base", so assertions do not depend on the order they were
 * added in. After each test the Options exit flags are set back to allowing exit without throwing.
 */
package zenmefen.artifacts.loaders;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.TreeSet;

import org.eclipse.cme.conman.Concern;
import org.eclipse.cme.conman.ConcernModelElement;
import org.eclipse.cme.conman.ConcernSpace;
import org.eclipse.cme.conman.DirectedRelationship;
import org.eclipse.cme.conman.Relationship;
import org.eclipse.cme.conman.Unit;
import org.eclipse.cme.conman.impl.CompoundUnitImplWithTwoPhaseLoading;
import org.eclipse.cme.conman.impl.ConcernContextImpl;
import org.eclipse.cme.conman.impl.ConcernSpaceImpl;
import org.eclipse.cme.conman.loaders.ShrikeClassStubImpl;
import org.eclipse.cme.util.labelProvider.CMEDefaultLabelProviderRegistry;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zenmefen.artifacts.types.ClassifiersAndAttributes;
import zenmefen.artifacts.types.artifacts.*;
import zenmefen.options.Options;

public class LoadersTest {

    /**
     * BASE declares hook H with a one-method constructor. LOGGING extends Base, imports Vector,
     * and declares LogHook extending H with a two-method constructor and before and after advice.
     * TRACE deploys LogHook on a set of two methods plus one more, and calls only h.before().
     */
    static final String BASE = "class Base {\n hook H {\n  H(m(..a)) { execution(m); }\n  before() { }\n }\n}\n";
    static final String LOGGING = "import java.util.Vector;\nclass Logging extends Base {\n hook LogHook extends H {\n"
            + "  LogHook(m(..a), n(..b)) { execution(m) || execution(n); }\n  before() { }\n  after() { }\n }\n}\n";
    static final String TRACE = "static connector Trace {\n Logging.LogHook h = new Logging.LogHook({* test.Foo.bar(*), void test.Foo.baz(int)}, * test.Bar.run());\n h.before();\n}\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Both fields are replaced whenever makeSpace runs, including the explicit second call in
     * connectorRelationsInEitherLoadOrder.
     */
    ConcernSpace space;
    ConcernContextImpl project;

    /** a space holding a Workspace concern with a project and its Java units, as CME makes them */
    @Before
    public void makeSpace() {
        // The Workspace/proj nesting matches the folders that write creates. The four Java units
        // are the only methods that connector patterns can match: test.Bar.stop is present but
        // deliberately left unselected by TRACE.
        space = new ConcernSpaceImpl("Space");
        ConcernContextImpl workspace = new ConcernContextImpl("Workspace");
        space.add(workspace);
        project = new ConcernContextImpl("proj");
        workspace.add(project);
        String[] names = {"test.Foo.bar", "test.Foo.baz", "test.Bar.run", "test.Bar.stop"};
        for (int i = 0; i < names.length; i++) {
            Unit unit = new CompoundUnitImplWithTwoPhaseLoading(names[i]);
            unit.setDefinition(new ShrikeClassStubImpl(names[i]));
            project.add(unit);
        }
    }

    @After
    public void allowExit() {
        // Runs after every test, passed or failed, so exit settings reached during one test do not
        // leak into the next.
        Options.setSystemExitAllowed(true);
        Options.setSystemExitException(false);
    }

    String write(String name, String source) throws Exception {
        // The result of mkdirs is ignored; it is false on the second and later writes, when the
        // folder already exists.
        File dir = new File(folder.getRoot(), "workspace/proj");
        dir.mkdirs();
        File file = new File(dir, name);
        FileWriter out = new FileWriter(file);
        out.write(source);
        out.close();
        return file.getPath();
    }

    ZenmefenArtifact load(LoaderBase loader, String name, String source) throws Exception {
        // Assumes the loader's result holds at least one element and that the first is the unit of
        // the file's top-level declaration. An empty result fails here with
        // NoSuchElementException.
        return (ZenmefenArtifact) ((Unit) loader.load(write(name, source), project).getElements().iterator().next()).getDefinition();
    }

    /**
     * A TreeSet both sorts and deduplicates, so two identical relationships count once. Every
     * relationship is cast to DirectedRelationship, so a non-directed one would fail the cast.
     */
    TreeSet relationships() {
        TreeSet res = new TreeSet();
        for (Iterator i = space.getRelationships().iterator(); i.hasNext();) {
            DirectedRelationship r = (DirectedRelationship) i.next();
            String s = r.getSimpleName() + ": " + r.getSource().getSimpleName() + " ->";
            for (int j = 0; j < r.getTargets().length; j++)
                s += " " + r.getTargets()[j].getSimpleName();
            res.add(s);
        }
        return res;
    }

    static String icon(Object artifact) {
        String url = CMEDefaultLabelProviderRegistry.instance().getLabelProvider(artifact.getClass()).getImageURL(artifact);
        // Keeps only the last path segment, e.g. a URL ending in "/icons/aspect.gif" gives
        // "aspect.gif".
        return url.substring(url.lastIndexOf('/') + 1);
    }

    @Test
    public void aspectUnitsAndRelationships() throws Exception {
        // Base is loaded first, so the extends relationships from Logging and LogHook have a
        // target to point at.
        load(new AspectLoader(), "Base.asp", BASE);
        ZenmefenArtifact logging = load(new AspectLoader(), "Logging.asp", LOGGING);
        assertTrue(logging instanceof AspectArtifact);
        assertNull(logging.getAttributeValue(ClassifiersAndAttributes.PARSE_ERROR_ATTRIBUTE));
        Unit hook = (Unit) space.getElementsWithNameTransitive("Logging.LogHook").iterator().next();
        assertTrue(hook.getDefinition() instanceof HookArtifact);
        assertFalse(space.getElementsWithNameTransitive("Logging.LogHook.before").isEmpty());
        TreeSet rels = relationships();
        // The import of java.util.Vector is expected to show up as a "refers to" relationship.
        assertTrue(rels.toString(), rels.contains("refers to: Logging -> java.util.Vector"));
        assertTrue(rels.toString(), rels.contains("extends: Logging -> Base"));
        assertTrue(rels.toString(), rels.contains("extends: Logging.LogHook -> Base.H"));
    }

    @Test
    public void connectorRelationsInEitherLoadOrder() throws Exception {
        load(new AspectLoader(), "Base.asp", BASE);
        load(new AspectLoader(), "Logging.asp", LOGGING);
        ZenmefenArtifact trace = load(new ConnectorLoader(), "Trace.con", TRACE);
        assertTrue(trace instanceof ConnectorArtifact);
        TreeSet aspectFirst = relationships();
        // Traces TRACE: the set "{* test.Foo.bar(*), void test.Foo.baz(int)}" becomes a
        // parenthesised OR, with "(*)" written as "(..)" and the return type as "*". The third
        // pattern is then joined to it with another ||.
        String query = "pointcut= (execution(* test.Foo.bar(..)) || execution(* test.Foo.baz(int))) || execution(* test.Bar.run()) ;";
        assertTrue(aspectFirst.toString(), aspectFirst.contains("connects: Trace.h -> Logging.LogHook " + query));
        assertTrue(aspectFirst.contains("adviceexecution: test.Foo.bar -> Logging.LogHook.before"));
        assertTrue(aspectFirst.contains("adviceexecution: test.Bar.run -> Logging.LogHook.before"));
        // No relationship may name test.Bar.stop, and none may target after, because the connector
        // only calls h.before().
        assertFalse(aspectFirst.toString().contains("test.Bar.stop"));
        assertFalse(aspectFirst.toString().contains("-> Logging.LogHook.after"));

        // A fresh space and project; loading the connector before the aspects must yield exactly
        // the same relationship strings.
        makeSpace();
        load(new ConnectorLoader(), "Trace.con", TRACE);
        load(new AspectLoader(), "Base.asp", BASE);
        load(new AspectLoader(), "Logging.asp", LOGGING);
        assertEquals(aspectFirst, relationships());
    }

    @Test
    public void aHookWithoutItsOwnConstructorAndItsConnectorLoad() throws Exception {
        load(new AspectLoader(), "Base.asp", BASE);
        load(new AspectLoader(), "L.asp", "class L extends Base {\n hook G extends H {\n  after() { }\n }\n}\n");
        assertTrue(load(new ConnectorLoader(), "T.con", "static connector T {\n L.G h = new L.G(* test.Foo.bar());\n h.after();\n}\n") instanceof ConnectorArtifact);
        // G has no constructor of its own; the expected set shows the advice execution running
        // from T.h to T.h.after rather than from a Java unit.
        assertEquals("[adviceexecution: T.h -> T.h.after, extends: L -> Base, extends: L.G -> Base.H]", relationships().toString());
    }

    @Test
    public void aPackageAndAReplacedDummyAreListedOnce() throws Exception {
        // The connector names p.A.H before A.asp is loaded. A and B both live in package p, yet
        // the project must end up with a single "p" element. The Unloaded concern must no longer
        // list p.A.H.
        load(new ConnectorLoader(), "Trace.con", "static connector Trace {\n p.A.H h = new p.A.H(* test.Foo.bar());\n p.A.H g = new p.A.H(* test.Bar.run());\n}\n");
        load(new AspectLoader(), "A.asp", "package p;\nclass A {\n hook H {\n  H(m(..a)) { execution(m); }\n  before() { }\n }\n}\n");
        load(new AspectLoader(), "B.asp", "package p;\nclass B {\n}\n");
        assertEquals(1, project.getElementsWithName("p").size());
        assertTrue(((Concern) space.getElementWithName("Unloaded")).getElementsWithName("p.A.H").isEmpty());
    }

    @Test
    public void syntaxErrorGetsTheErrorIcon() throws Exception {
        // Both sources are malformed, yet each load still returns an artifact: it carries a parse
        // error attribute and shows the error icon instead of its kind's icon.
        ZenmefenArtifact aspect = load(new AspectLoader(), "Broken.asp", "class Broken {\n hook H {\n  before() { }\n");
        assertNotNull(aspect.getAttributeValue(ClassifiersAndAttributes.PARSE_ERROR_ATTRIBUTE));
        assertEquals(ClassifiersAndAttributes.ERROR_IMAGENAME, icon(aspect));
        ZenmefenArtifact connector = load(new ConnectorLoader(), "Bad.con", "connector Bad {\n h.before();\n}\n");
        assertNotNull(connector.getAttributeValue(ClassifiersAndAttributes.PARSE_ERROR_ATTRIBUTE));
        assertEquals(ClassifiersAndAttributes.ERROR_IMAGENAME, icon(connector));
    }

    @Test
    public void iconForEachArtifactKind() {
        // Registers the label providers directly, since no loader has run in this test.
        LoaderBase.setupLabelProvider();
        assertEquals("aspect.gif", icon(new AspectArtifact("A", "")));
        assertEquals("hook.gif", icon(new HookArtifact("A.H", "")));
        assertEquals("method_constructor.gif", icon(new HookConstructorArtifact("A.H.H", "")));
        assertEquals("method.gif", icon(new HookTestArtifact("A.H.isApplicable", "")));
        assertEquals("connector.gif", icon(new ConnectorArtifact("C", "")));
        assertEquals("instance.gif", icon(new HookInstanceArtifact("C.h", "")));
        assertEquals("package.gif", icon(new PackageArtifact("p")));
        // Advice icons are picked by the last name segment; for advice executions "default" maps
        // to the around icon.
        assertEquals("advice_before.gif", icon(new AdviceArtifact("A.H.before", "")));
        assertEquals("advice_after.gif", icon(new AdviceArtifact("A.H.after", "")));
        assertEquals("advice_around.gif", icon(new AdviceArtifact("A.H.around", "")));
        assertEquals("advice_before_red.gif", icon(new AdviceExecutionArtifact("C.h.before", "")));
        assertEquals("advice_after_red.gif", icon(new AdviceExecutionArtifact("C.h.after", "")));
        assertEquals("advice_around_red.gif", icon(new AdviceExecutionArtifact("C.h.default", "")));
    }

    @Test
    public void loadersClaimTheirFiles() {
        assertTrue(new AspectLoader().isApplicableTo("a/Logging.asp"));
        assertFalse(new AspectLoader().isApplicableTo("a/Trace.con"));
        assertTrue(new ConnectorLoader().isApplicableTo("a/Trace.con"));
        assertFalse(new ConnectorLoader().isApplicableTo("a/Logging.asp"));
        // Matching is by file extension and case-sensitive: ".con" is claimed but ".CON" is not.
        assertTrue(new LoaderBase().isApplicableTo("Trace.con"));
        assertFalse(new LoaderBase().isApplicableTo("Trace.CON"));
    }
}
