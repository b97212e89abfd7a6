/*
 * Abstract subclass that adds no members to SessionFragment.
 */
package com.banking.bankinglibrary.activities

import com.banking.bankinglibrary.controller.SessionFragment

abstract class NestedSessionFragment: SessionFragment() {
}
