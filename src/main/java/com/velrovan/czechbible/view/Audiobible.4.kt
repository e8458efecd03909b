package com.velrovan.czechbible.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.czechbible.mainviewmodel
import com.velrovan.czechbible.R

// Voice menu bar: a read-along option button on the left and an icon button on the right.
@Composable
fun VoiceMenu(
    themeColor: Color,
    onClick: (index: Int) -> Unit,
    isSelected: Int,
    mainviewmodel: mainviewmodel,
){
    // Nested so it can read themeColor and onClick from VoiceMenu without taking them as
    // parameters.
    @Composable
    fun IconUI(
        selected: Boolean,
        modifier: Modifier,
        icon: Int,
        title: String
    ) {
        val colors = ButtonDefaults.buttonColors(
            backgroundColor = if (selected) themeColor else Color.White
        )
        // The unselected button has a white fill on a white bar, so a light grey outline keeps its
        // shape visible.
        val strokeColor = if (selected) themeColor else Color(0xFFD9D9D9)
        val border = BorderStroke(1.dp, strokeColor)
        // Zero elevation leaves fill, border and tint alone to show the selected state.
        val elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp
        )
        // Keyed on onClick, so the same lambda is reused across recompositions until the caller
        // passes a different onClick.
        val onclickHandler: ()-> Unit = remember(onClick){{onClick(0)}}
        Button(
            onClick = onclickHandler,
            modifier = modifier,
            elevation = elevation,
            shape = CircleShape,
            border = border,
            colors = colors,
        ) {
            val optionIcon: Painter = painterResource(icon)
            Icon(
                painter = optionIcon,
                contentDescription = title,
                modifier = Modifier
                    .size(24.dp),
                tint = if (selected) Color.White else themeColor
            )
        }
    }

    // The two children are placed by their own align modifiers at opposite ends, centred
    // vertically.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Only isSelected == 1 marks this option selected; every other value shows it unselected.
        IconUI(
            selected = isSelected == 1,
            modifier = Modifier.align(Alignment.CenterStart),
            icon = R.drawable.readaloud,
            title = "Read Along"
        )

        IconButton(
            onClick = remember(onClick) { { onClick(0) } },
            modifier = Modifier.align(Alignment.CenterEnd)
        ) {
            Icon(
                painter = painterResource(id = R.drawable.close),
                contentDescription = "",
                modifier = Modifier
            )
        }
    }



}
