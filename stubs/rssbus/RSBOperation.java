// Stand-in for the rssbus library: an operation run on a context.
package rssbus;

public interface RSBOperation { void exec(RSBContext context) throws RSBException; }
