/*
 * Runtime-retained javax.inject qualifier that separates bindings carrying this annotation from
 * others.
 */
package com.zentanix.android.di.qualifier

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationContext
