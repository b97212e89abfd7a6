package logging

import timber.log.Timber

/**
 * The app's logging facade: every call goes to Timber. The writer, logWriter, logger, instance
 * and tree names all lead to this one logger.
 */
object AppLogger {

    @JvmField
    val instance: AppLogger = this

    val writer: AppLogger get() = this
    val logWriter: AppLogger get() = this
    val logger: AppLogger get() = this
    val tree: TaggedLog get() = TaggedLog

    @JvmStatic
    fun log(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun write(message: String) = Timber.d(message)

    @JvmStatic
    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun v(message: String, vararg args: Any?) = Timber.v(message, *args)

    @JvmStatic
    fun i(message: String, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun error(message: String, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun error(t: Throwable, message: String, vararg args: Any?) = Timber.e(t, message, *args)

    @JvmStatic
    @JvmOverloads
    fun logError(message: String, t: Throwable? = null) = Timber.e(t, message)

    @JvmStatic
    fun logError(t: Throwable, message: String) = Timber.e(t, message)

    /** Logs under a given tag, such as a component's log tag. */
    object TaggedLog {
        fun log(tag: Any?, message: String) = Timber.tag(tag.toString()).d(message)
    }
}
