/*
 * Dagger binding that builds WrapperMainActivity and fills its injected fields. attach looks up
 * the IAppSeeHelper binding and the members binding of BaseWebviewActivity, and getDependencies
 * reports both as member-injection needs. get creates the activity and then runs injectMembers.
 * attach must run before get or injectMembers, because both binding fields stay null until then.
 */
package wrapper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import wrapper.interfaces.IAppSeeHelper;

public final class WrapperMainActivity$$InjectAdapter extends Binding<WrapperMainActivity> {
  private Binding<IAppSeeHelper> _appSeeHelper;
  private Binding<BaseWebviewActivity> supertype;

  public WrapperMainActivity$$InjectAdapter() {
    super("wrapper.WrapperMainActivity", "members/wrapper.WrapperMainActivity", false, WrapperMainActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    _appSeeHelper = (Binding<IAppSeeHelper>) linker.requestBinding("wrapper.interfaces.IAppSeeHelper", WrapperMainActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseWebviewActivity>) linker.requestBinding("members/wrapper.BaseWebviewActivity", WrapperMainActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_appSeeHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public WrapperMainActivity get() {
    WrapperMainActivity result = new WrapperMainActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WrapperMainActivity object) {
    object._appSeeHelper = _appSeeHelper.get();
    // Delegating to the supertype binding fills the fields declared in BaseWebviewActivity, after
    // this class's own field has been set.
    supertype.injectMembers(object);
  }

}
