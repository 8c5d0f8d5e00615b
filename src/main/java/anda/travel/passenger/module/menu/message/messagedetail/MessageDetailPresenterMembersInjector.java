package anda.travel.passenger.module.menu.message.messagedetail;

import anda.travel.passenger.common.BasePresenterInjector;
import anda.travel.utils.ApiManager;

/**
 * Sets the presenter's ApiManager through BasePresenterInjector once the instance already exists.
 */
public final class MessageDetailPresenterMembersInjector implements a.e<MessageDetailPresenter> {

    private final javax.b.c<ApiManager> apiManagerProvider;

    public MessageDetailPresenterMembersInjector(javax.b.c<ApiManager> apiManagerProvider) {
        assert apiManagerProvider != null;
        this.apiManagerProvider = apiManagerProvider;
    }

    public static a.e<MessageDetailPresenter> create(javax.b.c<ApiManager> apiManagerProvider) {
        return new MessageDetailPresenterMembersInjector(apiManagerProvider);
    }

    @Override
    public void a(MessageDetailPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BasePresenterInjector.injectApiManager(instance, apiManagerProvider);
    }

}
