package com.banking.bankinglibrary.activities

import serialization.JsonField

/**
 * Every color is optional and defaults to null, so JSON that omits a key still parses and leaves
 * that color unset.
 */
data class GlobalColors(
    @JsonField("primary") val primary: String? = null,
    @JsonField("secondary") val secondary: String? = null,
    @JsonField("baseNormal") val baseNormal: String? = null,
    @JsonField("baseLight") val baseLight: String? = null,
    @JsonField("baseDark") val baseDark: String? = null,
    @JsonField("baseShade") val baseShade: String? = null,
    @JsonField("background") val background: String? = null,
    @JsonField("systemNegative") val systemNegative: String? = null
)
