package com.banking.bankinglibrary.activities

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.banking.bankinglibrary.R
import screensharing.LiveHelpSession

/**
 * Shows the visitor code that the bank's agent asks for before a screen-sharing session; opening
 * it starts the live-help session (GliaController).
 */
class GliaVisitorCodeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.glia_visitor_code_activity)
        if (savedInstanceState == null) {
            GliaController(this).start()
        } else {
            // Recreated (e.g. rotated): the session goes on, so its code is shown again.
            findViewById<TextView>(R.id.visitor_code).text = LiveHelpSession.current?.visitorCode
        }
    }
}
