package unnamed;

/**
 * Thrown when JSON text cannot be read or a value cannot be written.
 */
public final class JsonException extends Exception {
	/**
	 * Only the message is kept; JsonReader.syntaxError appends the position.
	 */
	public JsonException(String message) {
		super(message);
	}
}
