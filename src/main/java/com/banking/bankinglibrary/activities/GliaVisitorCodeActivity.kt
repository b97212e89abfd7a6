package com.banking.bankinglibrary.activities

import androidx.appcompat.app.AppCompatActivity

/** Shows the visitor code that the bank's agent asks for before a screen-sharing session. */
class GliaVisitorCodeActivity : AppCompatActivity()
