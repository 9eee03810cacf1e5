/*
 * Tests the OAuth access-token procedure through the JDBC driver and also by running the operation
 * directly, against a local HTTP server started once for the class. The server keeps the last
 * request body and the last issued token in static fields, and each check reads them right after
 * its own call.
 */
package cdata.jdbc.rest;

import static org.junit.Assert.*;

import NorvoLio.AccessTokenOperation;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.sql.*;
import java.util.*;
import org.junit.*;
import rssbus.*;

public class GetOAuthAccessTokenTest {
  private static String url, lastBody, lastToken;

  // Sign-in server: a fresh token each time, invalid_client without a client id.
  @BeforeClass
  public static void startTokenServer() throws Exception {
    // Port 0 lets the system pick a free port, and url is built from the port it chose.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/token", exchange -> {
      lastBody = new String(exchange.getRequestBody().readAllBytes());
      // A request passes only when client_id has a non-empty value followed by another parameter;
      // a null client id is sent empty and fails.
      boolean ok = lastBody.matches("grant_type=client_credentials&client_id=[^&]+&.*");
      // Each success issues a new random token and stores it for the assertions.
      byte[] reply = (ok ? "{\"access_token\": \"" + (lastToken = UUID.randomUUID().toString()) + "\"}" : "{\"error\": \"invalid_client\"}").getBytes();
      exchange.sendResponseHeaders(ok ? 200 : 401, reply.length);
      exchange.getResponseBody().write(reply);
      exchange.close();
    });
    server.start();
    url = "http://127.0.0.1:" + server.getAddress().getPort() + "/token";
  }

  private static void exec(String url, String clientId) throws RSBException {
    RSBItem input = new RSBItem();
    // The lower-case name still matches, because item attributes are looked up ignoring case.
    input.setAttribute("oauthaccesstokenurl", url);
    input.setAttribute("OAuthClientId", clientId);
    RSBContext context = new RSBContext(input);
    new AccessTokenOperation().exec(context);
    assertEquals(lastToken, context.getOutput().get(0).getAttribute("AccessToken"));
  }

  @Test
  public void execReturnsTheIssuedToken() throws SQLException {
    // The secret contains &, which survives in the JDBC URL because pairs split on ; and which the
    // request body must percent-encode.
    ResultSet rs = DriverManager.getConnection(RESTDriverTest.URL + ";OAuthAccessTokenURL=" + url + ";OAuthClientId=id;OAuthClientSecret=s&x").createStatement()
        .executeQuery("exec GetOAuthAccessToken");
    assertTrue(rs instanceof RESTSPResultSet && rs.next());
    assertEquals(List.of(lastToken, "grant_type=client_credentials&client_id=id&client_secret=s%26x"), List.of(rs.getString("AccessToken"), lastBody));
  }

  @Test
  public void operationPushesTheToken() throws Exception { exec(url, "id"); }

  @Test
  public void mistakesThrow() throws Exception {
    // The 401 error reply carries invalid_client into the message.
    assertTrue(assertThrows(RSBException.class, () -> exec(url, null)).getMessage().contains("invalid_client"));
    // A missing token URL fails before any request is sent.
    assertTrue(assertThrows(RSBException.class, () -> exec(null, "id")).getMessage().contains("OAuthAccessTokenURL"));
    Statement st = DriverManager.getConnection(RESTDriverTest.URL).createStatement();
    // An unknown procedure name appears in the SQLException.
    assertTrue(assertThrows(SQLException.class, () -> st.executeQuery("EXECUTE GetNothing")).getMessage().contains("GetNothing"));
  }
}
