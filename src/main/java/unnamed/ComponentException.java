/*
 * Checked exception carrying a message and, optionally, its causing exception.
 */
package unnamed;

public class ComponentException extends Exception {

	
	public ComponentException(String message) {
		super(message);
	}
	
	public ComponentException(String message, Exception thrownException) {
		super(message, thrownException);
	}
}
