package com.banking.bankinglibrary.adapters

/**
 * The two row kinds of the FAQ list, as RecyclerView view types.
 */
enum class FAQViewType(val value: Int) {
    HEADER(0),
    FAQ(1)
}
