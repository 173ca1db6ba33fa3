/*
 * Connects WrapperModule to the Dagger 1 object graph at run time. The constructor describes the
 * module to ModuleAdapter: the members-injection keys of WrapperApplication and
 * WrapperMainActivity, no static injections or includes, and the complete and library flags.
 * getBindings then registers three ProvidesBinding adapters, one per helper interface. Each is
 * keyed by the interface's full name and holds the module instance. When the graph asks an adapter
 * for a value, its get calls the matching provide method on that module.
 */
package wrapper.di;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class WrapperModule$$ModuleAdapter extends ModuleAdapter<WrapperModule> {
  /**
   * Keys prefixed with members/ name the classes whose fields this module may inject, matching the
   * injects list on WrapperModule.
   */
  private static final String[] INJECTS = { "members/wrapper.WrapperApplication", "members/wrapper.WrapperMainActivity", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public WrapperModule$$ModuleAdapter() {
    // Arguments follow ModuleAdapter's order: module class, injects, static injections, overrides,
    // includes, complete, library.
    super(WrapperModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public WrapperModule newModule() {
    return new WrapperModule();
  }

  @Override public void getBindings(BindingsGroup map, WrapperModule module) {
    // Each key is the full interface name, which is the key an injection point of that type looks
    // up.
    map.contributeProvidesBinding("wrapper.interfaces.IAppSeeHelper", new ProvideAppSeeHelperProvidesAdapter(module));
    map.contributeProvidesBinding("wrapper.interfaces.IFacebookHelper", new ProvideFacebookHelperProvidesAdapter(module));
    map.contributeProvidesBinding("wrapper.interfaces.IAdWordsConversionHelper", new ProvideAdWordsConversionHelperProvidesAdapter(module));
  }

  /**
   * Provides Dagger a means to inject {@link wrapper.di.WrapperModule#provideAdWordsConversionHelper()}.
   */
  public static final class ProvideAdWordsConversionHelperProvidesAdapter extends ProvidesBinding<wrapper.interfaces.IAdWordsConversionHelper> {
    private final WrapperModule module;

    public ProvideAdWordsConversionHelperProvidesAdapter(WrapperModule module) {
      // true marks the binding as a singleton, mirroring @Singleton on the provide method; the
      // last two strings name the source module and method.
      super("wrapper.interfaces.IAdWordsConversionHelper", true, "wrapper.di.WrapperModule", "provideAdWordsConversionHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override public wrapper.interfaces.IAdWordsConversionHelper get() {
      return module.provideAdWordsConversionHelper();
    }
  }

  /**
   * Provides Dagger a means to inject {@link wrapper.di.WrapperModule#provideFacebookHelper()}.
   */
  public static final class ProvideFacebookHelperProvidesAdapter extends ProvidesBinding<wrapper.interfaces.IFacebookHelper> {
    private final WrapperModule module;

    public ProvideFacebookHelperProvidesAdapter(WrapperModule module) {
      super("wrapper.interfaces.IFacebookHelper", true, "wrapper.di.WrapperModule", "provideFacebookHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override public wrapper.interfaces.IFacebookHelper get() {
      return module.provideFacebookHelper();
    }
  }

  /**
   * Provides Dagger a means to inject {@link wrapper.di.WrapperModule#provideAppSeeHelper()}.
   */
  public static final class ProvideAppSeeHelperProvidesAdapter extends ProvidesBinding<wrapper.interfaces.IAppSeeHelper> {
    private final WrapperModule module;

    public ProvideAppSeeHelperProvidesAdapter(WrapperModule module) {
      super("wrapper.interfaces.IAppSeeHelper", true, "wrapper.di.WrapperModule", "provideAppSeeHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override public wrapper.interfaces.IAppSeeHelper get() {
      return module.provideAppSeeHelper();
    }
  }
}
