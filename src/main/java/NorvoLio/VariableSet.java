// The variables a calculation may read.
package NorvoLio;

public class VariableSet {}
