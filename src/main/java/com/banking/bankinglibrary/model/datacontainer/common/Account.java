/*
 * Holds one account in public fields. Most getters return those fields unchanged. For category,
 * type and ownership, getters map the string to an enum through a case-insensitive lookup with a
 * fallback. The class is Parcelable so it can pass between Android components. writeToParcel and
 * the Parcel constructor must handle the fields in the same order: the id, the account number
 * behind a presence flag, eighteen strings in one array, then three booleans in one array.
 */
package com.banking.bankinglibrary.model.datacontainer.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One account of the signed-in customer as the server lists it: identifiers, names, category
 * (DEPOSIT, LOAN, ...), type (CHECKING, ...), ownership (PRIMARY, JOINT) and balances, amounts as
 * the server's decimal strings.
 */
public class Account implements Parcelable {

    public enum AccountCategoryEnum {
        DEPOSIT, LOAN, TIERED_LOAN, INVESTMENT, OTHER
    }

    public enum AccountTypeEnum {
        CHECKING, SAVINGS, MONEY_MARKET, CD, CREDIT_CARD_LOAN, LINE_OF_CREDIT_LOAN, MORTGAGE_LOAN, INSTALLMENT_LOAN, OTHER
    }

    public enum AccountOwnershipEnum {
        PRIMARY, JOINT
    }

    /** The account's number, with the card number for card accounts. */
    public static class AccountNumber {
        public String value;
        public String plasticCardValue;

        public String getValue() {
            return value;
        }

        public String getPlasticCardValue() {
            return plasticCardValue;
        }
    }

    public String accountId;
    public AccountNumber accountNumber;
    public String displayAccNumber;
    public String description;
    public String nickName;
    public String category;
    public String accountType;
    public String ownershipType;
    public String primaryHolderName;
    public String displayPrimaryMemberNumber;
    public String currentBalance;
    public String availableBalance;
    public String nextPayment;
    public String dueDate;
    public String maturityDate;
    public String lastStatementBalance;
    public String payOffAmount;
    public String rdcAccountValue;
    public String regDTransferCount;
    public String totalRegDTransferCount;
    public boolean transferTo;
    public boolean header;
    /**
     * Defaults to true, so an account built with the no-arg constructor counts as in the summary
     * until the field is cleared; a copy rebuilt from a Parcel takes the sender's value instead.
     */
    public boolean summary = true;

    /**
     * Maps a server string to an enum constant, ignoring case. A null value, or a name with no
     * match, returns the fallback instead of throwing. Example: "checking" uppercases to CHECKING;
     * "brokerage" matches no AccountTypeEnum constant and yields OTHER.
     */
    private static <E extends Enum<E>> E valueOf(Class<E> type, String value, E other) {
        if (value == null) {
            return other;
        }
        try {
            return Enum.valueOf(type, value.toUpperCase());
        } catch (IllegalArgumentException e) {
            return other;
        }
    }

    public String getAcctIdentifier() {
        return accountId;
    }

    public AccountNumber getAccountNumber() {
        return accountNumber;
    }

    public String getDisplayAccNumber() {
        return displayAccNumber;
    }

    public String getDescription() {
        return description;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCategory() {
        return category;
    }

    public AccountCategoryEnum getAccountCategoryEnum() {
        return valueOf(AccountCategoryEnum.class, category, AccountCategoryEnum.OTHER);
    }

    public String getAccountType() {
        return accountType;
    }

    public AccountTypeEnum getAccountTypeEnum() {
        return valueOf(AccountTypeEnum.class, accountType, AccountTypeEnum.OTHER);
    }

    public String getOwnershipType() {
        return ownershipType;
    }

    /**
     * Falls back to PRIMARY, because AccountOwnershipEnum has no OTHER: a missing or unrecognized
     * ownership reads as PRIMARY.
     */
    public AccountOwnershipEnum getAccountOwnershipEnum() {
        return valueOf(AccountOwnershipEnum.class, ownershipType, AccountOwnershipEnum.PRIMARY);
    }

    public String getPrimaryHolderName() {
        return primaryHolderName;
    }

    public String getDisplayPrimaryMemberNumber() {
        return displayPrimaryMemberNumber;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    /**
     * TextUtils.isEmpty treats null and a zero-length string alike, so either one counts as no
     * balance.
     */
    public boolean hasCurrentBalance() {
        return !TextUtils.isEmpty(currentBalance);
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public boolean hasAvailableBalance() {
        return !TextUtils.isEmpty(availableBalance);
    }

    public String getNextPayment() {
        return nextPayment;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getMaturityDate() {
        return maturityDate;
    }

    public String getLastStateMentBal() {
        return lastStatementBalance;
    }

    public String getPayOffAmount() {
        return payOffAmount;
    }

    public String getRDCAccountValue() {
        return rdcAccountValue;
    }

    /** Whether the server sent the Reg D transfer count of this month. */
    public boolean hasRegDInfo() {
        return !TextUtils.isEmpty(regDTransferCount);
    }

    /** Whether the server sent the total Reg D transfer count. */
    public boolean hasTotalRegDInfo() {
        return !TextUtils.isEmpty(totalRegDTransferCount);
    }

    public boolean isTransferTo() {
        return transferTo;
    }

    public boolean getIsHeader() {
        return header;
    }

    /** Whether the account is listed in the account summary. */
    public boolean isSummary() {
        return summary;
    }

    public Account() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, presence flag, the optional account
     * number pair, the string array, then the boolean array. A change to either side must be
     * mirrored on the other, or every later field shifts.
     */
    protected Account(Parcel in) {
        accountId = in.readString();
        // A 1 means two account-number strings follow. With 0 nothing was written for them, and
        // accountNumber stays null.
        if (in.readInt() == 1) {
            accountNumber = new AccountNumber();
            accountNumber.value = in.readString();
            accountNumber.plasticCardValue = in.readString();
        }
        // Positions match the array literal in writeToParcel; for example, index 8 is
        // currentBalance on both sides.
        String[] values = in.createStringArray();
        displayAccNumber = values[0];
        description = values[1];
        nickName = values[2];
        category = values[3];
        accountType = values[4];
        ownershipType = values[5];
        primaryHolderName = values[6];
        displayPrimaryMemberNumber = values[7];
        currentBalance = values[8];
        availableBalance = values[9];
        nextPayment = values[10];
        dueDate = values[11];
        maturityDate = values[12];
        lastStatementBalance = values[13];
        payOffAmount = values[14];
        rdcAccountValue = values[15];
        regDTransferCount = values[16];
        totalRegDTransferCount = values[17];
        // flags[0], [1] and [2] are transferTo, header and summary, in the order writeToParcel
        // packs them.
        boolean[] flags = in.createBooleanArray();
        transferTo = flags[0];
        header = flags[1];
        summary = flags[2];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountId);
        // Writes 1 or 0 first so the reader knows whether the two number strings follow. Without
        // this flag, a null number would leave the reader misaligned for every later field.
        dest.writeInt(accountNumber == null ? 0 : 1);
        if (accountNumber != null) {
            dest.writeString(accountNumber.value);
            dest.writeString(accountNumber.plasticCardValue);
        }
        dest.writeStringArray(new String[]{displayAccNumber, description, nickName, category, accountType,
                ownershipType, primaryHolderName, displayPrimaryMemberNumber, currentBalance, availableBalance,
                nextPayment, dueDate, maturityDate, lastStatementBalance, payOffAmount, rdcAccountValue,
                regDTransferCount, totalRegDTransferCount});
        dest.writeBooleanArray(new boolean[]{transferTo, header, summary});
    }

    @Override
    public int describeContents() {
        // Nothing in this parcel is a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Android rebuilds accounts from a Parcel through this public static field, which must be
     * named CREATOR.
     */
    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };
}
