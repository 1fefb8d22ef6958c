package zenmefen.runtime.cache;

import zenmefen.runtime.CombinedHooks;
import zenmefen.runtime.ZenmefenMethod;

import java.util.Vector;

/**
 * Makes the combined hooks the Jutta cache keeps for a join point.
 */
public class CombinedHooksFactory {

	private static CombinedHooksFactory instance = new CombinedHooksFactory();

	public static CombinedHooksFactory getDefault() {
		return instance;
	}

	/**
	 * @param hooks Vector of CutpointElement instances that apply to the method
	 * @return combined hooks that run exactly these hooks
	 */
	public CombinedHooks generateCachedAspectJavassist(Vector hooks, ZenmefenMethod method) {
		CombinedHooks combined = new CombinedHooks();
		combined.init(hooks);
		return combined;
	}
}
