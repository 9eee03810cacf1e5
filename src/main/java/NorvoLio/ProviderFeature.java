// The features a provider may support.
package NorvoLio;

public enum ProviderFeature { SupportSchemaOnlyQuery }
