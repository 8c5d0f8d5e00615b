/*
 * Supplies the fragment, passed in at construction, as the ViewContract that the presenter depends
 * on.
 */
package anda.travel.passenger.module.menu.message.messagedetail;

@dagger.Module
public class MessageDetailModule {
    private MessageDetailContract.ViewContract view;

    public MessageDetailModule(MessageDetailContract.ViewContract view) {
        this.view = view;
    }

    @dagger.Provides
    MessageDetailContract.ViewContract provideView() {
        return view;
    }
}
