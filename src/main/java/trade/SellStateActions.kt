package trade

import controller.weakref.PreviewPresenter

/** A crypto sell screen's controller, which takes the sell state and trade configuration callbacks. */
interface SellStateActions : PreviewPresenter
