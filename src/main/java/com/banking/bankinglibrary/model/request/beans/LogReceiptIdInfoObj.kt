package com.banking.bankinglibrary.model.request.beans

/** Logs the id of a captured receipt (LogReceiptIdRequest). */
class LogReceiptIdInfoObj(val receiptId: String?) : BaseInfoObj()
