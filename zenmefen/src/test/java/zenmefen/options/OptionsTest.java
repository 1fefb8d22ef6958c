/*
 * Tests Options' exit switches and its class loader. The @After method puts both exit switches
 * back, so turning real exiting off here cannot leak into later tests.
 */
package zenmefen.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Test;

public class OptionsTest {

	/** Exits through Options in a JVM of its own, where exiting is allowed. */
	public static void main(String[] args) {
		Options.exit(3);
		System.exit(0);
	}

	@After
	public void allowExit() {
		Options.setSystemExitAllowed(true);
		Options.setSystemExitException(false);
	}

	@Test
	public void exitInItsThreeModes() throws Exception {
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), OptionsTest.class.getName()).inheritIO().start();
		// Status 3 rather than 0 shows that Options.exit(3) ended the child JVM before its own
		// System.exit(0) could run.
		assertEquals(3, p.waitFor());

		Options.setSystemExitAllowed(false);
		// With real exiting off and exception mode off, exit just returns; otherwise the test
		// would stop here.
		Options.exit(1);
		Options.setSystemExitException(true);
		try {
			Options.exit(1);
			fail("exit went on");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void loadClassFromAddedFolder() throws Exception {
		File dir = Files.createTempDirectory("cp").toFile();
		File source = new File(dir, "Added.java");
		Files.write(source.toPath(), "package added; public class Added {}".getBytes());
		// A result of 0 means javac succeeded, and with -d the class file lands in
		// dir/added/Added.class.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.getPath(), source.getPath()));
		try {
			Options.loadClass("added.Added");
			fail("found before its folder was added");
		} catch (ClassNotFoundException expected) {
		}
		Options.addSinglePathToClassPath(dir.getPath());
		assertEquals("added.Added", Options.loadClass("added.Added").getName());
		// Classes on the normal class path still resolve after a folder has been added.
		assertEquals(String.class, Options.loadClass("java.lang.String"));
	}
}
