package com.banking.core.commands

/**
 * Base of the app's commands: execute() runs the command's work through onExecute; a cancelled
 * command no longer reports results.
 */
abstract class BaseCommand(val commandListener: CommandListener) {

    /** Marker for the callbacks a command reports to; each command adds its own methods. */
    interface CommandListener

    var isCancelled: Boolean = false

    open fun execute() {
        onExecute()
    }

    protected abstract fun onExecute()
}
