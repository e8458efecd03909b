// Stand-in for the Google Maps SDK for Compose (com.google.maps.android:maps-compose): the map
// renderer is not served here and draws nothing under Robolectric. It shows the places the map
// would mark as a plain list of names and positions.
package stubs.maps

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A marked place: its title and position. */
data class MapMarker(val title: String, val latitude: Double, val longitude: Double)

@Composable
fun PlainMap(markers: List<MapMarker>, modifier: Modifier = Modifier, textColor: Color = Color.Black) {
    LazyColumn(modifier) {
        items(markers) { m ->
            Column(Modifier.fillMaxWidth().padding(12.dp)) {
                Text(m.title, color = textColor, fontWeight = FontWeight.Bold)
                Text("%.4f, %.4f".format(java.util.Locale.ROOT, m.latitude, m.longitude), color = textColor)
            }
            Divider()
        }
    }
}
