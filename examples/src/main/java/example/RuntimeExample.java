package example;

import zenmefen.runtime.ConnectorRegistry;
import zenmefen.runtime.ZenmefenMethod;

/**
 * Runs calls of an Account through the ConnectorRegistry, as woven code does: each join point
 * has one ZenmefenMethod, given the arguments of each call. The registry loads TraceConnector
 * from the Connector folder on the class path.
 */
public class RuntimeExample {

	public static void main(String[] args) throws Exception {
		// starting the registry loads the connectors
		ConnectorRegistry.start();
		Account account = new Account(100);
		ZenmefenMethod deposit = new ZenmefenMethod(Account.class.getMethod("deposit", new Class[]{int.class}), account, null, true);
		ZenmefenMethod withdraw = new ZenmefenMethod(Account.class.getMethod("withdraw", new Class[]{int.class}), account, null, true);
		ZenmefenMethod getBalance = new ZenmefenMethod(Account.class.getMethod("getBalance", new Class[0]), account, new Object[0], true);

		deposit.setArguments(new Object[]{Integer.valueOf(50)});
		call("example.Account.deposit", account, deposit);
		withdraw.setArguments(new Object[]{Integer.valueOf(30)});
		call("example.Account.withdraw", account, withdraw);
		withdraw.setArguments(new Object[]{Integer.valueOf(500)});
		call("example.Account.withdraw", account, withdraw);
		call("example.Account.getBalance", account, getBalance);
	}

	private static void call(String joinedMethod, Account account, ZenmefenMethod method) {
		Object[] args = method.getArgumentsArray();
		System.out.println(joinedMethod + (args.length > 0 ? "(" + args[0] + ")" : "()") + ":");
		try {
			System.out.println("  result " + ConnectorRegistry.executeTrap(joinedMethod, account, method));
		} catch (Exception e) {
			System.out.println("  threw " + e);
		}
	}
}
