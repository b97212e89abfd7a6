/*
 * Maps named paragraph text styles to their style resource IDs.
 */
package com.banking.accounts.models

import com.banking.R

class HorizontalKeyValueModel 
{
    enum class TextStyle
    constructor(val styleResourceId: Int)
    {
        PARAGRAPHLEVEL1(R.style.TextParagraphLevel1),
        PARAGRAPHLEVEL4(R.style.TextParagraphLevel4),
    }
}
