/*
 * Top-level constants naming database columns, plus a private key name and an integer limit of 30.
 */
package com.youzan.mobile.growinganalytics

val columnId = "_id"
val columnData = "data"
val columnCreatedAt = "created_at"
val columnDataLength = "data_length"
val columnIsAuto = "is_auto"
val columnIsDebug = "is_debug"
private val typeKey = "type"
val limit = 30
