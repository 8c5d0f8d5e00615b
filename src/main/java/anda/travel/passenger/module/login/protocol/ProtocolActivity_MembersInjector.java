package anda.travel.passenger.module.login.protocol;

import a.e;

import anda.travel.passenger.common.BaseActivityInjector;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.utils.ApiManager;

import javax.b.c;

public final class ProtocolActivity_MembersInjector implements e<ProtocolActivity> {
    private final c<DataManager> userRepository;
    private final c<ApiManager> spUtils;

    public ProtocolActivity_MembersInjector(c<DataManager> userRepository,
                                            c<ApiManager> spUtils) {
        // Asserts run only with assertions enabled. Without them, a null provider fails at get()
        // during injection.
        assert userRepository != null;
        this.userRepository = userRepository;
        assert spUtils != null;
        this.spUtils = spUtils;
    }

    public static e<ProtocolActivity> create(c<DataManager> userRepository,
                                             c<ApiManager> spUtils) {
        return new ProtocolActivity_MembersInjector(userRepository, spUtils);
    }

    @Override
    public void a(ProtocolActivity instance) {
        // A null activity throws before any field is set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.userRepository = userRepository.get();
        // ProtocolActivity declares its own spUtils, so it is assigned again below as well as
        // through BaseActivityInjector.
        BaseActivityInjector.injectSpUtils(instance, spUtils);

        instance.spUtils = spUtils.get();
    }

    public static void injectSpUtils(ProtocolActivity instance, c<ApiManager> spUtils) {
        instance.spUtils = spUtils.get();
    }
}
