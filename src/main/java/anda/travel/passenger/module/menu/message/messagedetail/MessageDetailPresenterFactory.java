package anda.travel.passenger.module.menu.message.messagedetail;

import anda.travel.passenger.data.coupon.CouponRepository;

/**
 * Unscoped: every get() builds a new presenter from the current view and repository. It is passed
 * together with membersInjector, which sets the presenter's ApiManager.
 */
public final class MessageDetailPresenterFactory
        implements a.a.e<MessageDetailPresenter> {
    private final a.e<MessageDetailPresenter> membersInjector;

    private final javax.b.c<MessageDetailContract.ViewContract> viewProvider;

    private final javax.b.c<CouponRepository> dataManagerProvider;

    public MessageDetailPresenterFactory(
            a.e<MessageDetailPresenter> membersInjector,
            javax.b.c<MessageDetailContract.ViewContract> viewProvider,
            javax.b.c<CouponRepository> dataManagerProvider) {
        // These checks only run with Java assertions enabled; otherwise a null provider surfaces
        // at the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public MessageDetailPresenter get() {
        return a.a.i.a(
                membersInjector,
                new MessageDetailPresenter(viewProvider.get(), dataManagerProvider.get()));
    }

    public static a.a.e<MessageDetailPresenter> create(
            a.e<MessageDetailPresenter> membersInjector,
            javax.b.c<MessageDetailContract.ViewContract> viewProvider,
            javax.b.c<CouponRepository> dataManagerProvider) {
        return new MessageDetailPresenterFactory(membersInjector, viewProvider, dataManagerProvider);
    }
}
