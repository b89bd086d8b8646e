package com.bririvan.blindbox.ui.activity

import com.bririvan.blindbox.https.HttpUtils

/**
 * The prizes of the box in the screen's intent. Throws on a failed request, so the caller's
 * error callback runs.
 */
suspend fun fetchBoxDetails(activity: BoxDetailsActivity) =
    HttpUtils.baseApi.getBoxDetails(BoxDetailsActivity.getData(activity.intent).id)

/**
 * The rank tiers of the box in the screen's intent; throws on a failed request.
 */
suspend fun fetchRanks(activity: BoxDetailsActivity) =
    HttpUtils.baseApi.getRank(BoxDetailsActivity.getData(activity.intent).id)
