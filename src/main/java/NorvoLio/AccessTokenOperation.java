/*
 * Executes the shared token operation, passing a token field named AccessToken.
 */
package NorvoLio;

import rssbus.RSBContext;
import rssbus.RSBException;
import rssbus.RSBOperation;

public class AccessTokenOperation extends TokenOperationBase implements RSBOperation {

	@Override
	public void exec(RSBContext context) throws RSBException {
        super.runOperation(context, new TokenField("AccessToken"));
    }
}
