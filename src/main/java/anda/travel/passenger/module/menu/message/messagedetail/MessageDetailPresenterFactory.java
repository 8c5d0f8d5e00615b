/*
 * Builds MessageDetailPresenter instances for the component. Each get pulls a view and a
 * CouponRepository from its providers, calls the constructor, then runs the members injector on
 * the new object.
 */
package anda.travel.passenger.module.menu.message.messagedetail;

import anda.travel.passenger.data.coupon.CouponRepository;

public final class MessageDetailPresenterFactory
        implements dagger.internal.Factory<MessageDetailPresenter> {
    private final dagger.MembersInjector<MessageDetailPresenter> membersInjector;

    private final javax.inject.Provider<MessageDetailContract.ViewContract> viewProvider;

    private final javax.inject.Provider<CouponRepository> dataManagerProvider;

    public MessageDetailPresenterFactory(
            dagger.MembersInjector<MessageDetailPresenter> membersInjector,
            javax.inject.Provider<MessageDetailContract.ViewContract> viewProvider,
            javax.inject.Provider<CouponRepository> dataManagerProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider
        // fails later, inside get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public MessageDetailPresenter get() {
        // Constructor injection comes first and member injection second, so the ApiManager is set
        // only after the constructor has returned; no instance is cached.
        return dagger.internal.MembersInjectors.injectMembers(
                membersInjector,
                new MessageDetailPresenter(viewProvider.get(), dataManagerProvider.get()));
    }

    public static dagger.internal.Factory<MessageDetailPresenter> create(
            dagger.MembersInjector<MessageDetailPresenter> membersInjector,
            javax.inject.Provider<MessageDetailContract.ViewContract> viewProvider,
            javax.inject.Provider<CouponRepository> dataManagerProvider) {
        return new MessageDetailPresenterFactory(membersInjector, viewProvider, dataManagerProvider);
    }
}
