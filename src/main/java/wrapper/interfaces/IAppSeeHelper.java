/*
 * Contract for a helper started by a no-argument Initialise call.
 */
package wrapper.interfaces;

public interface IAppSeeHelper {

    void Initialise();
}
