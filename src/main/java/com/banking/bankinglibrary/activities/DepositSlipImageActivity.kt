package com.banking.bankinglibrary.activities

import com.banking.bankinglibrary.controller.IFSActivityController

/** The deposit slip image of a transaction (extras DEPOSIT_ACCOUNT_ID, DEPOSIT_SLIP_IDENTIFIER, DEPOSIT_SLIP_DATE, DEPOSIT_SLIP_AMOUNT). */
class DepositSlipImageActivity : IFSActivityController()
