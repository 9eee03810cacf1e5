// A key for a CipherProvider.
package NorvoLio;

public class CipherKey {}
