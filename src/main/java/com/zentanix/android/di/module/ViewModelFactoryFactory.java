/*
 * Builds a ViewModelFactory around a map from ViewModel class to a provider of that ViewModel. The
 * map holds providers, so no ViewModel is created here; instances come later, when the factory
 * calls a provider.
 */
package com.zentanix.android.di.module;

import android.arch.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ViewModelFactoryFactory implements Factory<ViewModelFactory> {
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerMap;

    public ViewModelFactoryFactory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerMap) {
        this.providerMap = providerMap;
    }

    @Override
    public ViewModelFactory get() {
        // A new ViewModelFactory is created and the map is re-read on every get(). No null check
        // is needed because a constructor never returns null.
        return new ViewModelFactory(providerMap.get());
    }

    public static ViewModelFactoryFactory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerMap) {
        return new ViewModelFactoryFactory(providerMap);
    }
}
