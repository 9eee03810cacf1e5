// A field of a token reply and its key (AccessToken: access_token).
package NorvoLio;

public class TokenField {
  private final String name;

  public TokenField(String name) { this.name = name; }
  public String getName() { return name; }
  public String getKey() { return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(); }
}
