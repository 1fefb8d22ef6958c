package zenmefen.runtime.aspect;

import java.lang.reflect.Method;

/**
 * Tells what a hook defines.
 */
public class HookHelper {

	/**
	 * Does the hook's own class, or a class between it and Cutpoint, define the advice?
	 *
	 * @param name the advice name, e.g. "around_throwing"
	 */
	public static boolean definesAdvice(Cutpoint hook, String name) {
		for (Class c = hook.getClass(); c != Cutpoint.class; c = c.getSuperclass()) {
			Method[] methods = c.getDeclaredMethods();
			for (int i = 0; i < methods.length; i++) {
				if (methods[i].getName().equals(name))
					return true;
			}
		}
		return false;
	}
}
