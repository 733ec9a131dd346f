/*
 * Stand-in for the PLM server's context and transaction utility: a
 * transaction keeps a copy of the stand-in database to put back on abort.
 */
package com.matrixone.apps.domain.util;

import matrix.db.Context;
import matrix.util.MatrixException;
import stubs.PlmDatabase;

public class ContextUtil {

	/** The server's super user that a pushed context acts as. */
	private static final String SUPER_USER = "administrator";

	public static void pushContext(Context context) throws MatrixException {
		context.pushUser(SUPER_USER);
	}

	public static void popContext(Context context) throws MatrixException {
		context.popUser();
	}

	public static void startTransaction(Context context, boolean isUpdate) throws MatrixException {
		context.setTransactionCopy(PlmDatabase.current().copy());
	}

	public static void commitTransaction(Context context) throws MatrixException {
		context.setTransactionCopy(null);
	}

	public static void abortTransaction(Context context) throws MatrixException {
		PlmDatabase.setCurrent(context.getTransactionCopy());
		context.setTransactionCopy(null);
	}
}
