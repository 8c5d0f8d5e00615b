package anda.travel.passenger.module.menu.message.messagedetail;

import a.a.j;

public final class MessageDetailModuleProvideViewFactory
        implements a.a.e<MessageDetailContract.ViewContract> {
    private final MessageDetailModule module;

    public MessageDetailModuleProvideViewFactory(MessageDetailModule module) {
        // Java assertions are off by default, so a null module usually surfaces only when get()
        // calls provideView().
        assert module != null;
        this.module = module;
    }

    @Override
    public MessageDetailContract.ViewContract get() {
        return j.a(
                module.provideView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.e<MessageDetailContract.ViewContract> create(MessageDetailModule module) {
        return new MessageDetailModuleProvideViewFactory(module);
    }
}
