/*
 * Fills SpecialHomeFragment's presenter field from a Provider, calling get() again on every
 * injectMembers call.
 */
package anda.travel.passenger.module.home.special;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecialHomeFragment_MembersInjector implements MembersInjector<SpecialHomeFragment> {
    private final Provider<SpecialHomePresenter> presenterProvider;

    public SpecialHomeFragment_MembersInjector(Provider<SpecialHomePresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SpecialHomeFragment> create(Provider<SpecialHomePresenter> presenterProvider) {
        return new SpecialHomeFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SpecialHomeFragment instance) {
        // A null target fails at once with this message instead of later on the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // This direct write from another class means presenter must stay non-private in
        // SpecialHomeFragment.
        instance.presenter = presenterProvider.get();
    }
}
