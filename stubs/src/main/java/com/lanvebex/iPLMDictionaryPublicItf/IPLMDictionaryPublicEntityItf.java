/*
 * Stand-in for the PLM server's type dictionary entity.
 */
package com.lanvebex.iPLMDictionaryPublicItf;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicEntityItf {

	String getName();

	String getNLSValue(Context context) throws MatrixException;

	boolean isAbstract(Context context) throws MatrixException;

	boolean isSpecialization(Context context) throws MatrixException;

	IPLMDictionaryPublicEntityItf getParent(Context context) throws MatrixException;
}
