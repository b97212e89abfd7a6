package work.constraints

import androidx.work.Logger

/**
* Log tag for the work constraints tracker.
*/
private  val TAG = Logger.tagWithPrefix("WorkConstraintsTracker")

/**
 * Zero, meaning no flags are set.
 */
internal  const val NO_FLAGS = 0
