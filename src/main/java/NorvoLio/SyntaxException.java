// A failure while visiting a syntax tree.
package NorvoLio;

public class SyntaxException extends Exception { public SyntaxException(String message) { super(message); } }
