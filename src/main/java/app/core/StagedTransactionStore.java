/*
 * Keeps at most one staged withdrawal (id, amount, expiry) in a per-user PrefsStore named by
 * k_2.i0, and enforces a 48-hour expiry when it is read. getDepositAccounts filters the session's
 * account list. getTransactionStatus checks a requested amount against those accounts, returning a
 * status code for the first check that fails. Every store method does nothing or returns a default
 * when k_2.i0 is empty.
 */
package app.core;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.appcompat.widget.k_2;

import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import tracking.AnalyticsTracker;
import session.SessionManager;

public final class StagedTransactionStore
{

	/**
	 * Formats the amount, then removes its last three characters; for example, a formatted "40.00"
	 * becomes "40". If formatting throws, the input is returned unchanged. If only the substring
	 * throws, the formatted text is returned.
	 */
	public static String formatWholeAmount(String amount)
	{
		try
		{
			amount = Utils.formatAmount(amount);
			// drop the decimal part
			amount = amount.substring(0, amount.length() - 3);
		}
		catch (Throwable throwable)
		{
			throwable.getMessage();
			Utils.debugLog();
		}
		return amount;
	}

	/**
	 * An account is kept only if it is a DEPOSIT account, has an available or current balance, and
	 * has a non-empty plastic card value. With no container in the session, the result is empty.
	 */
	public static ArrayList getDepositAccounts()
	{
		ArrayList accountList = new ArrayList();
		AccountDetailsDataContainer container = (AccountDetailsDataContainer)SessionManager.getInstance().getDataContainer(AccountDetailsDataContainer.class.getName());
		List accounts = container == null ? Collections.EMPTY_LIST : container.getList();
		Iterator iterator;
		Account contain;
		iterator = accounts.iterator();
		while (iterator.hasNext()) 
		{
			contain = (Account)iterator.next();
			boolean eligible = 
			Account.AccountCategoryEnum.DEPOSIT == contain.getAccountCategoryEnum();
			boolean include = false;
			if (eligible) {
				boolean hasBalance = true;
				if ((!contain.hasAvailableBalance()) && (!contain.hasCurrentBalance())) {
					hasBalance = false;
				}

				if (hasBalance) 
				{
					boolean hasCardNumber = false;
					if (contain.getAccountNumber() != null)
					{
						if (!TextUtils.isEmpty(contain.getAccountNumber().getPlasticCardValue())) 
						{
							hasCardNumber = true;
						}
					}
					include = hasCardNumber; 
				} else {
					include = false;
				}
			}
			if(include) {
				accountList.add(contain);
			}
		}
		return accountList;
	}

	/**
	 * Searches the filtered deposit list in order and returns the first account whose identifier
	 * equals the argument, or null if none does. A null identifier throws from equals.
	 */
	public static Account findAccount(String identifier)
	{
		Iterator iterator = getDepositAccounts().iterator();
		Account account;
		String accountIdentifier;
		do
		{
			if (!iterator.hasNext())
				return null;
			account = (Account)iterator.next();
			accountIdentifier = account.getAcctIdentifier();
		} while (!identifier.equals(accountIdentifier));
		return account;
	}

	/**
	 * Builds a new PrefsStore on each call. Returning null when k_2.i0 is empty is what makes the
	 * other methods skip their work.
	 */
	public static PrefsStore getStore()
	{
		PrefsStore prefsStore = null;
		String cndKey = k_2.i0();
		if (!TextUtils.isEmpty(cndKey))
			prefsStore = new PrefsStore(cndKey);
		return prefsStore;
	}

	/**
	 * Rejects a missing store, an empty id, and any amount that is not above 0; NaN also fails the
	 * test. The expiry is now plus 172800000 ms, which is 48 hours. The three values are written
	 * in separate commits.
	 */
	public static boolean stageTransaction(float amount, String transactionId)
	{
		boolean staged = true;
		PrefsStore prefs = getStore();
		if (prefs == null || TextUtils.isEmpty(transactionId) || !(0.0F < amount)) 
			staged = false;
		if (staged) 
		{
			// the staged transaction expires after 48 hours
			long expiry = System.currentTimeMillis() + 3600000L * 48;
			SharedPreferences pref = prefs.prefs;
			SharedPreferences.Editor edtr = pref.edit();
			edtr.putLong("KEY_MCW_STAGED_TRANS_TIMEOUT", expiry);
			edtr.commit();
			prefs.writeString("KEY_MCW_ID", transactionId);
			edtr = pref.edit();
			edtr.putFloat("KEY_MCW_AMT", amount);
			edtr.commit();
		}
		return staged;
	}

	public static void clearStagedTransaction()
	{
		PrefsStore store = getStore();
		if (store != null)
		{
			store.remove("KEY_MCW_ID");
			store.remove("KEY_MCW_AMT");
			store.remove("KEY_MCW_STAGED_TRANS_TIMEOUT");
		}
	}

	/**
	 * All three keys must be present. The expiry default is never used after that check. An
	 * expired entry has all three keys removed, MCW_TRANSACTION_EXPIRED is tracked, and false is
	 * returned.
	 */
	public static boolean hasStagedTransaction()
	{
		PrefsStore prefs = getStore();
		boolean hasItem = (prefs != null);
		boolean complete = true;
		if (hasItem)
		{
			hasItem = prefs.contains("KEY_MCW_STAGED_TRANS_TIMEOUT");
			boolean cMemoId = prefs.contains("KEY_MCW_ID");
			hasItem &= cMemoId;
			boolean amtContains = prefs.contains("KEY_MCW_AMT");
			if (!(hasItem &= amtContains)) 
				complete = false;
			if (complete)
			{
				SharedPreferences sharedPrefsHasStagedTran = prefs.prefs;
				long expiry = sharedPrefsHasStagedTran.getLong("KEY_MCW_STAGED_TRANS_TIMEOUT", 0x7fffffffffffffffL);
				long now = System.currentTimeMillis();
				boolean hasTimedOut = expiry < now;
				if (hasTimedOut)
				{
					prefs.remove("KEY_MCW_ID");
					prefs.remove("KEY_MCW_AMT");
					prefs.remove("KEY_MCW_STAGED_TRANS_TIMEOUT");
					AnalyticsTracker.trackState(IfsAppState.MCW_TRANSACTION_EXPIRED);
					hasItem = false;
				} else
				{
					hasItem = true;
				}
			}
			return hasItem;
		} else
		{
			return false;
		}
	}

	/**
	 * Returns null when there is no store or no staged id.
	 */
	public static String getStagedId()
	{
		String stringVal = null;
		PrefsStore prefs = getStore();
		if (prefs != null)
		{
			String key = "KEY_MCW_ID";
			stringVal = prefs.readString(key);
		}
		return stringVal;
	}

	/**
	 * Returns 0 when there is no store or no staged amount.
	 */
	public static float getStagedAmount()
	{
		float floatValue = 0.0F;
		PrefsStore prefsStore = getStore();
		if (prefsStore != null)
		{
			SharedPreferences sharedPref = prefsStore.prefs;
			floatValue = sharedPref.getFloat("KEY_MCW_AMT", 0.0F);
		}
		return floatValue;
	}

	/**
	 * Returns 0 when the amount can be withdrawn, otherwise a code for the failed check:
	 * 1 zero amount, 2 below 20, 3 above the maximum, 4 not a multiple of 20,
	 * 5 insufficient balance, 6 unknown account.
	 */
	public static int getTransactionStatus(float transactionAmount, String transferAccountId, float maxAmount)
	{
		// Checks run in this order: zero (1), below 20 (2), above maxAmount (3), unknown account
		// (6), balance (5), multiple of 20 (4). A negative amount therefore gives 2.
		int totalGiftCards = 1;
		boolean amtInvalid = 0.0F == transactionAmount;
		if (amtInvalid)
		{
			totalGiftCards = 1;

		} else
		{
			amtInvalid = 20.0F > transactionAmount;
			if (amtInvalid)
			{
				totalGiftCards = 2;

			} else
			{
				amtInvalid = maxAmount < transactionAmount;
				if (amtInvalid)
				{
					totalGiftCards = 3;

				} else
				{
					boolean amtInvalid1;
					Account account;
					boolean accountValid;
					String balance;
					amtInvalid1 = TextUtils.isEmpty(transferAccountId);
					accountValid = (!amtInvalid1) && (findAccount(transferAccountId) != null);
					if (!accountValid)
					{
						totalGiftCards = 6;
					} else
					{
						amtInvalid1 = TextUtils.isEmpty(transferAccountId);
						boolean validAmtSpecified = amtInvalid1 && (0.0F < transactionAmount);
						if (validAmtSpecified)
						{
							accountValid = false;
						} else
						{
							account = findAccount(transferAccountId);
							if (account != null)
							{
								// Uses the available balance unless it is null, empty or "0.00";
								// in those cases it uses the current balance. A balance that
								// cannot be parsed gives status 5.
								balance = account.getAvailableBalance();
								boolean hasCurrentBalance = false;
								if (balance != null)
								{
									amtInvalid1 = TextUtils.isEmpty(balance);
									if (amtInvalid1)
									{
										hasCurrentBalance = false;
									} else
									{
										amtInvalid1 = balance.equals("0.00");
										if (amtInvalid1)
										{
											hasCurrentBalance = false;
										} else
										{
											hasCurrentBalance = true;
										}
									}
								}
								amtInvalid1 = !hasCurrentBalance;
								if (amtInvalid1)
									balance = account.getCurrentBalance();
								try
								{
									float amount = Utils.parseAmount(balance);
									accountValid = amount >= transactionAmount;
								}
								catch (Throwable throwable)
								{
									throwable.getMessage();
									Utils.debugLog();
									accountValid = false;
								}
							} else
							{
								accountValid = false;
							}
						}
						boolean insufficient = true;
						if (accountValid)
							insufficient = false;
						if (insufficient)
						{
							totalGiftCards = 5;

						} else
						{
							// Example: 50 / 20 = 2.5, which rounds to 3, and 3 is not 2.5, so the
							// status is 4. For 60, 60 / 20 = 3.0, which equals its rounding, so
							// the status is 0.
							float totalGiftCards1 = transactionAmount / 20.0F;
							boolean isEmpty = !(0.0F < totalGiftCards1);
							if (!isEmpty)
							{
								int intBits = Math.round(totalGiftCards1);
								isEmpty = intBits != totalGiftCards1;
							}
							totalGiftCards = isEmpty ? 4 : 0;
						}
					}
				}
			}
		}
		return totalGiftCards;
	}
}
