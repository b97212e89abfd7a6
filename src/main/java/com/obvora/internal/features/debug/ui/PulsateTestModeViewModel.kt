package com.obvora.internal.features.debug.ui

import androidx.lifecycle.ViewModel

/**
 * State holder of the test mode screen; the screen keeps no state of its own yet.
 */
class PulsateTestModeViewModel : ViewModel()
