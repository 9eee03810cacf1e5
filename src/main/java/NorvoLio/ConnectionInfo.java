// The settings of one protocol connection.
package NorvoLio;

public class ConnectionInfo extends ConnectionSettings {}
