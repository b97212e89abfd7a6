package state

/** One result posted by the accounts state holder; data is the model it carries. */
class AccountsStateResult(val data: Any?)
