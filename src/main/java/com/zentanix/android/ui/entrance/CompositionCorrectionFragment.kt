package com.zentanix.android.ui.entrance

import com.zentanix.android.ui.classsync.CompositionCheckFragment

/**
 * Composition correction as the user centre and the exam hub open it: CompositionCheckFragment's
 * essay check, under the name those callers and the fragment module use.
 */
class CompositionCorrectionFragment : CompositionCheckFragment()
