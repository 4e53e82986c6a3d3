/*
 * Builds ViewModelFactory objects for the injection graph. get() calls createViewModelFactory(),
 * which constructs a new ViewModelFactory from a map of ViewModel classes to their providers. The
 * static create() wires the two providers into a new instance.
 */
package com.zentanix.android.di.module;

import android.arch.lifecycle.ViewModel;
import android.content.Context;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactory_Factory implements Factory<ViewModelFactory> {
    private final Provider<Context> contextProvider;

    /**
     * Keys are ViewModel subclasses and values are Providers rather than instances, so a ViewModel
     * is created only when its provider is called.
     */
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders;

    public ViewModelFactory_Factory(
            Provider<Context> contextProvider,
            Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders) {

        this.contextProvider = contextProvider;
        this.viewModelProviders = viewModelProviders;
    }

    @Override
    public ViewModelFactory get() {
        // Each call builds a fresh ViewModelFactory; nothing is cached here.
        return createViewModelFactory();
    }

    public ViewModelFactory createViewModelFactory() {
        // The map provider is resolved only at this point. ViewModelFactory takes no Context, so
        // contextProvider is not read.
        return new ViewModelFactory(viewModelProviders.get());
    }

    public static ViewModelFactory_Factory create(
            Provider<Context> contextProvider,
            Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders) {
        return new ViewModelFactory_Factory(contextProvider, viewModelProviders);
    }
}
