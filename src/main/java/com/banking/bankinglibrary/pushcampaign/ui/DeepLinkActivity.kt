package com.banking.bankinglibrary.pushcampaign.ui

import androidx.appcompat.app.AppCompatActivity

/** Opens the screen that a push campaign's link names. */
class DeepLinkActivity : AppCompatActivity()
