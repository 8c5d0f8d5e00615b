/*
 * Wraps MessageDetailModule.provideView in a Factory, which the component then passes to the
 * presenter factory.
 */
package anda.travel.passenger.module.menu.message.messagedetail;

import dagger.internal.Preconditions;

public final class MessageDetailModuleProvideViewFactory
        implements dagger.internal.Factory<MessageDetailContract.ViewContract> {
    private final MessageDetailModule module;

    public MessageDetailModuleProvideViewFactory(MessageDetailModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public MessageDetailContract.ViewContract get() {
        // If the module was built with a null view, get throws a NullPointerException with this
        // message instead of returning null.
        return Preconditions.checkNotNull(
                module.provideView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<MessageDetailContract.ViewContract> create(MessageDetailModule module) {
        return new MessageDetailModuleProvideViewFactory(module);
    }
}
