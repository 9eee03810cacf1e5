// The categories of log lines.
package NorvoLio;

public enum LogCategory { SSL, VERBOSE, ERROR, INFO, HTTP }
