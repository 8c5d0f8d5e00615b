package anda.travel.passenger.module.menu.wallet.bankcard.detail.injection;

import anda.travel.scope.ActivityScope;
import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.wallet.bankcard.detail.CardDetailActivity;

import dagger.Component;

/**
 * 模块依赖注入
 *
 */

@ActivityScope
@Component(dependencies = AppComponent.class, modules = CardDetailModule.class)
public interface CardDetailComponent {

    /**
     * 注入CardDetailActivity
     *
     * @param cardDetailActivity CardDetailActivity
     */
    void inject(CardDetailActivity cardDetailActivity);
}
