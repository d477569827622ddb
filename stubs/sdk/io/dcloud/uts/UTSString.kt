/*
 * Stand-in for the uni-app runtime's string and number helpers (io.dcloud.uts), which can't be
 * had: JavaScript's String.substring(start) and Number.toString(radix) for UTS code.
 */
package io.dcloud.uts

/** JavaScript substring(start): the start is clamped to 0..length. */
fun String.substring(start: Number): String {
    val d = start.toDouble()
    val from = if (d.isNaN()) 0 else d.coerceIn(0.0, length.toDouble()).toInt()
    return subSequence(from, length).toString()
}

/** JavaScript toString(radix): whole numbers in the radix, fractions with their digits. */
fun Number.toString(radix: Number): String {
    val d = toDouble()
    // Unlike JavaScript, which throws a RangeError, this stub accepts a radix outside 2 to 36.
    val r = radix.toInt()
    if (d.isNaN() || d.isInfinite()) return d.toString()
    if (d < 0) return "-" + (-d).toString(r)
    if (d == Math.floor(d) && d < 9.007199254740992E15) return java.lang.Long.toString(d.toLong(), r)
    if (r == 10) return java.math.BigDecimal(this.toString()).stripTrailingZeros().toPlainString()
    val sb = StringBuilder(java.lang.Long.toString(d.toLong(), r)).append('.')
    var frac = d - d.toLong()
    var digits = 0
    while (frac > 0 && digits < 52) {
        frac *= r
        val digit = frac.toInt()
        sb.append(Character.forDigit(digit, r))
        frac -= digit
        digits++
    }
    return sb.toString()
}
