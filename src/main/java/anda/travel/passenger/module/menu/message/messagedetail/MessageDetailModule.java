package anda.travel.passenger.module.menu.message.messagedetail;

/**
 * Returns the view given at construction; the fragment passes itself.
 */
@a.f
public class MessageDetailModule {
    private MessageDetailContract.ViewContract view;

    public MessageDetailModule(MessageDetailContract.ViewContract view) {
        this.view = view;
    }

    @a.h
    MessageDetailContract.ViewContract provideView() {
        return view;
    }
}
