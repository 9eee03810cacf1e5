// A protocol connection.
package NorvoLio;

/**
 * Pairs connection settings with a progress listener and returns both unchanged;
 * HttpProtocol.getConnection passes a null listener.
 */
public class ProtocolConnection {
  private final ConnectionSettings settings;
  private final ProgressListener listener;

  public ProtocolConnection(ConnectionSettings settings, ProgressListener listener) { this.settings = settings; this.listener = listener; }
  public ConnectionSettings getSettings() { return settings; }
  public ProgressListener getListener() { return listener; }
}
