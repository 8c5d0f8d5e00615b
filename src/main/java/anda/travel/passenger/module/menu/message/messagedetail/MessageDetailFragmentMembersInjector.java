/*
 * Sets a MessageDetailFragment's presenter field from a provider; the component's inject method
 * delegates to this class.
 */
package anda.travel.passenger.module.menu.message.messagedetail;

public final class MessageDetailFragmentMembersInjector
        implements dagger.MembersInjector<MessageDetailFragment> {
    private final javax.inject.Provider<MessageDetailPresenter> presenterProvider;

    public MessageDetailFragmentMembersInjector(
            javax.inject.Provider<MessageDetailPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static dagger.MembersInjector<MessageDetailFragment> create(
            javax.inject.Provider<MessageDetailPresenter> presenterProvider) {
        return new MessageDetailFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MessageDetailFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider again, and the component's presenter provider is unscoped,
        // so every injection gets a new presenter.
        instance.presenter = presenterProvider.get();
    }

    /**
     * Unlike injectMembers(), this does not check instance for null.
     */
    public static void injectPresenter(
            MessageDetailFragment instance, javax.inject.Provider<MessageDetailPresenter> presenterProvider) {
        // Writes the same field through the given provider; a null instance fails with a
        // NullPointerException on the assignment itself.
        instance.presenter = presenterProvider.get();
    }
}
