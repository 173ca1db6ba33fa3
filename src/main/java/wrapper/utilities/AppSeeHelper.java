/*
 * Implements IAppSeeHelper with an Initialise that returns without doing any work.
 */
package wrapper.utilities;

import wrapper.interfaces.IAppSeeHelper;

public class AppSeeHelper implements IAppSeeHelper {

    @Override
    public void Initialise() {
    }
}
