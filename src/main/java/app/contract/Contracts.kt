package app.contract

/** The contracts that the preview screens' parts implement. */
object Contracts {
    /** A setting that a preview screen reads. */
    interface PreviewContract
}
