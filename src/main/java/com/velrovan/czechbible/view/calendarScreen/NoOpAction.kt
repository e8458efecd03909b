package com.velrovan.czechbible.view.calendarScreen

/**
 * Fills a required click callback where a tap should do nothing; shared by places that expect a
 * () -> Unit.
 */
object NoOpAction : () -> Unit {
    override fun invoke(): Unit = Unit
}
