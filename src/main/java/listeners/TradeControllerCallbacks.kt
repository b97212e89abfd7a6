package listeners

/** The controller that hosts the trade pager. */
interface TradeControllerCallbacks
