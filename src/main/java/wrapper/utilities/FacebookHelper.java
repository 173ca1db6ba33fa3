/*
 * Implements IFacebookHelper with an Initialise that returns without doing any work.
 */
package wrapper.utilities;

import wrapper.interfaces.IFacebookHelper;

public class FacebookHelper implements IFacebookHelper {

    @Override
    public void Initialise() {
    }
}
