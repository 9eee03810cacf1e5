// The handler of the "http" scheme.
package NorvoLio;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import rssbus.*;

/**
 * Is the single shared handler for http URLs, since the constructor is private and only INSTANCE
 * exists. It parses a URL's query string into decoded parameters, copies an item's attributes into
 * connection info, and opens a session over a new ProtocolConnection.
 */
class HttpProtocol extends Protocol implements ProtocolHandler {
  public static final HttpProtocol INSTANCE = new HttpProtocol();

  private HttpProtocol() {
    super("http", "http://", false, true, false, false);
  }

  @Override
  public HashMap<String, String> getParams(String url) {
    HashMap<String, String> params = new HashMap<>();
    int query = url.indexOf('?');
    if (query >= 0) {
      // Pairs split on & and then on the first =, so "a=b=c" maps a to "b=c" and a bare "flag"
      // maps to an empty string; a repeated key keeps its last value.
      for (String pair : url.substring(query + 1).split("&")) {
        String[] parts = pair.split("=", 2);
        params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
      }
    }
    return params;
  }

  @Override
  public void populate(ConnectionInfo connection, RSBContext context, RSBItem item) {
    for (String name : item.getAttributeNames()) connection.add(name, item.getAttribute(name));
  }

  @Override
  protected ProtocolConnection createConnection(ConnectionSettings store, ProgressListener listener) {
    return new ProtocolConnection(store, listener);
  }

  @Override
  public ProtocolSession getConnection(ConnectionInfo connection, RSBItem item) {
    // Each call builds a new connection with no progress listener and passes the ConnectionInfo as
    // its settings.
    return new ProtocolSession(createConnection(connection, null));
  }
}
