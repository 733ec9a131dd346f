/*
 * Stand-in for the PLM server's checked database exception.
 */
package matrix.util;

public class MatrixException extends Exception {

	private static final long serialVersionUID = 1L;

	public MatrixException(String message) {
		super(message);
	}
}
