package com.banking.bankinglibrary.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.banking.bankinglibrary.R

/**
 * Shows the visitor code that the bank's agent asks for before a screen-sharing session; opening
 * it starts the live-help session (GliaController).
 */
class GliaVisitorCodeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.glia_visitor_code_activity)
        GliaController(this).start()
    }
}
