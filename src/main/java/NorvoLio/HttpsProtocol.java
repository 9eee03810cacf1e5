/*
 * Singleton protocol named "https" that forwards parameter parsing, population, connection
 * creation and session lookup to HttpProtocol.INSTANCE. HTTPS therefore differs from HTTP only in
 * its name, prefix and the flags passed to Protocol.
 */
package NorvoLio;

import java.util.HashMap;

import rssbus.RSBContext;
import rssbus.RSBException;
import rssbus.RSBItem;

class HttpsProtocol extends Protocol implements ProtocolHandler
{
  public static final HttpsProtocol INSTANCE = new HttpsProtocol();

  private HttpsProtocol()
  {
    // The constructor is private, so INSTANCE is the only object.
    super("https", "https://", false, true, false, false);
  }

  @Override
  public HashMap<String, String> getParams(String url) throws RSBException
  {
    return HttpProtocol.INSTANCE.getParams(url);
  }

  @Override
  public void populate(ConnectionInfo connection, RSBContext context, RSBItem item)
          throws RSBException
  {
    HttpProtocol.INSTANCE.populate(connection, context, item);
  }

  @Override
  protected ProtocolConnection createConnection(ConnectionSettings store, ProgressListener listener)
          throws RSBException
  {
    return HttpProtocol.INSTANCE.createConnection(store, listener);
  }

  @Override
  public ProtocolSession getConnection(ConnectionInfo connection, RSBItem item) throws RSBException
  {
    return HttpProtocol.INSTANCE.getConnection(connection, item);
  }
}
