/*
 * Runs a block only when the receiver is null or true, otherwise yielding null.
 */
package com.dalreria.app.friendscloudmanager.app.utils

inline fun <T, R> T.ifNull(block: () -> R): R? = if (this == null) block() else null

inline fun <R> Boolean.ifTrue(block: () -> R): R? = if (this) block() else null
