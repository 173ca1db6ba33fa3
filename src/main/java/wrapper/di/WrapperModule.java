/*
 * Declares the app's three helper bindings, each building one concrete helper; as @Singleton, the
 * graph reuses that instance for every injection of the interface.
 */
package wrapper.di;

import dagger.Provides;

import javax.inject.Singleton;

import wrapper.WrapperApplication;
import wrapper.WrapperMainActivity;
import wrapper.interfaces.IAdWordsConversionHelper;
import wrapper.interfaces.IAppSeeHelper;
import wrapper.interfaces.IFacebookHelper;
import wrapper.utilities.AdWordsConversionHelper;
import wrapper.utilities.AppSeeHelper;
import wrapper.utilities.FacebookHelper;

/**
 * library = true lets bindings go unused by the injected classes without failing graph validation.
 */
@dagger.Module(injects = {WrapperApplication.class, WrapperMainActivity.class}, library = true)
public class WrapperModule {

    @Provides @Singleton IAppSeeHelper provideAppSeeHelper() {
        return new AppSeeHelper();
    }

    @Provides @Singleton IFacebookHelper provideFacebookHelper() {
        return new FacebookHelper();
    }

    @Provides @Singleton IAdWordsConversionHelper provideAdWordsConversionHelper() {
        return new AdWordsConversionHelper();
    }
}
