/*
 * A plain account used as the woven example target: deposit and withdraw return the new balance,
 * and withdraw throws instead of going below zero.
 */
package example;

/**
 * The example class whose calls run through the ConnectorRegistry.
 */
public class Account {

	private int balance;

	public Account(int balance) {
		this.balance = balance;
	}

	public int deposit(int amount) {
		balance += amount;
		return balance;
	}

	public int withdraw(int amount) {
		// Withdrawing exactly the balance is allowed and leaves it at 0.
		if (amount > balance)
			throw new IllegalArgumentException("insufficient funds: " + balance);
		balance -= amount;
		return balance;
	}

	public int getBalance() {
		return balance;
	}
}
