/*
 * Cipher interface that holds a key to set, read or reset, then encrypts bytes or verifies
 * signatures.
 */
package NorvoLio;

public interface CipherProvider
{

    void setKey(CipherKey key)
            throws CipherException;

    void reset();

    CipherKey getKey();

    byte[] encrypt(byte data[], String algorithm, int mode)
            throws CipherException;

    boolean verify(byte data[], byte signature[], String algorithm)
            throws CipherException;
}
