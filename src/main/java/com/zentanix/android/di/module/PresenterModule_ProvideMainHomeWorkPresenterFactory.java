/*
 * Supplies the class-room presenter to the injection graph by taking an implementation from
 * implProvider and passing it through PresenterModule.provideClassRoomPresenter. get() delegates
 * to createPresenter(), which fetches the implementation only when a presenter is requested. The
 * static providePresenter performs the same conversion for a caller that already holds an
 * implementation. Both paths reject a null result from the module.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.ui.homework.ClassRoomContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideMainHomeWorkPresenterFactory implements Factory<ClassRoomContract.ClassRoomPresenter> {
    private final PresenterModule module;

    /**
     * Read inside createPresenter() and never in the constructor, so the implementation and its
     * dependencies are resolved only when a presenter is requested.
     */
    private final Provider<ClassRoomContract.ClassRoomPresenterImpl> implProvider;

    public PresenterModule_ProvideMainHomeWorkPresenterFactory(
            PresenterModule module, Provider<ClassRoomContract.ClassRoomPresenterImpl> implProvider) {
        this.module = module;


        this.implProvider = implProvider;
    }


    public ClassRoomContract.ClassRoomPresenter createPresenter() {
        // checkNotNull throws a NullPointerException with the message below if
        // provideClassRoomPresenter returns null, so null never reaches the injection site.
        return Preconditions.checkNotNull(
                module.provideClassRoomPresenter(implProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ClassRoomContract.ClassRoomPresenter get() {
        return createPresenter();
    }

    public static PresenterModule_ProvideMainHomeWorkPresenterFactory create(
            PresenterModule module, Provider<ClassRoomContract.ClassRoomPresenterImpl> implProvider) {
        return new PresenterModule_ProvideMainHomeWorkPresenterFactory(module, implProvider);
    }

    public static ClassRoomContract.ClassRoomPresenter providePresenter(PresenterModule module, ClassRoomContract.ClassRoomPresenterImpl class_room_presenterImpl) {
        return Preconditions.checkNotNull(
                module.provideClassRoomPresenter(class_room_presenterImpl),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
