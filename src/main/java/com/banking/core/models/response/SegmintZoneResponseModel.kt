package com.banking.core.models.response

/** The offers of one Segmint zone, shown in the promotions pager. */
data class SegmintZoneResponseModel(
    val offers: List<Map<String, Any?>> = emptyList()
) : BaseResponse()
