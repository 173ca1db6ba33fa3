/*
 * Sets up process-wide services when the application starts. It stores the application context for
 * static use, touches DomainChecker on a background thread and initialises the analytics registry.
 * It then builds a Dagger graph from WrapperModule to inject the Facebook and AdWords helpers and
 * initialise them.
 */
package wrapper;

import android.app.Application;
import android.content.Context;

import javax.inject.Inject;

import dagger.ObjectGraph;
import wrapper.di.WrapperModule;
import wrapper.interfaces.IAdWordsConversionHelper;
import wrapper.interfaces.IFacebookHelper;
import wrapper.utilities.DomainChecker;

public class WrapperApplication extends Application {

    private static Context _appContext;
    private ObjectGraph _objectGraph;

    @Inject
    IFacebookHelper _facebookHelper;
    @Inject
    IAdWordsConversionHelper _adWordsConversionHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        _appContext = getApplicationContext();
        // DomainChecker downloads its config when first touched: do that off the main thread
        new Thread(DomainChecker::getInstance).start();
        AnalyticsTrackers.initialize(this);

        _objectGraph = ObjectGraph.create(new WrapperModule());
        // The helper fields stay null until inject fills them, so both Initialise calls must
        // follow it.
        _objectGraph.inject(this);
        _facebookHelper.Initialise();
        _adWordsConversionHelper.Initialise(this);
    }

    public static Context getAppContext() {
        return _appContext;
    }

    public ObjectGraph getObjectGraph() {
        return _objectGraph;
    }
}
