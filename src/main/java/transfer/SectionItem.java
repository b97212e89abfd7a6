package transfer;

/** A section header row (type 94) of the transfer list; its key and title are the section name. */
public class SectionItem extends TransferListItem {
    public SectionItem(String section) {
        super(94, section, section, null, null, false);
    }
}
