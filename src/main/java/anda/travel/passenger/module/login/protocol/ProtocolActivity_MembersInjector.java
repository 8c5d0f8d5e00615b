/*
 * Fills ProtocolActivity's injected fields from a DataManager provider and an ApiManager provider.
 * injectMembers rejects a null target, sets dataManager, and passes the ApiManager provider to
 * BaseActivityInjector before assigning spUtils directly. injectSpUtils repeats only that last
 * assignment.
 */
package anda.travel.passenger.module.login.protocol;

import anda.travel.passenger.common.BaseActivityInjector;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProtocolActivity_MembersInjector implements MembersInjector<ProtocolActivity> {
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<ApiManager> spUtils;

    public ProtocolActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
                                            Provider<ApiManager> spUtils) {
        // These asserts only run when the JVM enables assertions; otherwise a null provider is
        // stored and fails only when get() is called.
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert spUtils != null;
        this.spUtils = spUtils;
    }

    public static MembersInjector<ProtocolActivity> create(Provider<DataManager> dataManagerProvider,
                                             Provider<ApiManager> spUtils) {
        return new ProtocolActivity_MembersInjector(dataManagerProvider, spUtils);
    }

    @Override
    public void injectMembers(ProtocolActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataManager = dataManagerProvider.get();
        // The same spUtils provider goes to the base injector and is then queried again for this
        // class's own field.
        BaseActivityInjector.injectApiManager(instance, spUtils);

        instance.spUtils = spUtils.get();
    }

    public static void injectSpUtils(ProtocolActivity instance, Provider<ApiManager> spUtils) {
        instance.spUtils = spUtils.get();
    }
}
