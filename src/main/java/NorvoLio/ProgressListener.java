// Receives the progress of a transfer.
package NorvoLio;

public interface ProgressListener {}
