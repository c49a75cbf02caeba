/*
 * A shared singleton action whose invocation does nothing at all.
 */
package com.elvatro.partner.activity.store

internal object NoOpAlternateAction : () -> Unit {
    override fun invoke() {
    }
}
