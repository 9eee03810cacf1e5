// A URL scheme handler.
package NorvoLio;

import java.util.HashMap;

import rssbus.*;

/**
 * Defines scheme handlers that parse a URL's parameters, fill connection info from an item, and
 * open a session from that info.
 */
interface ProtocolHandler {
  HashMap<String, String> getParams(String url) throws RSBException;
  void populate(ConnectionInfo connection, RSBContext context, RSBItem item) throws RSBException;
  ProtocolSession getConnection(ConnectionInfo connection, RSBItem item) throws RSBException;
}
