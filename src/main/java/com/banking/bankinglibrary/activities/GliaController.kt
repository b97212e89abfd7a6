package com.banking.bankinglibrary.activities

import android.content.Context

/** Runs a live-help session for the screen it was started from ([context]). */
class GliaController(val context: Context)
