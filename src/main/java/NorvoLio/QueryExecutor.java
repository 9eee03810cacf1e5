// Prepares and runs queries.
package NorvoLio;

import rssbus.RSBException;

/**
 * Works in two steps: prepare checks a request and returns a handle, which execute later runs with
 * options and a timeout.
 */
public interface QueryExecutor {
  Object prepare(QueryRequest request) throws RSBException;
  QueryResult execute(Object handle, QueryOptions options, int timeout) throws RSBException;
}
