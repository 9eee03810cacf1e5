// A session over a protocol connection.
package NorvoLio;

public class ProtocolSession {
  private final ProtocolConnection connection;

  public ProtocolSession(ProtocolConnection connection) { this.connection = connection; }
  public ProtocolConnection getConnection() { return connection; }
}
