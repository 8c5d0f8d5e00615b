/*
 * Runs start-up data preparation. It first hands the config URL to ProtocolSyncer, then fetches
 * the common addresses through AddressRepository, but only when a login token is stored.
 */
package anda.travel.passenger.data.manager;

import anda.travel.passenger.api.ApiUrls;
import anda.travel.passenger.data.address.AddressRepository;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.util.protocol.ProtocolSyncer;
import anda.travel.utils.RxSchedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 启动时的数据准备
 */
@Singleton
public class DataManager {

    private final AddressRepository addressRepository;
    private final UserRepository userRepository;

    @Inject
    public DataManager(AddressRepository addressRepository, UserRepository userRepository) {
        this.addressRepository = addressRepository;
        this.userRepository = userRepository;
    }

    /**
     * 同步系统配置 (协议与说明页地址); 已登录时把服务器上的常用地址取到本地
     */
    public void init() {
        ProtocolSyncer.getInstance().sync(ApiUrls.getConfigUrl());
        if (userRepository.isLoggedIn()) {
            // The subscriber drops the emitted list, so any local storing has to happen inside the
            // repository. Failures are only printed, so init has no error path.
            addressRepository.getCommonAddresses()
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(addresses -> { }, Throwable::printStackTrace);
        }
    }
}
