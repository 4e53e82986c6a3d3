/*
 * Supplies YoungHomeworkContract.Presenter by taking a PresenterImpl from its provider and passing
 * it to DataModule.bindEntrancePresenterAc. The result is checked for null before being returned.
 * get() repeats the call for each request, create stands in for the constructor, and
 * providePresenter applies the same module call to an impl given directly.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.ui.young_homework.teacher.YoungHomeworkContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideTeacherHomeworkPresenterFactory implements Factory<YoungHomeworkContract.Presenter> {
    private final DataModule module;
    /**
     * The impl is fetched at each get(), not stored, so repeated requests see whatever this
     * provider returns each time.
     */
    private final Provider<YoungHomeworkContract.PresenterImpl> presenterProvider;

    public ProvideTeacherHomeworkPresenterFactory(DataModule module, Provider<YoungHomeworkContract.PresenterImpl> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public YoungHomeworkContract.Presenter get() {
        // Unlike the presenter factories in this package that call bindBookDetailPresenter, this
        // one goes through bindEntrancePresenterAc. A null return throws NullPointerException with
        // this message.
        return Preconditions.checkNotNull(module.bindEntrancePresenterAc(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideTeacherHomeworkPresenterFactory create(DataModule module, Provider<YoungHomeworkContract.PresenterImpl> presenterProvider) {
        return new ProvideTeacherHomeworkPresenterFactory(module, presenterProvider);
    }

    /**
     * Proxies {@link DataModule#bindEntrancePresenterAc(YoungHomeworkContract.PresenterImpl)}
     */
    public static YoungHomeworkContract.Presenter providePresenter(DataModule instance, YoungHomeworkContract.PresenterImpl presenter) {
        // The caller provides the impl, so no provider is consulted, but null is still rejected.
        return Preconditions.checkNotNull(instance.bindEntrancePresenterAc(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
