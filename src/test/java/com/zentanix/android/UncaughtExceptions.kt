package com.zentanix.android

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Surefire's listener (app/pom.xml): before each test the JVM's own handling of a thread's uncaught exception is back
 * (it prints it and the thread ends). Bugly, which the app starts once per test JVM, would report it and end the
 * whole JVM, and with it the test run.
 */
class UncaughtExceptions : RunListener() {
    override fun testStarted(description: Description) {
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("uncaught in thread ${thread.name}:")
            e.printStackTrace()
        }
    }
}
