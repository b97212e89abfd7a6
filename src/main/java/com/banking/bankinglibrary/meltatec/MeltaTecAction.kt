/*
 * Lists three actions, each carrying the string name it sends.
 */
package com.banking.bankinglibrary.meltatec

enum class MeltaTecAction(val actionName: String) {
    INIT("init"),
    GET_SCORE("getScore"),
    UPDATE("update")
}
