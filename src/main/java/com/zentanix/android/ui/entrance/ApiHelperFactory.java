/*
 * Builds ArticleBookContract.ArticleBookPresenterImpl objects for Dagger. Every get() creates a
 * new presenter around the ApiHelper that the stored provider currently yields.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.api.ApiHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiHelperFactory implements Factory<ArticleBookContract.ArticleBookPresenterImpl> {
  private final Provider<ApiHelper> apiHelperProvider;

  public ApiHelperFactory(Provider<ApiHelper> apiHelperProvider) {
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public ArticleBookContract.ArticleBookPresenterImpl get() {
    // The helper is looked up inside get(), not in the constructor, so it is resolved lazily for
    // each presenter.
    return new ArticleBookContract.ArticleBookPresenterImpl(apiHelperProvider.get());
  }

  public static ApiHelperFactory create(Provider<ApiHelper> apiHelperProvider) {
    return new ApiHelperFactory(apiHelperProvider);
  }
}
