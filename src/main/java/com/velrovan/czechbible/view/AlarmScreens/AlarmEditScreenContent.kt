/*
 * Holds ready-made composable lambdas that the alarm edit screen passes into its slots: a
 * placeholder text, back, dropdown and close icons, an empty slot and a spacer for lazy lists.
 * Each one is stored in a val, so the object keeps one lambda instance for each slot. None of them
 * takes parameters or shares state, so they can be used in any order.
 */
package com.velrovan.czechbible.view.AlarmScreens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrovan.czechbible.R
import com.velrovan.czechbible.view.utils

/**
 * Only silences an IDE inspection and does not change behavior.
 */
@Suppress("ObjectLiteralToLambda")
internal object AlarmEditScreenContent {
    // Placeholder text for the alarm title field
    internal val titlePlaceholder: @Composable() () -> Unit = @Composable {
        // Weight 400 is the normal weight, and it is used with the app's regular font resource.
        Text(text = "Add title here",
            style = TextStyle(color = Color(0xFFB3B3B3),
                fontSize = 16.sp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.regular))))
    }

    /**
     * A null contentDescription means accessibility services skip the icon. Its size is
     * utils.iconfortopbar read as dp.
     */
    internal val backArrowIcon: @Composable() () -> Unit = @Composable {
        Icon(imageVector = Icons.Default.KeyboardArrowLeft, contentDescription = null,
            modifier = Modifier.size(utils.iconfortopbar.dp),
            tint = Color.White)
    }

    /**
     * Declared as a LazyItemScope extension so it can be passed straight as a lazy list item's
     * content. Padding of 10 dp on every side of an empty Spacer makes it 20 dp in each direction.
     */
    internal val itemGap: @Composable() LazyItemScope.() -> Unit =
        @Composable {
            Spacer(modifier = Modifier.padding(10.dp))
        }

    /**
     * Emits nothing, so a slot that needs a lambda can be left blank.
     */
    internal val noTitle: @Composable() () -> Unit = @Composable {  }

    /**
     * Uses the same size and tint as the back arrow.
     */
    internal val dropDownArrowIcon: @Composable() () -> Unit = @Composable {
        Icon(imageVector = Icons.Default.KeyboardArrowDown,
            contentDescription = null,
            modifier = Modifier.size(utils.iconfortopbar.dp),
            tint = Color.White)
    }

    /**
     * Has no modifier or tint, so it uses Icon's defaults: 24 dp and the current content color.
     */
    internal val clearIcon: @Composable() () -> Unit = @Composable {
        Icon(imageVector = Icons.Default.Close, contentDescription = null)
    }
}
