/*
 * Declares the message detail graph: it needs a MessageDetailModule plus an AppComponent, and it
 * injects only into MessageDetailFragment.
 */
package anda.travel.passenger.module.menu.message.messagedetail;

import anda.travel.passenger.common.AppComponent;
import anda.travel.scope.ActivityScope;

@dagger.Component(modules = MessageDetailModule.class, dependencies = AppComponent.class)
@ActivityScope
public interface MessageDetailComponent {
    void inject(MessageDetailFragment fragment);
}
