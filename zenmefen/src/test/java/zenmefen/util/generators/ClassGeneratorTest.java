/*
 * Builds Java source with ClassGenerator, MethodGenerator and VariableGenerator, covering
 * modifiers, supertypes, imports, fields, a static initializer, constructors, methods copied from
 * reflected Method objects, and an interface. compile writes the result under its package
 * directory and runs the system Java compiler on it. Each test requires exit code 0 before
 * checking fragments of the generated text.
 */
package zenmefen.util.generators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Modifier;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.junit.Test;

public class ClassGeneratorTest {

	/** Writes the source to its package folder and answers javac's exit code. */
	private static int compile(ClassGenerator g) throws Exception {
		// Creates a fresh temporary directory per call, writes the source where its package
		// requires, and uses -d so classes land there too; getSystemJavaCompiler yields null when
		// no JDK compiler is available.
		File dir = Files.createTempDirectory("gen").toFile();
		File pack = new File(dir, g.getPackageName().replace('.', '/'));
		pack.mkdirs();
		File file = new File(pack, g.getName() + ".java");
		FileWriter w = new FileWriter(file);
		w.write(g.toString());
		w.close();
		return ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.getPath(), file.getPath());
	}

	/**
	 * Public and static so getMethod can find it; only its signature is used, and the body given
	 * to addMethodToFile replaces it.
	 */
	public static int twice(int x, String s) throws java.io.IOException { return 2 * x; }

	public static java.util.Map.Entry pick(int[] xs) { return null; }

	@Test
	public void classWithMembersCompiles() throws Exception {
		ClassGenerator g = new ClassGenerator("Sample", "gen.test");
		g.addModifier(Modifier.PUBLIC);
		g.setDocumentation("A generated class.");
		g.setSuperClass("Thread");
		g.addInterface("Runnable");
		// The duplicate is dropped, so the header shows a single implements Runnable.
		g.addInterface("Runnable");
		// Returns the simple name to use in code after recording the import.
		assertEquals("Vector", g.addImportAndGetClassName("java.util.Vector"));
		// The generated text must contain import java.util.* exactly once, as checked below.
		g.addImportPackage(new GImport("java.util.*"));
		VariableGenerator count = new VariableGenerator("int", "count", "1");
		count.addModifier(Modifier.PRIVATE | Modifier.STATIC);
		g.addVariable(count);
		g.addVariable(new VariableGenerator("Vector", "items"));
		g.addStaticInit("count = 2;");
		// The class name with an empty return type produces a constructor, rendered as public
		// Sample(Vector items).
		MethodGenerator constructor = new MethodGenerator("Sample", "");
		constructor.addModifier(Modifier.PUBLIC);
		constructor.addVariable("Vector", "items");
		constructor.setImplementation("this.items = items;");
		g.addMethod(constructor);
		MethodGenerator open = new MethodGenerator("open", "java.io.Reader");
		open.setDocumentation("Opens a file.");
		// The annotation is printed before the return type; open gets no modifier, so the line
		// starts with it.
		open.addAnnotation("@Deprecated");
		open.addVariable("String", "name");
		open.addVariable("int", "size");
		open.addException("java.io.IOException");
		open.addException("SecurityException");
		open.setImplementation("return new java.io.FileReader(name);");
		g.addMethod(open);
		g.addMainMethod("System.out.println(count);");
		// Copied methods take their types from reflection in qualified form (java.lang.String) and
		// their parameters are named par1, par2 and so on.
		g.addMethodToFile(getClass().getMethod("twice", new Class[] {int.class, String.class}), "return par1;");
		g.addMethodToFile(getClass().getMethod("pick", new Class[] {int[].class}), "return null;");

		String code = g.toString();
		// Compiling before the text checks makes a generated but invalid source fail first.
		assertEquals(0, compile(g));
		assertTrue(code.contains("package gen.test;"));
		assertTrue(code.contains("import java.util.*;"));
		assertEquals(code.indexOf("import java.util.*;"), code.lastIndexOf("import java.util.*;"));
		assertTrue(code.contains("public class Sample extends Thread implements Runnable {"));
		assertTrue(code.contains("private static int count = 1;"));
		assertTrue(code.contains("static {"));
		assertTrue(code.contains("public Sample(Vector items) {"));
		assertTrue(code.contains("@Deprecated java.io.Reader open(String name, int size) throws java.io.IOException, SecurityException {"));
		assertTrue(code.contains("public static void main(String[] args) {"));
		assertTrue(code.contains("public static int twice(int par1, java.lang.String par2) throws java.io.IOException {"));
		assertTrue(code.contains("public static java.util.Map.Entry pick(int[] par1) {"));
		assertTrue(g.containsMethod("open"));
		// The constructor iterator returns the same object that was added.
		assertTrue(g.getConstructors().next() == constructor);
	}

	@Test
	public void interfaceCompiles() throws Exception {
		ClassGenerator g = new ClassGenerator("Shape", "gen.test");
		// With INTERFACE set, the header uses interface and the added interfaces follow extends.
		g.addModifier(Modifier.PUBLIC | Modifier.INTERFACE);
		g.addInterface("Comparable");
		MethodGenerator area = new MethodGenerator("area", "double");
		area.addModifier(Modifier.PUBLIC | Modifier.ABSTRACT);
		g.addMethod(area);
		assertEquals(0, compile(g));
		assertTrue(g.toString().contains("public interface Shape extends Comparable {"));
		assertTrue(g.toString().contains("public abstract double area();"));
	}
}
