package items

/**
 * A row of the scheduled transfers list: type 0 is an active transfer, 1 an expired one and 2 the
 * expired-section header.
 */
interface ListItem {
    val type: Int
    val id: String?
    val transferDate: String?
    val fromAccount: String?
    val toAccount: String?
    val recipientId: String?
    val amount: String?
    val memoText: String?
    val frequencyText: String?
    /** Whether the row shows its remove button. */
    var isShowingRemove: Boolean
}
