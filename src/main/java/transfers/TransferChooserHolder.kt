package transfers

import androidx.fragment.app.Fragment

/**
 * A row of the transfer account chooser. [chooserMode] 101 picks the source account, 100 the
 * linked account; [parent] is the chooser list the row belongs to.
 */
class TransferChooserHolder(val parent: TransferChooserList, val chooserMode: Int)

/** The account chooser list of a transfer screen; [host] is the screen that gets the choice. */
class TransferChooserList(val host: Fragment)
