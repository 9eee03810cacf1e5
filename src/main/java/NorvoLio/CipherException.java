// A failure to encrypt or verify.
package NorvoLio;

public class CipherException extends Exception { public CipherException(String message) { super(message); } }
