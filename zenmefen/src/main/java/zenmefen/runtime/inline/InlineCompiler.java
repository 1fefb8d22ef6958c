package zenmefen.runtime.inline;

import zenmefen.runtime.ZenmefenMethod;

import java.util.Vector;

/**
 * Stand-in for the inline compiler, which would compile the hooks of a join point into the class
 * of its method. That needs the JVM to redefine loaded classes, which this runtime cannot do, so
 * no join point is inline compiled.
 */
public class InlineCompiler {

	private static InlineCompiler instance = new InlineCompiler();

	public static InlineCompiler getDefault() {
		return instance;
	}

	/**
	 * @return false: the hooks are not inline compiled
	 */
	public boolean inlineCompile(Vector hooks, ZenmefenMethod method) {
		return false;
	}
}
