/*
 * Stand-in for the PLM server's user session: the user it acts as, and the
 * copy of the database that an open transaction falls back to on abort.
 */
package matrix.db;

import java.util.ArrayDeque;
import java.util.Deque;

import matrix.util.MatrixException;
import stubs.PlmDatabase;

public class Context {

	private final Deque<String> users = new ArrayDeque<>();
	private PlmDatabase transactionCopy;

	public Context(String user) {
		users.push(user);
	}

	public void pushUser(String user) {
		users.push(user);
	}

	public void popUser() throws MatrixException {
		if (users.size() == 1) {
			throw new MatrixException("No context was pushed.");
		}
		users.pop();
	}

	public boolean isTransactionActive() {
		return transactionCopy != null;
	}

	public PlmDatabase getTransactionCopy() {
		return transactionCopy;
	}

	public void setTransactionCopy(PlmDatabase transactionCopy) {
		this.transactionCopy = transactionCopy;
	}
}
