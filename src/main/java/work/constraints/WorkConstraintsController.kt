package work.constraints

import androidx.work.Logger
import controllers.BatteryChargingController
import controllers.BatteryNotLowController
import controllers.ConstraintController
import controllers.NetworkConnectedController
import controllers.NetworkMeteredController
import controllers.NetworkNotRoamingController
import controllers.NetworkUnmeteredController
import controllers.StorageNotLowController
import trackers.Trackers
import model.WorkSpec
import java.util.ArrayList

/**
 * Combines the constraint controllers and reports to the callback which tracked work specs are
 * eligible to run. Every public entry point takes the same lock, so controller state and callbacks
 * are never interleaved between threads.
 */
class WorkConstraintsController public constructor(
  trackers: Trackers,
  val callback: WorkConstraintsCallback?
) : ConstraintController.OnConstraintUpdatedListener {
  // Typed with Any so that each controller's current value can be handed back to it.
  @Suppress("UNCHECKED_CAST")
  val constraintControllers =
      arrayOf<ConstraintController<*>>(
          BatteryChargingController(trackers.batteryChargingTracker),
          BatteryNotLowController(trackers.batteryNotLowTracker),
          StorageNotLowController(trackers.storageNotLowTracker),
          NetworkConnectedController(trackers.networkTracker),
          NetworkNotRoamingController(trackers.networkTracker),
          NetworkMeteredController(trackers.networkTracker),
          NetworkUnmeteredController(trackers.networkTracker)
      ) as Array<ConstraintController<Any>>
  val lock = Any()

  override fun onConstraintsStateChanged(workSpecs: ArrayList<WorkSpec>) {
    synchronized(lock) {
      val eligibleWorkSpecs = mutableListOf<WorkSpec>()
      for (spec in workSpecs) {
        // A spec is kept only when no controller reports it as blocked, so this list is the subset
        // of the incoming specs that may run now.
        if (areConstraintsMet(spec.id)) {
          eligibleWorkSpecs.add(spec)
        }
      }
      for (spec in eligibleWorkSpecs) {
        // Only the logger is fetched; no message is written.
        Logger.get()
      }
      // Called even when the list is empty, so the callback may receive an empty list.
      callback?.onConstraintsMet(eligibleWorkSpecs)
    }
  }

  override fun onConstraintsStateChangedUnmet(workSpecs: ArrayList<WorkSpec>) {
    synchronized(lock) {
      callback?.onConstraintsUnmet(workSpecs)
    }
  }

  /**
   * Returns `true` if all of the constraints associated with the given work spec are met.
   *
   * @param workSpecId The [WorkSpec.id] to check dependencies for.
   * @return `true` if all of the constraints associated with this [WorkSpec] are met.
   */
  fun areConstraintsMet(workSpecId: String): Boolean {
    synchronized(lock) {
      // The first controller that matches this id with a non-null value outside its constraint is
      // kept; the loop stops there, so later controllers are not consulted.
      var failingController: ConstraintController<*>? = null
      for (controller in constraintControllers) {
        val currentValue = controller.currentValue
        // A null current value means the controller has no reading yet and never blocks the spec.
        if (currentValue != null && !controller.isWithinConstraints(currentValue) && controller.matchingWorkSpecIds.contains(
                workSpecId)) {
          failingController = controller
          break
        }
      }
      if (failingController != null) {
        // Only the logger is fetched; no message is written.
        Logger.get()
      }
      // True when no controller matched, including when the id is tracked by none of them.
      return failingController == null
    }
  }

  /**
   * Replaces the tracked [WorkSpec]s and registers this tracker again with every constraint controller.
   */
  fun replaceTrackedWorkSpecs(workSpecs: Iterable<WorkSpec>) {
    synchronized(lock) {
      for (constraintController in constraintControllers) {
        // Every listener is detached first so that no callback fires while the tracked specs are
        // being swapped.
        if (constraintController.listener != null) {
          constraintController.listener = null
          constraintController.updateListener(null, constraintController.currentValue)
        }
      }
      // Set workSpecs to the ConstraintControllers. This will delay calling their listener until we
      // ensure that all the controllers are fully initialized.
      for (constraintController in constraintControllers) {
        // Runs for all controllers before any listener is attached again, so no controller reports
        // against a half-updated set.
        constraintController.replaceTrackedWorkSpecs(workSpecs)
      }
      for (constraintController in constraintControllers) {
        // The identity check skips controllers already pointing at this instance, avoiding a
        // second registration.
        if (constraintController.listener !== this) {
          constraintController.listener = this
          constraintController.updateListener(this, constraintController.currentValue)
        }
      }
    }
  }

  /**
   * Resets all the constraint tracking.
   */
  fun reset() {
    synchronized(lock) {
      for (constraintController in constraintControllers) {
        // Controllers with no uncompleted ids are skipped, so their tracker listener is left in
        // place.
        if (constraintController.uncompletedWorkSpecIds.isNotEmpty()) {
          constraintController.uncompletedWorkSpecIds.clear()
          constraintController.tracker.removeListener(constraintController)
        }
      }
    }
  }
}
