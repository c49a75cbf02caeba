/*
 * A shared singleton action whose invocation does nothing at all.
 */
package com.elvatro.partner.activity.store

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
