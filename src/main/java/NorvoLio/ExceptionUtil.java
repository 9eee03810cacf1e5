// Stops at once on an interruption.
package NorvoLio;

import java.io.InterruptedIOException;

import rssbus.RSBException;

/**
 * Walks e's cause chain and throws an RSBException wrapping e if any link is an interruption;
 * otherwise it returns normally.
 */
public class ExceptionUtil {
  public static void check(Exception e) throws RSBException {
    for (Throwable t = e; t != null; t = t.getCause())
      if (t instanceof InterruptedException || t instanceof InterruptedIOException) throw new RSBException("The operation was interrupted.", e);
  }
}
