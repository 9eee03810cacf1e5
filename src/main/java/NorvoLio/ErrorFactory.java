// Builds RSBExceptions from {0}-style templates.
package NorvoLio;

import rssbus.RSBException;

/**
 * Replaces each {i} placeholder in a message with the string form of args[i], in index order, and
 * returns an RSBException carrying the filled text.
 */
public class ErrorFactory {
  public static RSBException create(String message, Object[] args) {
    for (int i = 0; i < args.length; i++) message = message.replace("{" + i + "}", String.valueOf(args[i]));
    return new RSBException(message);
  }

  public static RSBException createArgumentError(String message, Object arg) { return create(message, new Object[] {arg}); }
}
