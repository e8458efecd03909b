package com.velrovan.czechbible

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun newUserSeesOnboardingAfterTheSplash() {
        rule.onNodeWithText("Czech Bible").assertIsDisplayed()
        rule.mainClock.advanceTimeBy(3000)
        rule.onNodeWithText("Read the Bible").assertIsDisplayed()
    }
}
