package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.runtime.MutableState
import com.velrovan.czechbible.Entity.roomEntity.calendar_notes
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.calendar_note_viewModel

/**
 * Click handler for one saved note. index must lie within allvaluegetter, or every read below
 * throws IndexOutOfBoundsException.
 */
internal class CalendarUiLambda10_3(
    private val  allvaluegetter         : java.util.ArrayList<calendar_notes>,
    private val  index                  : Int,
    private val  festivalYear           : MutableState<Int>,
    private val  calendarNote           : calendar_note_viewModel

) : Function0<Unit> {
    override fun invoke() {


        updateNoteOrAddNoteView =1

        noteUpdateId= allvaluegetter[index].id
        alert_displayer.value=true
        dater= allvaluegetter[index].date
        month= allvaluegetter[index].month
        festivalYear.value = allvaluegetter[index].year

        // Theme 8 loads note and title by the entry's id. Other themes look them up by the entry's
        // date, month and year.
        if (utils.APPTHEME==8){
            val calendarNotes = calendarNote.get_note_by_noteid(allvaluegetter[index].id)
            calendar_noter.value = calendarNotes.note
            calendar_title.value = calendarNotes.title
        }else{
            calendar_noter.value = calendarNote.getnote(allvaluegetter[index].date,
                allvaluegetter[index].month,
                allvaluegetter[index].year
            )
            calendar_title.value = calendarNote.gettitle(allvaluegetter[index].date,
                allvaluegetter[index].month,
                allvaluegetter[index].year
            )
        }

    }
}
