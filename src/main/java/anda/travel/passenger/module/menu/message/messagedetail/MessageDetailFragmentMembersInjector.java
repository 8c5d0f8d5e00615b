package anda.travel.passenger.module.menu.message.messagedetail;

/**
 * Writes MessageDetailFragment.presenter directly, so that field cannot be private.
 */
public final class MessageDetailFragmentMembersInjector
        implements a.e<MessageDetailFragment> {
    private final javax.b.c<MessageDetailPresenter> presenterProvider;

    public MessageDetailFragmentMembersInjector(
            javax.b.c<MessageDetailPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static a.e<MessageDetailFragment> create(
            javax.b.c<MessageDetailPresenter> presenterProvider) {
        return new MessageDetailFragmentMembersInjector(presenterProvider);
    }

    /**
     * Each call takes a new presenter from the provider. A null instance throws here rather than
     * failing later.
     */
    @Override
    public void a(MessageDetailFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * Unlike a(), this does not check instance for null.
     */
    public static void injectPresenter(
            MessageDetailFragment instance, javax.b.c<MessageDetailPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
