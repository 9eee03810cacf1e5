// Gets an OAuth client-credentials token and outputs one field of the reply.
package NorvoLio;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import org.json.*;
import rssbus.*;

/**
 * Shared path for token operations: a subclass chooses which reply field to output, and the
 * context input must already hold the OAuth settings.
 */
public abstract class TokenOperationBase {
  protected void runOperation(RSBContext context, TokenField field) throws RSBException {
    RSBItem input = context.getInput();
    String url = input.getAttribute("OAuthAccessTokenURL");
    // Only the URL is checked before any network work; a missing client id or secret is sent as an
    // empty value.
    if (CoreUtil.isNullOrEmpty(url)) throw new RSBException("The OAuthAccessTokenURL setting is required.");
    // Each value is form-encoded, so a secret of s&x goes out as s%26x and cannot split the body.
    String body = "grant_type=client_credentials&client_id=" + encode(input.getAttribute("OAuthClientId"))
        + "&client_secret=" + encode(input.getAttribute("OAuthClientSecret"));
    try {
      HttpURLConnection http = (HttpURLConnection) URI.create(url).toURL().openConnection();
      http.setRequestMethod("POST");
      http.setDoOutput(true);
      http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      http.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
      int status = http.getResponseCode();
      // On a 4xx or 5xx status the JSON error reply is on the error stream, so that stream is
      // parsed instead.
      InputStream in = status >= 400 ? http.getErrorStream() : http.getInputStream();
      JSONObject reply = new JSONObject(new JSONTokener(in));
      // A reply with an error member fails even on a success status; a 401 with only
      // invalid_client gives "OAuth error (401): invalid_client: ".
      if (reply.has("error") || status >= 400)
        throw new RSBException("OAuth error (" + status + "): " + reply.optString("error") + ": " + reply.optString("error_description"));
      RSBItem item = new RSBItem();
      // The attribute is named after the field and read from its snake_case key; a missing key
      // gives null.
      item.setAttribute(field.getName(), reply.optString(field.getKey(), null));
      context.pushItem(item);
    } catch (IOException | JSONException e) {
      // I/O and JSON parse failures become RSBException, with the original kept as the cause.
      throw new RSBException(CoreUtil.getMessage(e), e);
    }
  }

  private static String encode(String value) { return URLEncoder.encode(Objects.toString(value, ""), StandardCharsets.UTF_8); }
}
