// Stand-in for the rssbus library: its checked exception.
package rssbus;

public class RSBException extends Exception {
  public RSBException(String message) { super(message); }
  public RSBException(String message, Throwable cause) { super(message, cause); }
}
