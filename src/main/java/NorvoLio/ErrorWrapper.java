// Turns any error into an RSBException.
package NorvoLio;

import rssbus.RSBException;

public class ErrorWrapper {
  public static RSBException wrap(Throwable t) { return t instanceof RSBException ? (RSBException) t : new RSBException(CoreUtil.getMessage(t), t); }
}
