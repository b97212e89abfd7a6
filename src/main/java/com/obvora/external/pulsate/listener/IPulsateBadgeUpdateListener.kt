package com.obvora.external.pulsate.listener

/**
 * Told the new unread count whenever the inbox badge changes.
 */
interface IPulsateBadgeUpdateListener {
    fun onBadgeUpdate(badge: Int)
}
