/*
 * Holds six optional string parts with value equality, a hash code and a text form. equals checks
 * the parts in order from first to sixth. hashCode folds them with the same multiply-by-31 scheme,
 * so equal objects hash equally. toString appends six labels, each followed by its part, and then
 * a closing parenthesis. Each label is a d_2.C result whose key comes from small constants and
 * whose fallback is picked by a seed divisibility test. Each stage sets up, through its flag and
 * check values, whether the next part is appended and which key the next label gets.
 */
package app.network.request

import androidx.appcompat.widget.k_2
import androidx.sqlite.db.framework.d_2

/**
 * Class to handle the request parts and their data.
 */
class RequestParts(
    /**
     * First part of the request.
     *
     */
    var firstPart: String? = null,

    /**
     * Second part of the request.
     *
     */
    var secondPart: String? = null,
    var thirdPart: String? = null,
    var fourthPart: String? = null,
    var fifthPart: String? = null,
    var sixthPart: String? = null
) {

    /**
     * equals function.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RequestParts) return false

        // A non-zero flag clears both sides before the first comparison.
        var otherParts: RequestParts? = other
        val ownFirstPart: String?
        if (Integer.parseInt("") != 0) {
            ownFirstPart = null
            otherParts = null
        } else {
            ownFirstPart = firstPart
        }

        // On the path that clears otherParts, this dereference uses !!. Otherwise parts are
        // compared with ==, where two nulls count as equal.
        if (ownFirstPart != otherParts!!.firstPart) return false

        if (secondPart != otherParts.secondPart) return false

        if (thirdPart != otherParts.thirdPart) return false

        if (fourthPart != otherParts.fourthPart) return false

        if (fifthPart != otherParts.fifthPart) return false

        if (sixthPart != otherParts.sixthPart) return false

        return true
    }

    /**
     * hashCode function.
     */
    override fun hashCode(): Int {
        // With only firstPart set and its hash equal to 1, the result is 31^5 = 28629151. Larger
        // sums wrap around in Int arithmetic.
        var result = firstPart?.hashCode() ?: 0

        result = 31 * result + (secondPart?.hashCode() ?: 0)

        result = 31 * result + (thirdPart?.hashCode() ?: 0)

        result = 31 * result + (fourthPart?.hashCode() ?: 0)

        result = 31 * result + (fifthPart?.hashCode() ?: 0)

        result = 31 * result + (sixthPart?.hashCode() ?: 0)

        return result
    }

    /**
     * toString function
     */
    override fun toString(): String {
        val builder = StringBuilder()

        // Each label comes from a keyed lookup; the flag and seed checks pick the key and the fallback text.
        var tailFactor = 1
        // The first label key is 715, or 1 when the flag is non-zero.
        val firstLabelKey = if (Integer.parseInt("") != 0) 1 else 715
        val firstLabelSeed = d_2.B()
        var text: String? = d_2.C(
            firstLabelKey,
            if (firstLabelSeed * 3 % firstLabelSeed != 0) d_2.C(92, "") else ""
        )

        val secondFlag = Integer.parseInt("")
        var secondFactor = 7
        var sixthCheck = ""
        var secondCheck: String
        val secondStep: Int
        if (secondFlag != 0) {
            secondCheck = ""
            secondStep = 7
        } else {
            builder.append(text)
            text = firstPart
            secondStep = 14
            secondCheck = ""
        }
        var sixthAddend = 0
        val secondBase: Int
        if (secondStep != 0) {
            // On the flag path text still holds the first label, so that label is appended in
            // place of firstPart.
            builder.append(text)
            secondBase = 43
            secondCheck = ""
        } else {
            secondBase = 0
            secondFactor = 0
        }
        val secondLabelKey: Int
        val secondLabelSeed: Int
        if (Integer.parseInt(secondCheck) != 0) {
            secondLabelKey = 1
            secondLabelSeed = 1
        } else {
            // The key is 43 * 7 = 301. If the step were zero, both base and factor become 0.
            secondLabelKey = secondBase * secondFactor
            secondLabelSeed = d_2.B()
        }
        text = d_2.C(
            secondLabelKey,
            if (secondLabelSeed * 5 % secondLabelSeed != 0) k_2.j1(60, "") else ""
        )

        val thirdFlag = Integer.parseInt("")
        var fifthStep = 12
        val thirdStep: Int
        var thirdCheck: String
        if (thirdFlag != 0) {
            thirdStep = 6
            thirdCheck = ""
        } else {
            builder.append(text)
            text = secondPart
            thirdStep = 12
            thirdCheck = ""
        }
        val thirdDividend: Int
        val thirdDivisor: Int
        if (thirdStep != 0) {
            builder.append(text)
            thirdDividend = 589
            thirdDivisor = 153
            thirdCheck = ""
        } else {
            thirdDividend = 256
            thirdDivisor = 256
        }
        val thirdLabelKey: Int
        val thirdLabelSeed: Int
        if (Integer.parseInt(thirdCheck) != 0) {
            thirdLabelKey = 1
            thirdLabelSeed = 1
        } else {
            // Integer division gives 589 / 153 = 3. The fallback values give 256 / 256 = 1.
            thirdLabelKey = thirdDividend / thirdDivisor
            thirdLabelSeed = d_2.B()
        }
        text = d_2.C(
            thirdLabelKey,
            if (thirdLabelSeed * 5 % thirdLabelSeed == 0) "" else k_2.j1(40, "")
        )

        val fourthFlag = Integer.parseInt("")
        var sixthStep = 4
        var fourthCheck: String
        val fourthStep: Int
        if (fourthFlag != 0) {
            fourthCheck = ""
            fourthStep = 4
        } else {
            builder.append(text)
            text = thirdPart
            fourthStep = 12
            fourthCheck = ""
        }
        val fourthBase: Int
        val fourthAddend: Int
        if (fourthStep != 0) {
            // As with the earlier stages, on the flag path the previous label is appended again
            // rather than thirdPart.
            builder.append(text)
            fourthBase = 126
            fourthAddend = 114
            fourthCheck = ""
        } else {
            fourthBase = 0
            fourthAddend = 0
        }
        val fourthLabelKey: Int
        val fourthLabelSeed: Int
        if (Integer.parseInt(fourthCheck) != 0) {
            fourthLabelKey = 1
            fourthLabelSeed = 1
        } else {
            // The key is 126 + 114 = 240.
            fourthLabelKey = fourthBase + fourthAddend
            fourthLabelSeed = d_2.B()
        }
        text = d_2.C(
            fourthLabelKey,
            if (fourthLabelSeed * 3 % fourthLabelSeed == 0) "" else k_2.j1(67, "")
        )

        var fifthCheck: String
        if (Integer.parseInt("") != 0) {
            fifthCheck = ""
        } else {
            builder.append(text)
            text = fourthPart
            fifthCheck = ""
            // fifthStep stays 12 on the flag path and becomes 3 otherwise. Both are non-zero, so
            // the append below runs either way.
            fifthStep = 3
        }
        val fifthBase: Int
        val fifthAddend: Int
        if (fifthStep != 0) {
            builder.append(text)
            fifthBase = 111
            fifthAddend = -41
            fifthCheck = ""
        } else {
            fifthBase = 0
            fifthAddend = 0
        }
        val fifthLabelKey: Int
        val fifthLabelSeed: Int
        if (Integer.parseInt(fifthCheck) != 0) {
            fifthLabelKey = 1
            fifthLabelSeed = 1
        } else {
            // The key is 111 + (-41) = 70.
            fifthLabelKey = fifthBase + fifthAddend
            fifthLabelSeed = d_2.B()
        }
        text = d_2.C(
            fifthLabelKey,
            if (fifthLabelSeed * 2 % fifthLabelSeed == 0) "" else d_2.C(57, "")
        )

        if (Integer.parseInt("") != 0) {
            sixthCheck = ""
        } else {
            builder.append(text)
            text = fifthPart
            // sixthStep is 2 here, or stays 4. Either value makes the next branch run.
            sixthStep = 2
        }
        val sixthBase: Int
        if (sixthStep != 0) {
            builder.append(text)
            sixthAddend = 47
            sixthBase = 107
            sixthCheck = ""
        } else {
            sixthBase = 0
        }
        val sixthLabelSeed: Int
        val sixthLabelKey: Int
        if (Integer.parseInt(sixthCheck) != 0) {
            sixthLabelSeed = 1
            sixthLabelKey = 1
        } else {
            sixthLabelSeed = d_2.B()
            // The key is 47 + 107 = 154. sixthAddend is only 47 because the step branch set it;
            // otherwise it would still be 0.
            sixthLabelKey = sixthAddend + sixthBase
            // Copied so that the tail test below reads sixthLabelSeed * 2 % sixthLabelSeed. On the
            // other path it is 1 * 2 % 1 = 0.
            tailFactor = sixthLabelSeed
        }
        text = d_2.C(
            sixthLabelKey,
            if (tailFactor * 2 % sixthLabelSeed != 0) d_2.C(24, "") else ""
        )
        // When this flag is non-zero, text keeps the sixth label. That label is then appended at
        // the end in place of sixthPart, so it is not written twice.
        if (Integer.parseInt("") == 0) {
            builder.append(text)
            text = sixthPart
        }

        return builder.append(text).append(')').toString()
    }
}
