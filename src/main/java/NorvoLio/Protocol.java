// Base of the URL scheme handlers.
package NorvoLio;

/**
 * Records a scheme's name, URL prefix and an ordered list of boolean flags, and leaves opening a
 * connection from settings to subclasses.
 */
abstract class Protocol {
  protected final String name, prefix;
  protected final boolean[] flags;

  protected Protocol(String name, String prefix, boolean... flags) { this.name = name; this.prefix = prefix; this.flags = flags; }
  protected abstract ProtocolConnection createConnection(ConnectionSettings store, ProgressListener listener) throws rssbus.RSBException;
}
