/*
 * Hook whose advice prints one trace line per event. around proceeds to the original call and
 * returns its result unchanged, so traced calls keep their return values. before reads args[0], so
 * it needs at least one argument; TraceConnector deploys it only on deposit and withdraw, which
 * each take one.
 */
package example;

import zenmefen.runtime.ZenmefenMethod;
import zenmefen.runtime.aspect.Cutpoint;

/**
 * A hook that tells what happens at each join point it applies to.
 */
public class TraceHook extends Cutpoint {

	public void before(ZenmefenMethod method, Object calledObject, Object[] args) {
		// With an empty argument array, as getBalance would pass, this throws
		// ArrayIndexOutOfBoundsException.
		System.out.println("  before " + method.getMethod().getName() + "(" + args[0] + ")");
	}

	public Object around(ZenmefenMethod method, Object calledObject, Object[] args) throws Exception {
		System.out.println("  around " + method.getMethod().getName() + ": proceeding");
		// Whatever invokeZenmeFenMethod throws propagates out of around without an "original
		// returned" line being printed.
		Object result = method.invokeZenmeFenMethod();
		System.out.println("  around " + method.getMethod().getName() + ": original returned " + result);
		return result;
	}

	public void after(ZenmefenMethod method, Object calledObject, Object[] args) {
		System.out.println("  after " + method.getMethod().getName());
	}

	public void after_throwing(Exception exception, ZenmefenMethod method, Object calledObject, Object[] args) {
		System.out.println("  after_throwing " + method.getMethod().getName() + ": " + exception.getMessage());
	}
}
