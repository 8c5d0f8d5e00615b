/*
 * Holds the view handed in by the fragment and provides it to the graph as
 * SpecialHomeContract.SpecialHomeView, which the presenter factory passes to the presenter
 * constructor.
 */
package anda.travel.passenger.module.home.special;

import dagger.Module;
import dagger.Provides;

@Module
public class SpecialHomeModule {

    private SpecialHomeContract.SpecialHomeView view;

    public SpecialHomeModule(SpecialHomeContract.SpecialHomeView view) {
        this.view = view;
    }

    @Provides
    SpecialHomeContract.SpecialHomeView provideView() {
        return view;
    }
}
