package com.zentanix.android.ui.entrance
