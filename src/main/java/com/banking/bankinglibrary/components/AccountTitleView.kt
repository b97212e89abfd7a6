/*
 * Shows an account's name in one styled text line: the constructor inflates the layout and styles
 * the text, and setAccountViewModel later fills it in from an AccountViewModel.
 */
package com.banking.bankinglibrary.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.tab.components.TextView
import viewmodel.AccountViewModel
import fonts.FontLoader

class AccountTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    val accountNameText: TextView

    init {
        View.inflate(context, R.layout.account_title_view, this)

        accountNameText = findViewById(R.id.account_title_account_name_text_view)
        // Text appearance is applied before the typeface, so the loaded font overrides any
        // typeface the style sets.
        accountNameText.setTextAppearance(R.style.account_list_primary_text)
        accountNameText.typeface = FontLoader.load(context, 11)
    }

    fun setAccountViewModel(accountViewModel: AccountViewModel) {
        accountViewModel.apply {
            accountNameText.text = accountName
            // The same name is set as content description so screen readers announce it.
            accountNameText.contentDescription = accountName
        }
    }
}
