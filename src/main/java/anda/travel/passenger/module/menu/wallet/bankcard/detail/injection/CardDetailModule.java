/*
 * Supplies the CardDetailContract.View2 given to the constructor to the dependency graph, so the
 * card detail presenter can receive the view that built this module.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.detail.injection;

import anda.travel.passenger.module.menu.wallet.bankcard.detail.CardDetailContract;

import dagger.Module;
import dagger.Provides;

/**
 * 模块对象
 *
 */

@Module
public class CardDetailModule {
    /**
     * 声明接口变量
     */
    private CardDetailContract.View2 view;

    /**
     * 构造函数
     *
     * @param view 接口变量
     */
    public CardDetailModule(CardDetailContract.View2 view) {

        this.view = view;
    }

    /**
     * 供给View
     *
     * @return 接口对象
     */
    @Provides
    CardDetailContract.View2 getView() {
        return view;
    }
}
