/*
 * Checked failure of a record store; I/O errors arrive as their toString text.
 */
package javax.microedition.rms;

public class RecordStoreException extends Exception {
	public RecordStoreException(final String message) {
		super(message);
	}
}
