/*
 * Gives a newly built presenter the AppComponent's ApiManager; the presenter factory calls it
 * right after construction.
 */
package anda.travel.passenger.module.menu.message.messagedetail;

import anda.travel.passenger.common.BasePresenterInjector;
import anda.travel.utils.ApiManager;

public final class MessageDetailPresenterMembersInjector implements dagger.MembersInjector<MessageDetailPresenter> {

    private final javax.inject.Provider<ApiManager> apiManagerProvider;

    public MessageDetailPresenterMembersInjector(javax.inject.Provider<ApiManager> apiManagerProvider) {
        assert apiManagerProvider != null;
        this.apiManagerProvider = apiManagerProvider;
    }

    public static dagger.MembersInjector<MessageDetailPresenter> create(javax.inject.Provider<ApiManager> apiManagerProvider) {
        return new MessageDetailPresenterMembersInjector(apiManagerProvider);
    }

    @Override
    public void injectMembers(MessageDetailPresenter instance) {
        // Rejects a null instance with a NullPointerException before any field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Delegates the field write to BasePresenterInjector, passing the provider itself rather
        // than a resolved ApiManager.
        BasePresenterInjector.injectApiManager(instance, apiManagerProvider);
    }

}
