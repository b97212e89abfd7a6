package rdc

import androidx.lifecycle.ViewModel

/** Deposit state scoped to RDCCheckDepositActivity, shared by the fragments it shows. */
class RDCViewModel : ViewModel()
