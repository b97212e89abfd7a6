/*
 * Holds two untyped values and gives them value equality, a hash code and a text form. equals and
 * hashCode both use left and then right, so pairs that compare equal also hash equally, provided
 * the stored values keep that rule themselves. toString appends a prefix label, left, a separator
 * label, right and a closing parenthesis. Each label is a d_2.C result whose key and fallback text
 * are chosen by flag and seed checks.
 */
package app.network.request

import androidx.appcompat.widget.k_2
import androidx.sqlite.db.framework.d_2

/**
 * Class to store data in pairs of key-values.
 *
 */
class KeyValuePair(
    /**
     * Left side of the Pair (Key).
     *
     */
    var left: Any? = null,

    /**
     * Right side of the Pair (Value).
     *
     */
    var right: Any? = null
) {

    /**
     * Equals function.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is KeyValuePair) return false

        // A non-zero flag clears both sides before the first comparison.
        var otherPair: KeyValuePair? = other
        val ownLeft: Any?
        if (Integer.parseInt("") != 0) {
            ownLeft = null
            otherPair = null
        } else {
            ownLeft = left
        }

        // Compares with ==, which calls equals on ownLeft and counts two nulls as equal.
        if (ownLeft != otherPair!!.left) return false

        if (right != otherPair.right) return false

        return true
    }

    /**
     * HashCode function.
     */
    override fun hashCode(): Int {
        // Hash is 31 * hash(left) + hash(right), with null counted as 0. For example, left hash 2
        // and right hash 5 give 31 * 2 + 5 = 67.
        var result = left?.hashCode() ?: 0

        result = 31 * result + (right?.hashCode() ?: 0)

        return result
    }

    /**
     * toString Function.
     */
    override fun toString(): String {
        val builder = StringBuilder()

        // Each label comes from a keyed lookup; the flag and seed checks pick the key and the fallback text.
        val firstFlag = Integer.parseInt("")
        var tailFactor = 1
        val step: Int
        val prefixKey: Int
        if (firstFlag != 0) {
            step = 9
            prefixKey = 1
        } else {
            step = 8
            prefixKey = 4
        }
        val prefixSeed: Int
        val prefixFactor: Int
        val prefixModulus: Int
        if (step != 0) {
            prefixSeed = d_2.B()
            prefixFactor = 3
            prefixModulus = prefixSeed
        } else {
            prefixSeed = 1
            prefixModulus = 1
            prefixFactor = 1
        }
        // On the step path the fallback test is prefixSeed * 3 % prefixSeed. On the other path it
        // is 1 * 1 % 1 = 0, which picks the empty fallback.
        val prefix = d_2.C(
            prefixKey,
            if (prefixSeed * prefixFactor % prefixModulus == 0) "" else d_2.C(60, "")
        )

        val secondFlag = Integer.parseInt("")
        var rightValue: Any? = null
        var separatorCheck: String
        val nextStep: Int
        val leftValue: Any?
        if (secondFlag != 0) {
            separatorCheck = ""
            nextStep = 4
            leftValue = null
        } else {
            builder.append(prefix)
            leftValue = left
            nextStep = 12
            separatorCheck = ""
        }
        val separatorBase: Int
        val separatorFactor: Int
        if (nextStep != 0) {
            // Both branches above set nextStep to a non-zero value (12 or 4), so this branch
            // always runs. On the flag path, though, leftValue is null.
            builder.append(leftValue)
            separatorBase = 27
            separatorFactor = 35
            separatorCheck = ""
        } else {
            separatorBase = 0
            separatorFactor = 0
        }
        val separatorSeed: Int
        val separatorKey: Int
        if (Integer.parseInt(separatorCheck) != 0) {
            separatorSeed = 1
            separatorKey = 1
        } else {
            separatorSeed = d_2.B()
            // The separator key is 27 * 35 = 945 here. The other path uses key 1 and seed 1.
            separatorKey = separatorBase * separatorFactor
            tailFactor = separatorSeed
        }
        // On the seed path tailFactor equals separatorSeed, so the test becomes separatorSeed * 4
        // % separatorSeed. On the other path it is 1 * 4 % 1 = 0.
        val separator = d_2.C(
            separatorKey,
            if (tailFactor * 4 % separatorSeed != 0) k_2.j1(64, "") else ""
        )
        // When this flag is non-zero, rightValue stays null and StringBuilder appends the text
        // null in place of right. The separator is also left out.
        if (Integer.parseInt("") == 0) {
            builder.append(separator)
            rightValue = right
        }

        return builder.append(rightValue).append(')').toString()
    }
}
